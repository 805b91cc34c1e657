package com.dorridex.game.lostspace.engine.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

/**
 * Shuffle transition. Slices the new screen into columns which slide in over the old screen with
 * shuffled offsets.
 *
 */
public final class ShuffleTransition extends Transition {

	private static final ShuffleTransition instance	= new ShuffleTransition();

	/**
	 * Returns an instance which interpolates the motions. This method only returns an instance of this
	 * the class to reduce allocation costs. To reduce memory further only one instance exists, so you
	 * may not use the return value of this class for multiple transitions at the same time! The
	 * duration is set to 0.3 seconds.
	 *
	 * @param interpolation optional interpolation of the motions
	 * @return shared instance
	 */
	public static ShuffleTransition create(Interpolation interpolation) {
		// All three fields are rewritten on every call, so calling create again reshuffles and
		// resets a transition that may still be running.
		instance.duration = 0.3f;
		// slide down
		instance.mode = 2;
		instance.interpolation = interpolation;
		instance.order.clear();
		// One column per entry; each holds a distinct rank 0 to 239 that, after shuffling, sets
		// how far its column starts off screen.
		for (int i = 0; i < 240; i++) {
			instance.order.add(i);
		}
		instance.order.shuffle();
		return instance;
	}

	private Interpolation	interpolation;
	/** 1 slides up, 2 slides down, 3 alternates between both. */
	private int				mode;
	private Array			order	= new Array();

	@Override
	public final void render (SpriteBatch batch,Texture oldScreen,Texture newScreen,float percentage) {
		    float h = oldScreen.getHeight();
		    float w = oldScreen.getWidth();
		    // A width of 800 gives columns 3.33 pixels wide, which together span the whole width.
		    float partWidth = w / order.size;
		    Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		    batch.begin();
		    // Drawn with flipY like the new columns below, so both textures share one orientation.
		    batch.draw(oldScreen, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, oldScreen.getWidth(), oldScreen.getHeight(), false, true);
		    float pos = interpolation == null ? percentage : interpolation.apply(percentage);
		    for (int i = 0; i < order.size; i++) {
		      float x = i * partWidth;
		      // The start offset runs from h to just under 2h. With rank 120 and h = 480 it is
		      // (0.5 + 1) * 480 = 720. Every column reaches y = 0 at pos 1.
		      float ah = ((float)((Integer)order.get(i)).intValue() / order.size + 1) * h;
		      
		      float y = 0;
		      switch(mode){
		      	case 1: 
		      		y = -ah + ah * pos;
		      		break;
		      	case 2:
		      		 y = ah - ah * pos;
		      		break;
		      	case 3:
		      		y = i % 2 == 0 ? -ah + ah * pos : ah - ah * pos;
		      		break;
		      }
		      batch.draw(newScreen, x, y,0,0, partWidth, h, 1, 1, 0, (int) x, 0, (int) Math.ceil(partWidth), newScreen.getHeight(), false, true);
		    }
		    batch.end();
	}
}
