/*
 * Holds one event's id, name and info strings, plus its substituted script lines.
 */
package com.dorridex.game.lostspace.action;

final class ScriptEntry {
    final EventScript owner;
    String[] info, script;

    public ScriptEntry(EventScript o, String[] n, String[] s) {owner = o; info = n; script = s;}
}
