/*
 * Holds the game's fixed English interface and story strings as enum constants, each carrying its
 * text, plus a static localize helper. Callers read a constant's string through getText. localize
 * maps a key through the shared properties table unless the shared encoding is gbk. With the
 * starting values, gbk and an empty table, localize returns its argument unchanged; both fields
 * are package-visible, so other classes in this package can change them.
 */
package com.dorridex.game.lostspace.data;

import java.util.Properties;

public enum MessageText {
	
	get("Obtain"),
	
	cg1("In the year 3014, \n \"Judgment Day\" 2:14, \n clutches of evil aliens \nfinally toward the blue planet...."),
	cg2("\"Judgment Day\" 3:17,\n Earth Alliance began to meet \nthe challenges of alien technology,\n magic god fighter immediately assembled,\n is the end or victory...."),
	cg3("\"Judgment Day\" ultimately did not come...\n Masou god fighter crush \nthe enemy's core planet.\n 3015 years, this is the greatest victory \nin the history of mankind. \n everyone is waiting for the \nstriumphant return of heroes. . ."),
	
	/**
	 * teach7 has the same text as storyBegin1, and teach12 the same as storyBegin3. Each constant
	 * holds its own copy, so editing one leaves the other unchanged.
	 */
	teach1("\"Hope 2\" has \nsuccessfully developed"),
	teach2("\"Strengthen Fighter\"\nopen!"),
	teach3("Hello,\nI am assistant Lina."),
	teach4("Just developed \n\"Hope 1\" fighter,\nFighting for Earth!"),
	teach5("Congratulations!\nMasou god fighters open"),
	teach6("\"Boss Mode\" Opened"),
	teach7("fighter center is power source,\nif be hited,you will die"),
	teach8("Click the left-bottom icon,\nkill anything"),
	teach9("Click the right-bottom icon,\nrelease shield."),
	teach10("Congratulations you pass, \ndo not get too excited,\nThis is just the beginning."),
	teach11("Get more props can \nlaunch devil armor"),
	teach12("Strengthen their \nfighters to become \nmore strong!"),
	teach13("Strengthen their fighters \nto become more strong!"),
	
	
	locked("Locked"),
	locked1("Please pass before level"),
	locked2("The need to\nstrengthen the body\nto reach all grades"),
	
	
	/**
	 * crystal ends at the asterisk, while shield1, bomb1 and life1 include their count.
	 */
	shield1("Shield*1"),
	bomb1("Kill*1"),
	life1("Life*1"),
	crystal("Gem*"),
	gift1("Congratulations,\nyou obtain gems"),
	gift2("Congratulations,\nyou obtain novice packs"),
	gift3("Shield*1,Kill*1"),
	gift4("Congratulations, you obtain luxury packs"),
	gift5("Congratulations, you obtain"),
	gift6("Obtain shield*2,\nkill*2,gem*2,888"),
	
	
	/**
	 * Texts exist only for ranks 1, 2, 6, 10 and 12.
	 */
	rank1("Trun by pass earth level"),
	rank2("Pass first level"),
	rank6("Trun by pass 6 level and\nstrengthen all to 2 level"),
	rank10("Trun by pass 10 level and\nstrengthen all to 3 level"),
	rank12("Trun by pass 12 level"),
	
	
	lackcysal("Gem not enough!"),
	
	/**
	 * Begin and end texts pair up by number. From 13 onward each storyBegin is declared next to
	 * its storyEnd, while 1 to 12 are grouped, so ordinal() does not follow the story number.
	 */
	storyBegin1("fighter center is power source,\nif be hited,you will die"),
	storyBegin2("Get more props can\nlaunch Transformer"),
	storyBegin3("Strengthen their \nfighters to become \nmore strong!"),
	storyBegin4("\"Hope 2\" launch missile\ntracking,you can attack \nthe enemyin any position."),
	storyBegin5("Boss mode have 3 levels,\nopen \"hard\" level by \npass the first two level"),
	storyBegin6("\"Hope 3\" R&D is \nnearing completion,\nfighters enhanced features for all models."),
	storyBegin7("\"Hope 3\" very strong\nfirepower, the enemy\nin the shadow of his laser ashes."),
	storyBegin8("At the appropriate time \nuse kill more efficiently."),
	storyBegin9("BOSS mode can get gems, \nkills, shields and other incentives."),
	storyBegin10("Masou god fighters reload\ncomplete dawn of victory in sight!"),
	storyBegin11("Masou god fighters let\nthe enemy in front of him shaking it"),
	storyBegin12("The fate of mankind rests\nin your hands,Do not stop\nutil repulsed all enemy fire!"),
	
	storyEnd1("The enemy's next goal is\nto \"Casta \n colony\", immediately went!"),
	storyEnd2("Enemy sent out a high-fire powerarmor,\ngo to \"Red Rock Star\" \nengaged well prepared!"),
	storyEnd3("Have been stuck in the \nenemy base, \"Hoffman star\"\n, immediately went to destroy it!"),
	storyEnd4("Reckoning is coming, sent\nthe strongest enemy armor,victory or \ndefeat in this one fell swoop!"),
	
	storyEnd5("Prepare resurrection \nmen killed enemy, \n Make sure to stop him!"),
	storyEnd6("Although the defeat of \nthe \"Death Knight\", but \nthe enemy's armor \nor rebirth and evolved."),
	storyEnd7("Mutated enemies unusually\nstrong,lost hope?"),
	storyEnd8("Powerful enemy, we will \nnever lose if have faith"),
	storyEnd9("There is always the ultimate \noutcome of the war, and \nthis war will end by who?"),
	storyEnd10("Masou god fighters coming!\n enemy powerless, victory is in sight."),
	storyEnd11("Final battle coming, \nwhich will also be the most \ndaunting challenges you face!"),
	storyEnd12("This is a fold jump Stargate!\nAries emergent enemy fleet,the federal \ndecision to start the Ares program!"),
	storyBegin13("Thunderfury is the ultimate \nmech Union, can fold jump\nfrom the enemy to cause great harm"),
	storyEnd13("Stargate detected fold jump\nin Virgo, other constellations\nto provide energy ,destroy them!"),
	storyBegin14("Quark thunderfury on fission\nweapons can penetrate enemy\narmor! Victory will be ours!"),
	storyEnd14("Gemini system detects an\nenergy fluctuations,the enemy is\nsent over! Come to stop them!"),
	storyBegin15("Driving thunderfury is\nsupreme glory, the body can kill the \nenemy gains double the score."),
	storyEnd15("The system detects fold\njump Stargate energy dropped!\nNext target! Cancer!"),
	storyBegin16("The closer fold jump\nStargate enemy more powerful,\nwith faith we will never lose!"),
	storyEnd16("Fold jump Stargate\nenergy fluctuations smaller, capture Leo,\nenergy star gate is cut off."),
	storyBegin17("There should be a large\nnumber of enemy garrison,\n be careful!"),
	storyEnd17("Stargate energy divisions\nexhaust! The last step is not\ncompleted even worse! Come on!"),
	storyBegin18("As long as the seat of the\ndelivery device to destroy virgin\ncan block enemy footsteps!"),
	storyEnd18("And you're done! It was an \nunforgettable day, we won!"),
	storyBegin19("Libra large number of\nthe enemy is to retreat\n, now destroy them!"),
	storyEnd19("The system detected a\nlarge number of enemy,you need\nto go immediately to destroy them!"),
	storyBegin20("A large number of enemy hoard,\nIs there any conspiracy?"),
	storyEnd20("Found a small enemies to escape,\nthey seemed to guard something?"),
	/**
	 * Same text as storyEnd20, held as a separate copy.
	 */
	storyBegin21("Found a small enemies to escape,\nthey seemed to guard something?"),
	storyEnd21("Energy is transferred to\nthe position Capricorn!\nIn the end they going to do?"),
	storyBegin22("This is the energy of\nthe crystal!And is huge!\nCome to destroy it!"),
	storyEnd22("Oops! Crystal is alien\ntechnology mech Aquarius brought up!\nCome to stop them"),
	storyBegin23("This is the bottle guard!\nThey actually start to bring crystal\npisces guard! Quick stop them!"),
	storyEnd23("One step too late.\nCrystal has put energy tank,\nready to fight it!"),
	storyBegin24("Pisces guard system \ndetects awake!Next\nwill be the field of battle!"),
	storyEnd24("Victory always belongs\nto the Earth Federation,\nWelcome home, our hero!"),
		
	getShield1("Obtain shield*1"),
	
	/**
	 * The leading \n makes the first displayed line empty.
	 */
	help("\nDrag the fighter: control \nfighters move around; click \nleft-down icon:kill anything,\nclick right-down icon: start\nshield,click right-top icon:\npause the game to enter\nthe system menu."),
	about("\n\ne-mail:\n    support@studio.example\n\n           sample studio inc");
	
	/**
	 * Set once per constant by the constructor and returned by getText.
	 */
	String text;
	
	MessageText(String val)
	{
		text = val;
	}
	
	public final String getText(){
		
		return text;
	}
	
	/**
	 * Starts empty. It is only read when encoding is not gbk.
	 */
	static Properties properties = new Properties();
	static TextEncoding encoding = TextEncoding.gbk;
	
	// gbk text is used as-is; other encodings look the key up in the properties
	public static String localize(String val)
	{
		if (encoding == TextEncoding.gbk)
		{
			return val;
		}
		// getProperty's default argument returns val when the key is absent, so "Locked" with no
		// entry stays "Locked".
		return properties.getProperty(val, val);
	}
	
	
}
