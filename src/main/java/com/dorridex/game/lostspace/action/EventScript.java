/*
 * Loads events from JSON text, each with an eventID, a name, an info string and script lines, and
 * builds an Action tree for an event on request. loadEvents applies the info string's key=value
 * substitutions to each line's arguments, then stores a ScriptEntry under the id. getAction walks
 * the lines recursively through runScript, sharing one static cursor. A "loop" line opens a block
 * that "endLoop" closes as a repeat. A block opened by "{" or "sync" becomes a sequence when
 * closed by "}" and a parallel when closed by "endSync". Every other line goes to ActionFactory.
 */
package com.dorridex.game.lostspace.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.StringUtil;

public final class EventScript {

    /**
     * Read position in the current script. It is static, so each nested runScript call advances
     * the same cursor its caller resumes from.
     */
    private static int scriptIndex = 0;
    /**
     * Maps an event id string to its ScriptEntry.
     */
    private ObjectMap events = new ObjectMap();

    public EventScript(FileHandle data) {loadEvents(AssetPaths.readText(data));}

	// Integer.MIN_VALUE marks the top-level call, which restarts reading at the first line.
	private static Action runScript (String[] ss, int loopTime) {
		if(loopTime == Integer.MIN_VALUE) scriptIndex = 0;
		
		Array<Action> actions = new Array<>();
		// Reaching the end of the lines with no closing keyword returns what was gathered as a
		// sequence; this is how the top-level call ends.
		while(scriptIndex < ss.length) {
			String[] parts = parseLine(ss[scriptIndex]);
			if(parts[0].equals("loop")) {
				scriptIndex++;
				int loop;
				try {
					loop = Integer.parseInt(parts[1]);
				} catch (NumberFormatException e) {
					// A non-numeric count of "true" gives -1, which Actions.repeat treats as
					// forever, and any other text gives 1. "loop 3" repeats three times.
					loop = Boolean.parseBoolean(parts[1]) ? -1 : 1;
				}
				// The recursive call consumes lines up to its closing keyword, so the outer loop
				// resumes just past the block.
				actions.add(runScript(ss, loop));
			} else if (parts[0].equals("{") || parts[0].equals("sync")) {
				scriptIndex++;
				actions.add(runScript(ss, 0));
			} else if (parts[0].equals("endLoop")) {
				scriptIndex++;
				return Actions.repeat(loopTime, Actions.sequence(actions.toArray(Action.class)));
			} else if (parts[0].equals("}")) {
				scriptIndex++;
				return Actions.sequence(actions.toArray(Action.class));
			} else if (parts[0].equals("endSync")) {
				scriptIndex++;
				return Actions.parallel(actions.toArray(Action.class));
			} else {
				scriptIndex++;
				Action a = ActionFactory.createAction(parts);
				if (a != null) actions.add(a);
			}
		}
		return Actions.sequence(actions.toArray(Action.class));
	}
	
	public static String[] parseLine(String s) {
		// Drops the first character, the line's leading marker, then trims and splits on spaces.
		// Example: ". moveTo 10,20,1,0" gives "moveTo" and "10,20,1,0", so arguments must not
		// contain spaces.
		s = s.substring(1,s.length());
		s = s.trim();
		String[] ss = StringUtil.split(s, " ");
		return ss;
	}

    @SuppressWarnings("unchecked")
    private void loadEvents(String data) {
        JsonValue actions = new JsonReader().parse(data).get("event");
        for (int i = 0; i < actions.size; i++) {
            JsonValue vv = actions.get(i);
            Array<String> names = new Array<>();
            String id = vv.getString("eventID");
            String name = vv.getString("name");
            String info = vv.getString("info");
            names.add(id);
            names.add(name);
            names.add(info);

			String[] script = StringUtil.toStringArray(vv.get("script"));
			// info holds comma-separated key=value pairs. When the split yields null, the script
			// lines are kept unchanged.
			String[] ss = StringUtil.split(info, ",");
			
			if(ss != null) {
				for(int j = 0; j < script.length; j++) {
					String[] parts = parseLine(script[j]);
					// Lines with no argument part, such as "}" or "endSync", are left as written.
					if(parts.length < 2) continue;
					for(int k = 0; k < ss.length; k++) {
						String[] temp = StringUtil.split(ss[k], "=");
						// replaceAll treats the key as a regular expression. Pairs apply in order,
						// so later pairs see earlier replacements. Example: info "X=120,Y=40"
						// turns "moveTo X,Y,1,0" into "moveTo 120,40,1,0".
						parts[1] = parts[1].replaceAll(temp[0], temp[1]);
					}
					// Restores a leading ". " so that parseLine's first-character strip still
					// works on the rewritten line. Any tokens after the arguments are dropped.
					script[j] = ". " + parts[0] + " " + parts[1];
				}
			}

            ScriptEntry entry = new ScriptEntry(this, names.toArray(String.class), script);
            events.put(id, entry);
        }
    }

    public final Action getAction(String id) {
        ScriptEntry entry = (ScriptEntry)events.get(id);
        // An unknown id gives null. Each call builds a fresh action tree from the stored lines.
        return entry == null ? null : runScript(entry.script, Integer.MIN_VALUE);
    }
}
