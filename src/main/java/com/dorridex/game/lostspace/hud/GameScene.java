/*
 * Static scene manager for a play session: it owns the actor groups that enterGame hangs on the
 * sprite and effect layers, the player plane, and a registry from short particle names to effect
 * paths. preloadAssets queues every particle effect, registerParticles maps each name to its path
 * and builds its AnimationActor, and spawnParticle later finds effects by name. Each frame,
 * updateEntities updates hero, enemy, pickup, bonus and sprite children, and resetScene destroys
 * them and recycles effects. createPlayer must run before enterGame, startGame and resetScene,
 * because all three dereference player.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.ColorBackground;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.actions.BlinkAction;
import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.SpawnPoint;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.bullet.Bullet;
import com.dorridex.game.lostspace.bullet.BulletGroup;
import com.dorridex.game.lostspace.b.a.drop.Drop;
import com.dorridex.game.lostspace.b.a.drop.DropType;
import com.dorridex.game.lostspace.b.a.enemy.Aircraft;
import com.dorridex.game.lostspace.b.a.enemy.BombRaid;
import com.dorridex.game.lostspace.b.a.enemy.FighterType;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;

import java.util.HashMap;

public final class GameScene
{

    /**
     * Set true only by startGame; enterGame and deactivate clear it.
     */
    private static boolean active;
    private static BaseScreen screen;
    private static PlayerPlane player;
    /**
     * Set by enterGame and cleared by stopGame, separately from active.
     */
    private static boolean inGame;
    private static Group backLayer = new Group();
    private static Group frontLayer = new Group();
    private static Group overlayLayer = new Group();
    private static BulletGroup topEffects = new BulletGroup();
    private static BulletGroup bottomEffects = new BulletGroup();
    private static BulletGroup effectsLayer = new BulletGroup();
    private static Group heroLayer = new Group();
    private static Group spriteLayer = new Group();
    private static Group enemyLayer = new Group();
    private static Group pickupLayer = new Group();
    private static Group bonusLayer = new Group();
    /**
     * Full-area white background that stays hidden until scheduleTransition makes it blink.
     */
    private static ColorBackground screenFlash = new ColorBackground();
    private static boolean paused;
    /**
     * pageNames, atlasNames, particleTable and atlasBlend are parallel by index: row i gives the
     * effect folder, the atlas base name, the effects and the blend flag. For example, index 1
     * gives folder "p0_2", atlas "particleAtlas0.pack" and blend false.
     */
    private static final String pageNames[] = {
        "p0", "p0_2", "p1", "p2"
    };
    private static final String atlasNames[] = {
        "particleAtlas0", "particleAtlas0", "particleAtlas1", "particleAtlas2"
    };
    /**
     * Each row alternates an effect name with an Integer count. registerParticles reads pairs, so
     * a row of odd length would fail at entries[j + 1].
     */
    private static final Object particleTable[][] = {
        {
            "baoxian", Integer.valueOf(8), "bombup", Integer.valueOf(1), "boom_m", Integer.valueOf(10), "boom_s", Integer.valueOf(10), "boss_fire1", Integer.valueOf(50), "boss_fire2", Integer.valueOf(50), 
            "bossdeath", Integer.valueOf(1), "dianqiu", Integer.valueOf(1), "diaobao", Integer.valueOf(3), "diji06", Integer.valueOf(10), "fireball", Integer.valueOf(50), "fireball_boom", Integer.valueOf(30), "gaonengball", Integer.valueOf(20), "getcrystal", Integer.valueOf(20), 
            "goods", Integer.valueOf(3), "hited", Integer.valueOf(50), "hurt", Integer.valueOf(5), "laser_fire", Integer.valueOf(12), "laser_hited", Integer.valueOf(1), "laser_hited_red", Integer.valueOf(10), "laser_hited_red2", Integer.valueOf(10), "lifeup", Integer.valueOf(1), 
            "lightball1", Integer.valueOf(20), "lightball1_jz", Integer.valueOf(20), "lightball2", Integer.valueOf(20), "lightball2_jz", Integer.valueOf(20), "lock", Integer.valueOf(40), "mission", Integer.valueOf(1), "powermax", Integer.valueOf(1), "powerup", Integer.valueOf(5), 
            "shieldup", Integer.valueOf(3), "super", Integer.valueOf(1), "super2", Integer.valueOf(1), "super3", Integer.valueOf(1), "tocrystal", Integer.valueOf(50), "transform", Integer.valueOf(1), "ui_warning", Integer.valueOf(1), "user_fire", Integer.valueOf(5), "user_firedian", Integer.valueOf(5), 
            "user_hited", Integer.valueOf(1), "user3boom", Integer.valueOf(20), "useshield", Integer.valueOf(2), "victory", Integer.valueOf(1), "warning", Integer.valueOf(1), "transforming5", Integer.valueOf(1), "transform5_end", Integer.valueOf(1), "transform5_open", Integer.valueOf(1), "gaonengball2", Integer.valueOf(10), 
            "boom_c", Integer.valueOf(10)
        }, {
            "tishi", Integer.valueOf(1), "tishi2", Integer.valueOf(1), "ui_addmoney", Integer.valueOf(1), "ui_baoshi", Integer.valueOf(1), "ui_bigbutton", Integer.valueOf(3), "ui_choose_text", Integer.valueOf(1), "ui_countdown", Integer.valueOf(1), "ui_fanguang", Integer.valueOf(3), 
            "ui_fanji", Integer.valueOf(1), "ui_guangyun", Integer.valueOf(1), "ui_logo", Integer.valueOf(1), "ui_magic_blue", Integer.valueOf(1), "ui_magic_bluepao", Integer.valueOf(1), "ui_magic_green", Integer.valueOf(1), "ui_magic_greenpao", Integer.valueOf(1), "ui_magic_lanenergy", Integer.valueOf(1), 
            "ui_magic_porengergy", Integer.valueOf(3), "ui_magic_red", Integer.valueOf(1), "ui_magic_redpao", Integer.valueOf(1), "ui_payscan", Integer.valueOf(1), "ui_payshine", Integer.valueOf(1), "ui_plat_light", Integer.valueOf(1), "ui_plat_smoke", Integer.valueOf(1), "ui_rank_scan", Integer.valueOf(1), 
            "ui_rank_shine", Integer.valueOf(1), "ui_ruqin", Integer.valueOf(1), "ui_strengthen", Integer.valueOf(1), "ui_strenth_dianci", Integer.valueOf(1), "ui_strenth_uplevel", Integer.valueOf(5), "ui_strenth_uplevel1", Integer.valueOf(1), "ui_tishi1", Integer.valueOf(1), "ui_tishi2", Integer.valueOf(1), "ui_tishi3", Integer.valueOf(1), 
            "ui_touchcontinue", Integer.valueOf(1), "ui_magic_start", Integer.valueOf(1), "ui_libao", Integer.valueOf(1), "ui_shanguanggift", Integer.valueOf(1), "ui_jihuoma", Integer.valueOf(1), "ui_tuhaojinbg", Integer.valueOf(1), "ui_get", Integer.valueOf(1), "ui_rankingup", Integer.valueOf(1), "ui_comingsoon2", Integer.valueOf(1), "ui_dituxianjie", Integer.valueOf(1), 
            "ui_selectstar", Integer.valueOf(1)
        }, {
            "shield", Integer.valueOf(1), "transforming1", Integer.valueOf(2), "transforming2", Integer.valueOf(2), "transforming3", Integer.valueOf(2), "transforming4", Integer.valueOf(2), "ui_current_rank", Integer.valueOf(1), "ui_rank_suipian", Integer.valueOf(1), "ui_comingsoon1", Integer.valueOf(1)
        }, {
            "ui_leftarrow", Integer.valueOf(1), "ui_logo5", Integer.valueOf(1), "ui_rightarrow", Integer.valueOf(1), "ui_tuhaojin", Integer.valueOf(1), "ui_worldranking", Integer.valueOf(1)
        }
    };
    private static final boolean atlasBlend[];
    /**
     * Raw map from short effect name to "folder/name.p". It is filled by registerParticles and
     * loadLoadingAssets, and a later put under the same name replaces the earlier path.
     */
    public static HashMap particleConfigs;


    static 
    {
        atlasBlend = (new boolean[]{
            true, false, false, false
        });
        particleConfigs = new HashMap();
    }

    public static boolean getInGame()
    {
        return inGame;
    }

    public static void stopGame()
    {
        inGame = false;
    }

    /**
     * Same as the six-argument form with onlyIfFree false, so a spawn is attempted even when no
     * instance is free.
     */
    public static ActiveEffect spawnParticle(String name, Group group, float x, float y, boolean looping)
    {
        return spawnParticle(name, group, x, y, looping, false);
    }

    /**
     * looping makes the effect loop. onlyIfFree skips spawning when the effect has no free
     * instance. Returns null for an unknown name, a null group or a skipped spawn.
     */
    public static ActiveEffect spawnParticle(String name, Group group, float x, float y, boolean looping, boolean onlyIfFree)
    {
        ActiveEffect effect = null;
        AnimationActor config = findParticleConfig(name);
        if(config != null)
        {
			// A null group is only logged, and the method falls through to return null.
			if (group == null) {
				System.out.println("group========null");
			} else if (!onlyIfFree || config.getFree() != 0) {
				effect = config.spawn(group, x, y);
				effect.setLooping(looping);
				// Inside a BulletGroup the effect has transform off, is reset, placed through
				// setOffset at (x, y) and set running.
				if (group instanceof BulletGroup) {
					effect.setTransform(false);
					effect.reset();
					effect.setOffset(x, y);
					effect.setActive(true);
				}
			}
        } else
        {
            // An unknown name is logged rather than thrown, so every caller must cope with a null
            // result.
            System.err.println((new StringBuilder("can't find partical ")).append(name).append("!!").toString());
        }
        return effect;
    }

    public static AnimationActor findParticleConfig(String name)
    {
        // The path is null for a name never registered, for example before registerParticles or
        // loadLoadingAssets has run.
        String path = (String)particleConfigs.get(name);
        return path != null ? AnimationActor.lookup(path) : null;
    }

    /**
     * With targetPlayer true this returns the hero layer's first child cast to PlayerPlane, so that
     * child must be the player. Otherwise it returns a random enemy, or null when there is none.
     */
    public static GameActor pickTarget(boolean targetPlayer)
    {
        Aircraft aircraft;
        if(targetPlayer)
        {
            // createPlayer adds the player first and addEnemy only appends friendly aircraft,
            // which keeps the player at index 0.
            aircraft = (PlayerPlane)heroLayer.getChildren().get(0);
        } else
		{
			SnapshotArray snapshotarray = enemyLayer.getChildren();
			aircraft = null;
			if (snapshotarray.size > 0)
				aircraft = (Aircraft) snapshotarray.get(MathUtils
						.random(snapshotarray.size - 1));
		}
        return aircraft;
    }

    public static BulletGroup getTopEffects()
    {
        return topEffects;
    }

    public static void parallax(Actor actor)
    {
        // The sprite layer moves five times as far as the map layer (200 against 40 per 680 units
        // of x). For x 340 that gives spriteShift 100 and mapShift 20, so the layers are set to
        // -100 and -20.
        float spriteShift = (200F * actor.getX()) / 680F;
        float mapShift = (40F * actor.getX()) / 680F;
        Layers.getLayer(Layer.map).setX(-mapShift);
        Layers.getLayer(Layer.sprite).setX(-spriteShift);
    }

    public static void recycleParticles(Group group)
    {
        SnapshotArray snapshotarray = group.getChildren();
        // begin() hands out a snapshot, so the loop walks a stable array even if free() changes
        // the group. It must be paired with end() below.
        Actor actors[] = (Actor[])snapshotarray.begin();
        for(int i = snapshotarray.size - 1; i >= 0; i--)
        {
            Actor actor = actors[i];
            if(actor instanceof ActiveEffect)
            {
                ((ActiveEffect)actor).free();
            } else
            if(actor instanceof Group)
            {
                // Recursion reaches effects nested at any depth, for example inside the
                // BulletGroups.
                recycleParticles((Group)actor);
            }
        }

        snapshotarray.end();
    }

    public static void enterGame(BaseScreen gameScreen)
    {
        screen = gameScreen;
        active = false;
        inGame = true;
        SoundPlayer.stopAll();
        // Registers every scene group with the sprite layer, except effectsLayer and screenFlash,
        // which go to the effect layer.
        Layers.addGroup(Layer.sprite, enemyLayer);
        Layers.addGroup(Layer.sprite, overlayLayer);
        Layers.addGroup(Layer.sprite, bonusLayer);
        Layers.addGroup(Layer.sprite, topEffects);
        Layers.addGroup(Layer.sprite, backLayer);
        Layers.addGroup(Layer.sprite, heroLayer);
        Layers.addGroup(Layer.sprite, spriteLayer);
        Layers.addGroup(Layer.sprite, pickupLayer);
        Layers.addGroup(Layer.sprite, bottomEffects);
        Layers.addGroup(Layer.sprite, frontLayer);
        Layers.addGroup(Layer.effect, effectsLayer);
        screenFlash.setColor(Color.WHITE);
        // The flash covers a 480 by 848 area starting at the origin.
        screenFlash.setArea(0.0F, 0.0F, 480F, 848F);
        screenFlash.setVisible(false);
        Layers.addGroup(Layer.effect, screenFlash);
        // With x 340, the parallax call below sets the sprite layer to -100 and the map to -20.
        player.setPosition(340F, 948F);
        GameState.applySupportUpgrade();
        player.setupPlane(GameState.getSlot());
        // The weapon bonus may have been upgraded since the player was made.
        player.setAttack(GameState.getWeaponBonus());
        parallax(player);
        player.respawn();
        // Destroys friendly bullets left over from an earlier session before play begins.
        clearBonuses();
        // Zeroed after respawn() so the new session starts with no respawn delay pending.
        player.setRespawnTimer(0.0F);
        player.refreshShield();
        SoundPlayer.play("entry.ogg");
    }

    /**
     * Friendly bullets go to bonusLayer and all others to pickupLayer; collectPickups and
     * clearPickups touch only the latter.
     */
    public static void addPickup(Bullet bullet)
    {
        if(bullet.isFriendly())
        {
            bonusLayer.addActor(bullet);
        } else
        {
            pickupLayer.addActor(bullet);
        }
    }

    public static void addSprite(Drop drop)
    {
        spriteLayer.addActor(drop);
    }

    /**
     * Friendly aircraft share heroLayer with the player and are updated with it in updateEntities.
     */
    public static void addEnemy(Aircraft aircraft)
    {
        if(aircraft.isFriendly())
        {
            heroLayer.addActor(aircraft);
        } else
        {
            enemyLayer.addActor(aircraft);
        }
    }

    public static BulletGroup getBottomEffects()
    {
        return bottomEffects;
    }

    /**
     * Animates toward the same targets that parallax sets at once. moveBy takes target minus
     * current x, so the move ends exactly on target after 1 s. For example, with the map at 0 and
     * actor x 680, the map moves by -40.
     */
    public static void moveBack(Actor actor)
    {
        float spriteShift = (200F * actor.getX()) / 680F;
        float mapShift = (40F * actor.getX()) / 680F;
        Group map = Layers.getLayer(Layer.map);
        Group sprite = Layers.getLayer(Layer.sprite);
        map.addAction(Actions.moveBy(-mapShift - map.getX(), 0.0F, 1.0F));
        sprite.addAction(Actions.moveBy(-spriteShift - sprite.getX(), 0.0F, 1.0F));
    }

    /**
     * Destroys every child rather than updating it. Each child must be a GameActor, or the cast
     * fails. The loop runs from the end of a snapshot so removals do not disturb it.
     */
    private static void updateGroup(Group group)
    {
        SnapshotArray snapshotarray = group.getChildren();
        Actor actors[] = (Actor[])snapshotarray.begin();
        for(int i = snapshotarray.size - 1; i >= 0; i--)
        {
            ((GameActor)actors[i]).destroy();
        }

        snapshotarray.end();
    }

    /**
     * Only the map, sprite and effect layers are paused; HUD actors outside them keep running.
     */
    public static void setPaused(boolean pause)
    {
        paused = pause;
        Layers.getLayer(Layer.map).setPaused(pause);
        Layers.getLayer(Layer.sprite).setPaused(pause);
        Layers.getLayer(Layer.effect).setPaused(pause);
    }

    public static BulletGroup getEffectsLayer()
    {
        return effectsLayer;
    }

    public static Group getBackLayer()
    {
        return backLayer;
    }

    public static Group getFrontLayer()
    {
        return frontLayer;
    }

    public static Group getBonusLayer()
    {
        return bonusLayer;
    }

    public static Group getPickupLayer()
    {
        return pickupLayer;
    }

    public static Group getHeroLayer()
    {
        return heroLayer;
    }

    public static PlayerPlane getPlayer()
    {
        return player;
    }

    public static Group getEnemyLayer()
    {
        return enemyLayer;
    }

    /**
     * Loads loading/zairu1.p to zairu3.p from loading.pack, blocking on finishLoading after each
     * one. A name already registered is not registered again, so repeated calls add no new
     * AnimationActor.
     */
    public static void loadLoadingAssets()
    {
        Assets.getTextureAtlas("loading.pack");
        for(int i = 1; i <= 3; i++)
        {
            String s = (new StringBuilder("zairu")).append(i).toString();
            Assets.loadParticleEffect((new StringBuilder("loading/")).append(s).append(".p").toString(), "loading.pack");
            Assets.finishLoading();
            if(findParticleConfig(s) == null)
            {
                particleConfigs.put(s, (new StringBuilder("loading/")).append(s).append(".p").toString());
                (new AnimationActor((new StringBuilder("loading/")).append(s).append(".p").toString(), "loading.pack", 1, 1)).preload();
            }
        }

    }

    /**
     * Only queues loads and never waits for them. Example: row 2 entry "shield" queues
     * "p1/shield.p" from "particleAtlas1.pack".
     */
    public static void preloadAssets()
    {
        for(int i = 0; i < pageNames.length; i++)
        {
            String s = pageNames[i];
            Object entries[] = (Object[])particleTable[i];
            String s1 = (new StringBuilder(String.valueOf(atlasNames[i]))).append(".pack").toString();
            for(int j = 0; j < entries.length; j += 2)
            {
                String s2 = entries[j].toString();
                Assets.loadParticleEffect((new StringBuilder(String.valueOf(s))).append("/").append(s2).append(".p").toString(), s1);
            }

        }

    }

    public static void registerParticles()
    {
        for(int i = 0; i < pageNames.length; i++)
        {
            String s = pageNames[i];
            Object entries[] = (Object[])particleTable[i];
            String s1 = (new StringBuilder(String.valueOf(atlasNames[i]))).append(".pack").toString();
            // Only row 0 has blending turned on.
            boolean flag = atlasBlend[i];
            for(int j = 0; j < entries.length; j += 2)
            {
                String s2 = entries[j].toString();
                // The same count is passed as both int arguments of the AnimationActor
                // constructor.
                int k = ((Integer)entries[j + 1]).intValue();
                String s3 = (new StringBuilder(String.valueOf(s))).append("/").append(s2).append(".p").toString();
                particleConfigs.put(s2, s3);
                (new AnimationActor(s3, s1, k, k)).setBlend(flag);
            }

        }

    }

    public static boolean getActive()
    {
        return active;
    }

    public static void deactivate()
    {
        active = false;
    }

    /**
     * Starts play: it marks the scene active, puts the player in super mode with setActive(false),
     * then places one goods Drop per spawn point.
     */
    public static void startGame()
    {
        active = true;
		player.setSuperMode(true);
		player.setActive(false);
		SpawnPoint points[] = SpawnPoint.getPoints();
		float layerX = Layers.getLayer(Layer.sprite).getX();
		// itemId indexes itemTypes and the offset columns, so it must be 0 to 4;
		// SpawnPoint.getIndex picks offset row 0 or 1.
		int itemTypes[] = { 6, 7, 8, 5, 3 };
		int offsetsX[][] = { { 20, 46, 45, 38, 38 }, { 58, 62, 78, 78, 78 } };
		int offsetsY[][] = { { 19, 38, 43, 38, 38 }, { 22, 29, 37, 38, 38 } };
		int index = SpawnPoint.getIndex();
		int j = points.length;
		for (int k = 0; k < j; k++) {
			SpawnPoint spawnpoint = points[k];
			int itemId = spawnpoint.getItemId();
			Drop drop = (Drop) GameActor.obtain(DropType.goods);
			drop.init(itemTypes[itemId]);
			// Undoes the sprite layer's x shift. For example, with layerX -100, posX 200, row 0
			// and itemId 1, x = 100 + 200 + 46 = 346.
			drop.setX((-layerX + spawnpoint.getPosX()) + (float) offsetsX[index][itemId]);
			// The drop starts 5500 units below its spawn y plus offset. The 6000-unit rise over 8
			// s leaves it 500 above that point.
			drop.setY((spawnpoint.getPosY() + (float) offsetsY[index][itemId]) - 5500F);
			drop.scheduleCollect(0.0F, 100, 1200);
			drop.setMoveAction(Actions.sequence(Actions.moveBy(0.0F, 6000F,
					8F), PooledAction.obtainPooled()));
			spriteLayer.addActor(drop);
		}
	}

    public static Group getOverlayLayer()
    {
        return overlayLayer;
    }

    /**
     * Destroys the children of the sprite, enemy, pickup and bonus groups but not heroLayer, so
     * the player survives, and strips the player's shield and actions. It then frees effects
     * across both layers and moves them back to the origin; the map layer's x is not reset.
     */
    public static void resetScene()
    {
        updateGroup(spriteLayer);
        updateGroup(enemyLayer);
        updateGroup(pickupLayer);
        updateGroup(bonusLayer);
        BombRaid.cancelRaid();
        player.removeShield();
        player.stopAll();
        recycleParticles(Layers.getLayer(Layer.sprite));
        recycleParticles(Layers.getLayer(Layer.effect));
        Layers.getLayer(Layer.sprite).setPosition(0.0F, 0.0F);
        Layers.getLayer(Layer.effect).setPosition(0.0F, 0.0F);
    }

    public static void scheduleTransition()
    {
        // The flash blinks after a 2.6 s delay.
        screenFlash.addAction(Actions.sequence(Actions.delay(2.6F), BlinkAction.blink()));
    }

    public static boolean getPaused()
    {
        return paused;
    }

    /**
     * Must run before enterGame, startGame and resetScene, which all use player. Adding the player
     * first puts it at heroLayer index 0, as pickTarget(true) needs.
     */
    public static void createPlayer()
    {
        player = (PlayerPlane)GameActor.obtain(FighterType.user);
        heroLayer.addActor(player);
        player.init(GameState.getSlot());
    }

    /**
     * Each loop runs backwards so a child that removes itself in update() does not cause the next
     * child to be skipped.
     */
    public static void updateEntities()
    {
        SnapshotArray snapshotarray = heroLayer.getChildren();
        for(int i = snapshotarray.size - 1; i >= 0; i--)
        {
            ((Aircraft)snapshotarray.get(i)).update();
        }

        SnapshotArray snapshotarray1 = enemyLayer.getChildren();
        for(int j = snapshotarray1.size - 1; j >= 0; j--)
        {
            ((Aircraft)snapshotarray1.get(j)).update();
        }

        // Pickups update after all aircraft and before sprite-layer drops, with the raid timer
        // last.
        updatePickups();
        SnapshotArray snapshotarray2 = spriteLayer.getChildren();
        for(int k = snapshotarray2.size - 1; k >= 0; k--)
        {
            ((Drop)snapshotarray2.get(k)).update();
        }

        BombRaid.updateRaidTimer();
    }

    public static void updatePickups()
    {
        SnapshotArray snapshotarray = pickupLayer.getChildren();
        for(int i = snapshotarray.size - 1; i >= 0; i--)
        {
            ((Bullet)snapshotarray.get(i)).update();
        }

        SnapshotArray snapshotarray1 = bonusLayer.getChildren();
        for(int j = snapshotarray1.size - 1; j >= 0; j--)
        {
            ((Bullet)snapshotarray1.get(j)).update();
        }

    }

    /**
     * Turns each on-screen enemy pickup into a crystal drop at the same spot, plus a "tocrystal"
     * effect. Off-screen ones stay as they are: a bullet at (700, 100) fails the x < 680 test and
     * is kept.
     */
    public static void collectPickups()
    {
        SnapshotArray snapshotarray = pickupLayer.getChildren();
        for(int i = snapshotarray.size - 1; i >= 0; i--)
        {
            Bullet bullet = (Bullet)snapshotarray.get(i);
            boolean onScreen;
            if(bullet.getX() >= 0.0F && bullet.getX() < 680F && bullet.getY() >= 0.0F && bullet.getY() < LostSpaceGame.scaledHeight)
            {
                onScreen = true;
            } else
            {
                onScreen = false;
            }
            if(onScreen)
            {
                Drop drop = (Drop)GameActor.obtain(DropType.goods);
                drop.init(6);
                drop.startFlight(0.5F, 30);
                drop.scheduleCollect(1.5F, -1, 1200);
                drop.setPosition(bullet.getX(), bullet.getY());
                spriteLayer.addActor(drop);
                // onlyIfFree is true, so when no effect instance is free the conversion still
                // happens, just without the effect.
                spawnParticle("tocrystal", bottomEffects, bullet.getX(), bullet.getY(), false, true);
                bullet.destroy();
            }
        }

    }

    /**
     * Unlike collectPickups, this destroys every enemy pickup, wherever it is.
     */
    public static void clearPickups()
    {
        SnapshotArray snapshotarray = pickupLayer.getChildren();
        for(int i = snapshotarray.size - 1; i >= 0; i--)
        {
            ((Bullet)snapshotarray.get(i)).destroy();
        }

    }

    public static void clearBonuses()
    {
        SnapshotArray snapshotarray = bonusLayer.getChildren();
        for(int i = snapshotarray.size - 1; i >= 0; i--)
        {
            ((Bullet)snapshotarray.get(i)).destroy();
        }

    }
}
