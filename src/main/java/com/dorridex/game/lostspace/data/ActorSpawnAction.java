/*
 * Spawns one animation effect at a fixed position and scale, then waits a set time before
 * reporting completion. The spawn happens on the first update, while elapsed is still zero, into
 * the given group or into the UI layer when the group is null.
 */
package com.dorridex.game.lostspace.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.actions.ActorUpdater;

final class ActorSpawnAction implements ActorUpdater {

	private final Group group;
	private final AnimationActor source;
	private final float startX;
	private final float startY;
	private final float scaleX;
	private final float scaleY;
	private final float time;
	float elapsed;

	ActorSpawnAction (Group group, AnimationActor source, float startX, float startY, float scaleX, float scaleY, float time) {
		this.group = group;
		this.source = source;
		this.startX = startX;
		this.startY = startY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.time = time;
	}

	@Override public final boolean update (float delta, Actor actor) {
		if (elapsed == 0f) {
			ActiveEffect effect;
			if (group==null) {
				effect = this.source.spawn(Layers.getLayer(Layer.ui), startX, startY);
			} else {
				effect = this.source.spawn(group, startX, startY);
			}
			if (scaleX==1f && scaleY==1f) { // no scaling
				effect.setScale(1f,1f);
			} else {
				effect.setScale(scaleX, scaleY);
			}
		}
	    boolean complete;
	    // Time 0.5 with 0.2-second frames gives false at elapsed 0.2, 0.4 and 0.6, then true on
	    // the fourth call, because elapsed is checked before it grows.
	    if (elapsed >= time) {
	        complete = true;
	    } else {
	        elapsed += delta;
	        complete = false;
	    }
	    return complete;
	}
}
