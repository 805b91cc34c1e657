/*
 * GameActor.act calls this once per one-shot clip, in place of afterAnimation.
 */
package com.dorridex.game.lostspace.engine.event;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Told about an actor, for example when its one-shot clip has ended.
 */
public interface ActorListener {
	void onActorEvent(Actor actor);
}
