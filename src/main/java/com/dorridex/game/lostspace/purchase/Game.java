package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.dorridex.game.lostspace.engine.transition.Transition;

/**
 * An abstract class generically representing the game instance. During the frames of the loop, such
 * {@link #render()} or {@link #resize(int, int)} the current game screen is called.
 *
 */
public abstract class Game implements ApplicationListener {
	/** Enables transitions between screens. **/
	private static boolean			transitionsEnabled	= true;

	/** The only screen of the game to be rendered. */
	private BaseScreen				screen;
	/** The only batch to render screen transitions. */
	private SpriteBatch				batch;
	/** The screen to transit from. */
	private FrameBuffer				oldBuffer;
	/** The screen to transit to. */
	private FrameBuffer				newBuffer;
	/** The current transition, or <b>null</b> to render the screen normally. */
	private Transition				transition;
	/** Elapsed time since the beginning of the transition. */
	private float					elapsed;
	/** An indicator whether the transition has finished. */
	private boolean					finished;

	@Override
	public void dispose() {
		// The buffers exist only once batch does, which is created on the first transition.
		if (screen != null) screen.hide();
		if (batch != null) {
			oldBuffer.dispose();
			screen = null;
			newBuffer.dispose();
			batch.dispose();
			batch = null;
		}
	}

	@Override
	public void pause() {
		if (screen != null)
		{
			screen.pause();
		}
	}
	
	@Override
	public void render() {
		if (finished || !transitionsEnabled || transition == null)
			// When rendering the screen normally, pass 0 as no time elapsed since the last call.
			screen.render(0);
		else {
			// Capped by the max delta so one long frame does not skip most of the transition.
			float delta = Math.min(Layers.getDeltaTime(), Layers.getMaxDeltaTime());
			float duration = transition.duration;
			
			// If the transition has ended, stop rendering transition.
			elapsed = Math.min(elapsed + delta, duration);
			// Nothing is drawn on the frame that ends the transition; the next call renders the
			// screen normally.
			if (elapsed >= duration) {
				transition = null;
				finished = true;
			}
			
			// Render the current screen in a buffer and draw the transition frame.
			else {
				newBuffer.begin();
				screen.render(delta);
				newBuffer.end();
				// For example, elapsed 0.15 of 0.3 gives 0.5.
				float percentage = elapsed / duration;
				transition.render(batch, oldBuffer.getColorBufferTexture(), newBuffer.getColorBufferTexture(), percentage);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null) {
			screen.resize(width, height);
		}
	}

	@Override
	public void resume() {
		if (screen != null) {
			// Queued assets are loaded, blocking, before the screen resumes.
			Assets.finishLoading();
			screen.resume();
		}
	}
	
	/**
	 * Sets the only visible screen. For transitions, refer to
	 * {@link #setScreenWithTransition(BaseScreen, Transition)}.
	 *
	 * @param newScreen the screen to set
	 */
	public final void setScreen(BaseScreen newScreen) {
		setScreenWithTransition(newScreen, null);
	}

	/**
	 * Sets the only visible screen, and shows it with an optional transition. The current screen is
	 * hidden.
	 * <p>
	 * For a transition, the current screen is rendered once into a frame buffer before it is hidden,
	 * and the new screen is rendered into another frame buffer in every frame of the transition.
	 *
	 * @param newScreen the screen to set
	 * @param transition optional transition, or <b>null</b> to show the target immediately
	 */
	public final void setScreenWithTransition(BaseScreen newScreen, Transition transition) {
		System.gc();
		
		// Let the screen know its game.
		newScreen.setScreenManager(this);
		
		if (!transitionsEnabled || transition == null) {
			if (screen != null) screen.hide();
			screen = newScreen;
			screen.show();
			finished = true;
		}
		else {
			int width = Gdx.graphics.getWidth();
			int height = Gdx.graphics.getHeight();
			finished = false;
			
			// Buffers of an old size, from before the window was resized, are made anew.
			if (batch != null && (oldBuffer.getWidth() != width || oldBuffer.getHeight() != height)) {
				oldBuffer.dispose();
				newBuffer.dispose();
				batch.dispose();
				batch = null;
			}
			// Create buffers on first time.
			if (batch == null) {
				// Sized for 2 sprites, so the batch flushes every 2 draws; the shuffle transition
				// draws 241 per frame. Both buffers take the window's size at this transition.
				batch = new SpriteBatch(2);
				oldBuffer = new FrameBuffer(Pixmap.Format.RGB565, width, height, false);
				newBuffer = new FrameBuffer(Pixmap.Format.RGB565, width, height, false);
			}
			
			// Render current screen to a buffer and then hide it.
			if (screen != null) {
				// The old screen is captured once, before it is hidden; it stays frozen for the
				// whole transition.
				oldBuffer.begin();
				screen.render(0.0f);
				oldBuffer.end();
				screen.hide();
			}
			
			// Setup other screen for transition rendering.
			screen = newScreen;
			screen.show();
			// Sized to the buffer before its first render in render().
			screen.resize(width, height);
			
			// Remember the transition object and reset the time.
			this.transition = transition;
			// A new transition restarts from 0 even if a previous one was still running.
			elapsed = 0.0F;
		}
	}
}
