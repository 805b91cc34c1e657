/*
 * Loads the packed game database, sprite data and event scripts through the shared asset layer.
 * loadDatabase reads a header of section names and end offsets, then walks the sections in order.
 * It hands the stream to the matching table loader or skips the section's bytes, so each section
 * must be consumed or skipped exactly for the next one to line up. preload and preloadBosses
 * request sprite data that SpriteCache does not yet hold, and unloadBosses releases the same boss
 * names. The event script is loaded once and then supplies named actions.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.StreamUtils;
import com.dorridex.game.lostspace.action.EventScript;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.Reader;
import com.dorridex.game.lostspace.engine.sprite.SpriteCache;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class GameAssets {
    /**
     * Set by readHeader and cleared at the end of loadDatabase. dataOffsets[i] is the end of
     * section i, counted from the start of the first section.
     */
    static String[] dataNames;
    static int[] dataOffsets;
    private static EventScript eventScript;
    /**
     * Passed to Assets.loadData by preload and preloadBosses.
     */
    static final Reader loader = new PackLoader();
    public static final String[] sprites = new String[]{"airplane", "airplane2", "airplane3", "baoshi06", "baoxian01", "bullet01", "bullet02", "bullet03", "bullet04", "bullet05", "bullet06", "bullet07", "bullet08", "bullet09", "bullet10", "bullet11", "bullet12", "bullet13", "bullet14", "bullet15", "bullet16", "bullet17", "bullet19", "bullet20", "bullet21", "bullet22", "bullet23", "bullet24", "bullet27", "bullet28", "bullet29", "bullet30", "bullet31", "bullet32", "bullet33", "bullet34", "bullet35", "bullet36", "bullet37", "bullet38", "bullet39", "bullet40", "bullet41", "bullet42", "bullet43", "bullet44", "bullet45", "bullet46", "bullet47", "bullet48", "bullet49", "bullet50", "bullet51", "bullet52", "bullet53", "bullet54", "bullet55", "bullet56", "bullet57", "bullet58", "bullet59", "bullet60", "bullet61", "bullet62", "bullet63", "bullet64", "bullet65", "bullet66", "bullet67", "bullet68", "bullet69", "bullet70", "bullet71", "bullet72", "dijiall", "huoli02", "huoli03", "jiaxie04", "jinbi06", "jinbi07", "jinbi08", "jinbi09", "jinbi10", "jinbi11", "wing1", "wing2", "wing3", "zhuanhuan05", "wing5", "zuheji", "erhaoji", "zuanshi"};
    public static final String[] bossNames = new String[]{"boss", "BOSS5", "BOSS2", "BOSS4", "BOSS3", "BOSS6", "boss7", "BOSS10", "BOSS8", "BOSS11", "BOSS9", "BOSS12", "boss13", "BOSS17", "BOSS14", "BOSS16", "BOSS15", "BOSS18", "boss19", "BOSS23", "BOSS20", "BOSS22", "BOSS21", "BOSS24"};

    // header: 'A' marker, section count, section names, then section end offsets
    private static int readHeader(DataInputStream stream) throws IOException {
        if ((char) stream.readShort() == 65) {
            int count = stream.readShort();
            dataNames = new String[count];
            dataOffsets = new int[count];

            int i;
            for (i = 0; i < count; ++i) {
                // Each name length is a single unsigned byte taken by read, so a name is at most
                // 255 bytes.
                byte[] buf = new byte[stream.read()];
                stream.readFully(buf);
                dataNames[i] = new String(buf, "UTF-8");
            }

            for (i = 0; i < count; ++i) {
                dataOffsets[i] = stream.readInt();
            }

            // loadDatabase ignores this result, including the -1 returned for a bad marker.
            return count;
        } else {
            System.out.println("file format error");
            return -1;
        }
    }

    public static void preloadBosses() {
        String[] names = bossNames;
        int length = names.length;

        for (int i = 0; i < length; ++i) {
            String name;
            // Boss sprite data uses the base name plus the suffix _2, so boss becomes boss_2.
            // unloadBosses removes the same names.
            if (!SpriteCache.isLoaded(name = names[i] + "_2")) {
                Assets.loadData(name, loader);
            }
        }

    }

    public static void preload(String... names) {
        int length = names.length;

        for (int i = 0; i < length; ++i) {
            String name;
            // Names already in SpriteCache are skipped, so repeated calls load only what is
            // missing.
            if (!SpriteCache.isLoaded(name = names[i])) {
                Assets.loadData(name, loader);
            }
        }

    }

    public static String[] readLines(String path) {
        InputStream in = null;

        String[] result;
        try {
            in = AssetPaths.getFile(path).read();
            // InputStreamReader here uses the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in), 512);
            Vector lines = new Vector();

            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed and blank lines are dropped, so the result holds only
                // non-empty lines.
                if (!(line = line.trim()).equals("")) {
                    lines.add(line);
                }
            }

            String[] array = new String[lines.size()];
            lines.toArray(array);
            result = array;
        } catch (IOException e) {
            // On a read error the stack trace is printed and null is returned, and the finally
            // block still closes the stream.
            e.printStackTrace();
            result = null;
            return result;
        } finally {
            StreamUtils.closeQuietly(in);
        }

        return result;
    }

    public static void unloadBosses() {
        String[] names = bossNames;
        int length = names.length;

        for (int i = 0; i < length; ++i) {
            SpriteCache.unload(names[i] + "_2");
        }

    }

    public static void loadEventScript(String path) {
        eventScript = (EventScript) Assets.getGameData(AssetPaths.scriptPath(path), null);
    }

    public static Action getAction(String name) {
        // loadEventScript must have run first, or eventScript is null.
        return eventScript.getAction(name);
    }

    public static void loadDatabase() {
        InputStream in = AssetPaths.getFile("data/db.pak").read();
        // A null stream skips loading entirely and leaves every table unset.
        if (in != null) {
            try {
                DataInputStream stream = new DataInputStream(in);
                readHeader(stream);

                // Sections are handled in header order because the stream can only be read
                // forward.
                for (int i = 0; i < dataNames.length; ++i) {
                    if (dataNames[i].equals("bullet")) {
                        BulletConfig.load(stream);
                    } else if (dataNames[i].equals("plane")) {
                        RankData.loadPlanes(stream);
                    } else if (dataNames[i].equals("boss")) {
                        RankData.loadBosses(stream);
                    } else if (dataNames[i].equals("enemy")) {
                        Enemy.load(stream);
                    } else if (dataNames[i].equals("upgrade")) {
                        Upgrade.load(stream);
                    } else if (dataNames[i].equals(MessageText.localize("achieve"))) {
                        Achievement.load(stream);
                    } else if (dataNames[i].equals("user")) {
                        UserData.load(stream);
                    } else {
                        // An unknown section is skipped by its length, the difference between
                        // consecutive end offsets. For example, offsets 120 and 300 make section 0
                        // skip 120 bytes and section 1 skip 180.
                        int start = i == 0 ? 0 : dataOffsets[i - 1];
                        in.skip(dataOffsets[i] - start);
                    }
                }

                in.close();
                stream.close();
            } catch (Exception e) {
                System.out.println("read db error!!");
                e.printStackTrace();
            }

            // The header arrays are cleared whether or not reading succeeded.
            dataNames = null;
            dataOffsets = null;
        }

    }
}
