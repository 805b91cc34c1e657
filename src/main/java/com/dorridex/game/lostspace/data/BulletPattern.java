/*
 * Loads bullet-pattern definitions from text files and keeps them in a static cache keyed by file
 * name. loadPatterns and loadUserPatterns read a list of file names and register each listed file
 * with Assets using patternLoader, which turns a file into an array through parseFile.
 * storePatterns and storeUserPatterns must run after the matching load call: they fetch those
 * arrays with the same paths and loader and put them into cache. parseFile splits a file into
 * bracketed sections, and each new instance parses its own key=value lines from the shared reader.
 * Game code reads the values through the getters and builds an OrbitAction with createSpawner.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.Reader;
import com.dorridex.game.lostspace.actions.OrbitAction;
import com.dorridex.game.lostspace.game.actor.base.Damageable;
import com.dorridex.game.lostspace.bullet.BulletType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

public final class BulletPattern {
    /**
     * Maps a list entry, minus its last three characters, to the array parsed from that file.
     * Built-in and user files share this map, so when two entries give the same key, the store
     * method that ran last wins.
     */
    static HashMap cache = new HashMap();
    /**
     * One loader with no fields, used by every load and store call, so Assets sees the same loader
     * object when loading a file and when fetching it again.
     */
    static final Reader patternLoader = new BulletPatternLoader();
    /**
     * Set by loadUserPatterns and read by storeUserPatterns; it stays null until the load runs, so
     * calling the store first fails.
     */
    private static String[] userFiles;
    /**
     * Set by loadPatterns and read by storePatterns, with the same ordering rule as userFiles.
     */
    private static String[] patternFiles;
    protected String name;
    protected BulletType bulletType;
    protected int model;
    protected String shooterPath;
    protected float offX;
    protected float offY;
    protected float speed;
    protected float degree;
    protected float duration;
    protected float delay;
    protected int group;
    protected int num;
    protected float waitTime;
    protected float groupWaitTime;
    protected float degreeDelta;
    protected float groupDegreeDelta;
    protected float speedDelta;
    protected boolean canThrough;
    protected float burstTime;
    protected float minSpeed;
    protected float maxSpeed;
    protected float deltaSpeed;
    protected float maxDeltaDegree;
    /**
     * Defaults to true, unlike the other fields, which stay zero or null when a section leaves out
     * their key.
     */
    protected boolean deltaSpeedChange = true;

    /**
     * Registers each name that GameAssets.readLines returns for user/list.txt as user/<name> with
     * Assets; the arrays enter cache only when storeUserPatterns runs.
     */
    public static void loadUserPatterns() {
        String dir = "user/";
        userFiles = GameAssets.readLines(AssetPaths.resolvePath(dir + "list.txt"));
        int i = 0;
        while (i < userFiles.length) {
            String file = userFiles[i];
            Assets.loadData(AssetPaths.resolvePath(dir + file), patternLoader);
            i++;
        }
    }

    /**
     * Reads this section's key=value lines from the reader that parseFile is walking and stops at
     * the "- end -" marker or at end of input, which leaves the reader just past this section.
     * Blank lines and other lines starting with '-' are skipped, and unknown keys are ignored.
     */
    private void parse(BufferedReader reader)
            throws IOException {
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;
                String trimmed = line.trim();
                if (trimmed.equals(""))
                    continue;
                if (trimmed.equals("- end -"))
                    break;
                if (trimmed.charAt(0) == '-')
                    continue;
                // A line without '=' gives -1 here, so substring(0, -1) throws
                // StringIndexOutOfBoundsException, which the catch below wraps with the section
                // name. That is why every section except the last needs the end marker: without
                // it, parse reads on into the next "[name]" line and fails.
                int eq = trimmed.indexOf("=");
                String key = trimmed.substring(0, eq).trim();
                String value = trimmed.substring(eq + 1).trim();
                // The number is an ordinal into BulletType.values(), so reordering that enum
                // changes what existing files mean, and an out-of-range number throws.
                if (key.equals("bulletType"))
                    this.bulletType = BulletType.values()[Integer
                            .parseInt(value)];
                else if (key.equals("model"))
                    this.model = Integer.parseInt(value);
                else if (key.equals("offX"))
                    this.offX = Float.parseFloat(value);
                else if (key.equals("offY"))
                    this.offY = Float.parseFloat(value);
                else if (key.equals("group"))
                    this.group = Integer.parseInt(value);
                else if (key.equals("num"))
                    this.num = Integer.parseInt(value);
                else if (key.equals("speed"))
                    this.speed = Float.parseFloat(value);
                else if (key.equals("speedDelta"))
                    this.speedDelta = Float.parseFloat(value);
                else if (key.equals("degree"))
                    this.degree = Float.parseFloat(value);
                else if (key.equals("degreeDelta"))
                    this.degreeDelta = Float.parseFloat(value);
                else if (key.equals("groupDegreeDelta"))
                    this.groupDegreeDelta = Float.parseFloat(value);
                else if (key.equals("waitTime"))
                    this.waitTime = Float.parseFloat(value);
                else if (key.equals("groupWaitTime"))
                    this.groupWaitTime = Float.parseFloat(value);
                else if (key.equals("delay"))
                    this.delay = Float.parseFloat(value);
                else if (key.equals("duration"))
                    this.duration = Float.parseFloat(value);
                else if (key.equals("maxDeltaDegree"))
                    this.maxDeltaDegree = Float.parseFloat(value);
                else if (!key.equals("minSpeed")) {
                    // Reached for every key other than minSpeed and those tested above; minSpeed
                    // itself is handled by the else at the end of this block.
                    if (key.equals("maxSpeed"))
                        this.maxSpeed = Float.parseFloat(value);
                    else if (key.equals("deltaSpeed"))
                        this.deltaSpeed = Float.parseFloat(value);
                    else if (key.equals("deltaSpeedChange"))
                        this.deltaSpeedChange = Boolean.parseBoolean(value);
                    else if (key.equals("burstTime"))
                        this.burstTime = Float.parseFloat(value);
                    else if (key.equals("canThrough"))
                        this.canThrough = Boolean.parseBoolean(value);
                    else if (key.equals("shooterPath")) {
                        // The literal text null clears shooterPath; any other value is kept as the
                        // string.
                        if (value.equals("null"))
                            value = null;
                        this.shooterPath = value;
                    }
                } else
                    this.minSpeed = Float.parseFloat(value);
            }
            return;
        } catch (RuntimeException parseException) {
            // parseFile sets name before calling parse, so sections read through parseFile always
            // get the wrapped error; only an unnamed instance rethrows the original exception.
            if (this.name != null)
                throw new RuntimeException("Error parsing data: " + this.name,
                        parseException);
            throw parseException;
        }
    }

    /**
     * Returns the sections of one file in file order. Lines before the first line starting with
     * '[' form a header. After that, each trimmed line that both starts with '[' and ends with ']'
     * opens a new instance named by the text between the brackets. An empty file, or one with no
     * such line, gives an empty array.
     */
    public static BulletPattern[] parseFile(
            FileHandle handle) {
        InputStream input = handle.read();
        BufferedReader reader;
        BulletPattern[] patterns;
        try {
            // Each parse call reads from this same reader, so sections are taken in turn and no
            // line is read twice.
            reader = new BufferedReader(
                    new InputStreamReader(input), 512);
            String current;
            // skip the header up to the first section
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    current = null;
                    break;
                }
                current = line.trim();
                if (current.startsWith("["))
                    break;
                int eq = current.indexOf("=");
                if (eq >= 0) {
                    String key = current.substring(0, eq).trim();
                    String value = current.substring(eq + 1).trim();
                    if (key.equals("offX"))
                        Float.parseFloat(value);
                    else if (key.equals("offY"))
                        Float.parseFloat(value);
                }
            }
            Vector list = new Vector();
            // After each section, parse has already read through its end marker, so readLine here
            // looks for the next header. Stray lines between sections fail the bracket test and
            // are skipped.
            while (current != null) {
                String section = current.trim();
                if (!section.equals(""))
                    if ((section.charAt(0) == '[')
                            && (section.charAt(section.length() - 1) == ']')) {
                        BulletPattern pattern = new BulletPattern();
                        pattern.name = section.substring(1,
                                section.length() - 1);
                        pattern.parse(reader);
                        list.add(pattern);
                    }
                current = reader.readLine();
            }
            patterns = new BulletPattern[list
                    .size()];
            list.toArray(patterns);
        } catch (IOException readException) {
            // Read errors become an unchecked GdxRuntimeException that names the handle;
            // RuntimeExceptions from parse propagate as they are.
            throw new GdxRuntimeException("Load File Failed: "
                    + handle, readException);
        } finally {
            // Closed on every path; a failure to close is ignored, so it hides neither the built
            // patterns nor the error that ended the read.
            try {
                input.close();
            } catch (IOException closeException) {
            }
        }
        return patterns;
    }

    /**
     * Returns null for a key that no store call has put.
     */
    public static BulletPattern[] getPatterns(String key) {
        return (BulletPattern[]) cache.get(key);
    }

    /**
     * Each key drops the last three characters of the listed name, so a nine-character entry
     * becomes a six-character key, and a name shorter than three characters throws.
     */
    public static void storeUserPatterns() {
        String dir = "user/";
        int i = 0;
        while (i < userFiles.length) {
            String file = userFiles[i];
            BulletPattern[] patterns = (BulletPattern[]) Assets.getGameData(
                    AssetPaths.resolvePath(dir + file), patternLoader);
            cache.put(
                    file.substring(0, file.length() - 3),
                    patterns);
            i++;
        }
    }

    /**
     * Same steps as loadUserPatterns, but it reads list.txt and resolves the file names without
     * the user/ prefix.
     */
    public static void loadPatterns() {
        patternFiles = GameAssets
                .readLines(AssetPaths.resolvePath("list.txt"));
        int i = 0;
        while (i < patternFiles.length) {
            String file = patternFiles[i];
            Assets.loadData(AssetPaths.resolvePath(file), patternLoader);
            i++;
        }
    }

    /**
     * Counterpart of storeUserPatterns for patternFiles; entries with equal keys overwrite
     * whatever the other store method put earlier.
     */
    public static void storePatterns() {
        int i = 0;
        while (i < patternFiles.length) {
            String file = patternFiles[i];
            BulletPattern[] patterns = (BulletPattern[]) Assets.getGameData(
                    AssetPaths.resolvePath(file), patternLoader);
            cache.put(
                    file.substring(0, file.length() - 3),
                    patterns);
            i++;
        }
    }

    /**
     * Passes the shooter together with group, groupWaitTime, groupDegreeDelta, num, waitTime,
     * degreeDelta, speedDelta and delay, in that order; every other field reaches callers only
     * through the getters.
     */
    public final OrbitAction createSpawner(Damageable shooter) {
        return OrbitAction.orbit(shooter, this.group, this.groupWaitTime,
                this.groupDegreeDelta, this.num, this.waitTime, this.degreeDelta,
                this.speedDelta, this.delay);
    }

    public final float getOffX() {
        return this.offX;
    }

    public final float getOffY() {
        return this.offY;
    }

    public final BulletType getBulletType() {
        return this.bulletType;
    }

    public final int getModel() {
        return this.model;
    }

    public final String getShooterPath() {
        return this.shooterPath;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public final float getMaxSpeed() {
        return this.maxSpeed;
    }

    public final float getMinSpeed() {
        return this.minSpeed;
    }

    public final float getDeltaSpeed() {
        return this.deltaSpeed;
    }

    public final float getDegree() {
        return this.degree;
    }

    public final float getMaxDeltaDegree() {
        return this.maxDeltaDegree;
    }

    public final float getDuration() {
        return this.duration;
    }

    public final boolean isCanThrough() {
        return this.canThrough;
    }

    public final float getBurstTime() {
        return this.burstTime;
    }

    public final boolean isDeltaSpeedChange() {
        return this.deltaSpeedChange;
    }
}
