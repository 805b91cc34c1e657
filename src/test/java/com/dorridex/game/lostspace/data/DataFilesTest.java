/*
 * Sets Gdx.files to the desktop file backend so the game's loaders can read the shipped assets in
 * a plain JUnit run, then loads the database once for all tests. The tests re-read db.pak's header
 * to check section bounds and spot-check the loaded tables. They walk every map, script, spawn,
 * decor and pattern file and check that names resolve across files: wave rows to enemy rows, enemy
 * sprites to pattern keys, waves and bossAI lines to script events, and bosses to the level's
 * preload set. The helpers checkMap and patternKeys do the per-file work and return names for
 * those cross-checks.
 */
package com.dorridex.game.lostspace.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dorridex.game.lostspace.action.EventScript;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped data files load through the game's own loaders, and everything they name exists.
 */
public class DataFilesTest {
	/**
	 * Section names in the order db.pak must list them. The section index also picks the loader in
	 * the if chain, so this order and that chain must match.
	 */
	private static final String[] SECTIONS = {"bullet", "plane", "boss", "enemy", "upgrade", "achieve", "user"};

	@BeforeClass
	public static void loadDatabase() {
		// Gdx.files must be set before loadDatabase, which reads through it.
		Gdx.files = new LwjglFiles();
		GameAssets.loadDatabase();
	}

	@Test
	public void eachDbSectionEndsWhereItsOffsetSays() throws IOException {
		byte[] db = AssetPaths.getFile("data/db.pak").readBytes();
		DataInputStream header = new DataInputStream(new ByteArrayInputStream(db));
		// The header is a short equal to 0x41, a short section count, each name as a length byte
		// followed by that many UTF-8 bytes, then one int per section giving the offset where that
		// section ends.
		assertEquals(0x41, header.readShort());
		String[] names = new String[header.readShort()];
		for (int i = 0; i < names.length; i++) {
			byte[] name = new byte[header.read()];
			header.readFully(name);
			names[i] = new String(name, "UTF-8");
		}
		int[] ends = new int[names.length];
		for (int i = 0; i < ends.length; i++) {
			ends[i] = header.readInt();
		}
		assertArrayEquals(SECTIONS, names);
		// base is the header length, since it equals the bytes read so far. Offsets count from
		// there, so the last end must equal the remaining length; for example, a 1000-byte file
		// with a 60-byte header ends its last section at 940.
		int base = db.length - header.available();
		assertEquals(db.length - base, ends[ends.length - 1]);
		for (int i = 0; i < names.length; i++) {
			// Each stream runs to the end of the file, so after loading, available() shows where
			// the loader stopped. With base 60 and ends {100, 250}, the second loader starts at
			// byte 160 and must stop at 310.
			int start = i == 0 ? 0 : ends[i - 1];
			ByteArrayInputStream section = new ByteArrayInputStream(db, base + start, db.length);
			DataInputStream in = new DataInputStream(section);
			if (i == 0) BulletConfig.load(in);
			else if (i == 1) RankData.loadPlanes(in);
			else if (i == 2) RankData.loadBosses(in);
			else if (i == 3) Enemy.load(in);
			else if (i == 4) Upgrade.load(in);
			else if (i == 5) Achievement.load(in);
			else UserData.load(in);
			assertEquals(names[i], db.length - base - ends[i], section.available());
		}
	}

	/**
	 * Spot checks: the first two bullet images, five positive values for each of six upgrades,
	 * names and descriptions for 50 achievements, and each boss rank row's atlas matching
	 * bossNames at the same index.
	 */
	@Test
	public void dbTablesAreFilled() {
		assertNotNull(BulletConfig.get(0).getImageName());
		assertNotNull(BulletConfig.get(1).getImageName());
		for (int i = 0; i < 6; i++) {
			for (int j = 0; j < 5; j++) {
				assertTrue(Upgrade.upgrades[i].getValue(j) > 0);
			}
		}
		for (int i = 0; i < 50; i++) {
			assertTrue(Achievement.get(i).getName().length() > 0);
			assertTrue(Achievement.get(i).getDescription().length() > 0);
		}
		for (int i = 0; i < GameAssets.bossNames.length; i++) {
			assertEquals(GameAssets.bossNames[i], RankData.select(i).getAtlas());
		}
	}

	/**
	 * Every map: waves in time order, enemy rows with looks, patterns and script events that exist,
	 * and on the story and boss maps the level's boss, drawn with a sprite the level preloads.
	 */
	@Test
	public void mapsNameWhatExists() {
		EventScript script = new EventScript(AssetPaths.getFile(AssetPaths.scriptPath("eScript.json")));
		Set<String> patterns = patternKeys();
		for (int level = 1; level <= 24; level++) {
			// The bare name and three suffixes give four maps per level, for example 05.map,
			// 05easy.map, 05normal.map and 05hard.map.
			for (String suffix : new String[] {"", "easy", "normal", "hard"}) {
				String name = String.format("%02d%s.map", level, suffix);
				Set<String> preload = new HashSet<String>();
				// Each level preloads its own boss, bossNames[level − 1]. The unsuffixed level 12
				// map also preloads entries 5 to 10, because subList's end is exclusive.
				preload.add(GameAssets.bossNames[level - 1]);
				if (level == 12 && suffix.isEmpty()) {
					preload.addAll(Arrays.asList(GameAssets.bossNames).subList(5, 11));
				}
				Set<String> bosses = checkMap(name, script, patterns);
				assertTrue(name, bosses.contains(GameAssets.bossNames[level - 1]));
				assertTrue(name, preload.containsAll(bosses));
			}
		}
		// Bonus maps go through the same row checks, but their bosses are not compared with any
		// preload set.
		for (int i = 0; i < 4; i++) {
			checkMap("bonus" + i + ".map", script, patterns);
		}
	}

	@Test
	public void scriptEventsBuildAndTheirBossAiTargetsExist() {
		EventScript script = new EventScript(AssetPaths.getFile(AssetPaths.scriptPath("eScript.json")));
		// The same file is parsed again as raw JSON to walk each event's ID and script lines.
		JsonValue events = new JsonReader().parse(AssetPaths.getFile(AssetPaths.scriptPath("eScript.json"))).get("event");
		for (int i = 0; i < events.size; i++) {
			assertNotNull(script.getAction(events.get(i).getString("eventID")));
			for (String line : StringUtil.toStringArray(events.get(i).get("script"))) {
				String[] parts = EventScript.parseLine(line);
				// A bossAI line names another event as its second part, and that event must exist
				// too.
				if (parts[0].equals("bossAI")) {
					assertNotNull(line, script.getAction(parts[1]));
				}
			}
		}
	}

	@Test
	public void spawnAndDecorFilesRead() {
		// Spawn files 0 and 1 are loaded in turn; every point's item id must lie in 0 to 4.
		for (int i = 0; i < 2; i++) {
			SpawnPoint.load(AssetPaths.getFile(AssetPaths.spawnDataPath(String.valueOf(i))));
			for (SpawnPoint point : SpawnPoint.getPoints()) {
				assertTrue(point.getItemId() >= 0 && point.getItemId() <= 4);
			}
		}
		for (int i = 0; i < 6; i++) {
			// In decor files 0 to 5, each object must carry integer id, x, y, transMode and
			// rotation, since getInt throws on a missing key, plus an exDat string.
			JsonValue objects = new JsonReader().parse(AssetPaths.getFile(AssetPaths.decorDataPath(String.valueOf(i)))).get("data");
			for (int j = 0; j < objects.size; j++) {
				for (String key : new String[] {"id", "x", "y", "transMode", "rotation"}) {
					objects.get(j).getInt(key);
				}
				assertNotNull(objects.get(j).getString("exDat"));
			}
		}
	}

	@Test
	public void patternsTheCodeAsksForExist() {
		Set<String> keys = patternKeys();
		for (int i = 1; i <= 5; i++) {
			assertTrue(keys.contains("user" + i));
		}
		assertTrue(keys.containsAll(Arrays.asList("liao1zuo", "liao1you", "liao2", "liao3", "liao5zuo", "liao5you", "baoxian")));
	}

	@Test
	public void aPatternFileMayOpenWithAnEmptyLine() throws IOException {
		// Copies the first file in the main list with a newline in front and expects it to parse
		// to the same number of patterns as the shipped file.
		String file = GameAssets.readLines(AssetPaths.resolvePath("list.txt"))[0];
		FileHandle shipped = AssetPaths.getFile(AssetPaths.resolvePath(file));
		File copy = File.createTempFile("pattern", ".txt");
		copy.deleteOnExit();
		FileHandle opened = new FileHandle(copy);
		opened.writeString("\n" + shipped.readString(), false);
		assertEquals(BulletPattern.parseFile(shipped).length, BulletPattern.parseFile(opened).length);
	}

	/**
	 * Loads a map as WaveEntry rows and checks them in file order. The returned set holds the boss
	 * rows' atlases, which the caller compares with the level's preload set.
	 */
	private static Set<String> checkMap(String name, EventScript script, Set<String> patterns) {
		String path = AssetPaths.mapPath(name);
		WaveEntry[] waves = (WaveEntry[]) WaveEntry.reader.read(path, AssetPaths.getFile(path));
		assertTrue(name, waves.length > 0);
		Set<String> bosses = new HashSet<String>();
		int time = 0;
		for (WaveEntry wave : waves) {
			// Times may repeat but never go back: 0, 0, 30 passes and 0, 30, 20 fails. Every wave
			// must also have a count above 0.
			assertTrue(name, wave.getTime() >= time && wave.getCount() > 0);
			time = wave.getTime();
			Enemy enemy = Enemy.get(wave.getTypeId());
			// Bosses and ordinary enemies take their look from different rank tables, chosen by
			// isBoss.
			RankData look = enemy.isBoss() ? RankData.forBoss(enemy.getTypeId()) : RankData.forEnemy(enemy.getTypeId());
			assertTrue(name, look.getHitbox().length > 0 && look.getEffectType().startsWith("boom_"));
			// A null sprite is allowed; otherwise the sprite must be one of the pattern keys.
			assertTrue(name, enemy.getSprite() == null || patterns.contains(enemy.getSprite()));
			assertNotNull(name, script.getAction(wave.getAction()));
			if (enemy.isBoss()) {
				bosses.add(look.getAtlas());
			}
		}
		return bosses;
	}

	/**
	 * Parses every listed pattern file; each needs a bullet type, a bullet row and a waitTime
	 * above 0. Returns the cache keys.
	 */
	private static Set<String> patternKeys() {
		Set<String> keys = new HashSet<String>();
		// The main list and the user/ list are read alike, and each file name resolves under its
		// own list's directory.
		for (String dir : new String[] {"", "user/"}) {
			for (String file : GameAssets.readLines(AssetPaths.resolvePath(dir + "list.txt"))) {
				BulletPattern[] patterns = BulletPattern.parseFile(AssetPaths.getFile(AssetPaths.resolvePath(dir + file)));
				assertTrue(file, patterns.length > 0);
				for (BulletPattern pattern : patterns) {
					assertTrue(file, pattern.waitTime > 0 && pattern.getBulletType() != null);
					assertNotNull(file, BulletConfig.get(pattern.getModel()));
				}
				// The key is the listed name minus its last three characters, so a ten-character
				// name gives a seven-character key.
				keys.add(file.substring(0, file.length() - 3));
			}
		}
		return keys;
	}
}
