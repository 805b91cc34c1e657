/*
 * Plays a SpriteCache frame list in a loop: act() adds up the elapsed time, and draw() picks the
 * frame from that total.
 */
package com.dorridex.game.lostspace.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.dorridex.game.lostspace.engine.sprite.SpriteCache;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;

/**
 * A looping clip of a SpriteCache sprite as a plain actor (the boss previews). The frame is drawn
 * centred on the position; the size is the frame size, and the origin is measured from the
 * frame's corner and starts at its centre.
 */
public class NamedSprite extends Actor {

	private final Array<TextureAtlas.AtlasRegion> frames;
	private float time;

	public NamedSprite(String spriteName, String clip) {
		frames = SpriteCache.getFrames(spriteName, clip);
		// The first frame sets the size, so the clip needs at least one frame.
		TextureAtlas.AtlasRegion frame = frames.get(0);
		setSize(frame.originalWidth, frame.originalHeight);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The frame index wraps: with four frames, a time of 5.5 frame durations truncates to 5
		// and picks frame 1.
		TextureAtlas.AtlasRegion frame = frames.get((int) (time / GameActor.FRAME_DURATION) % frames.size);
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Offsets put a whitespace-stripped frame back where it sat in its original box.
		batch.draw(frame, getX() - getWidth() / 2 + frame.offsetX, getY() - getHeight() / 2 + frame.offsetY,
				getOriginX() - frame.offsetX, getOriginY() - frame.offsetY, frame.packedWidth, frame.packedHeight,
				getScaleX(), getScaleY(), getRotation());
		// Resets the tint so that later draws in the batch are not coloured by this actor.
		batch.setColor(Color.WHITE);
	}
}
