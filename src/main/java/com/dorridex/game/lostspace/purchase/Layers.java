/*
 * Owns the single scene2d stage, the fixed stack of layer groups that every screen draws into, and
 * a table of per-frame callbacks. The groups are made when the class loads, so actors can be added
 * to a layer before init() creates the stage and attaches them. Everything that touches the stage
 * itself needs init() first. Each frame, renderStage() runs the callbacks, advances the stage and
 * draws it. clearStage() empties the layers between screens, while the callbacks survive.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorridex.game.lostspace.LostSpaceGame;

import java.util.LinkedHashMap;

/**
 * The scene of the game: one stage, 480 wide and {@link LostSpaceGame#scaledHeight} high with y
 * pointing down, whose root holds a {@link LayerGroup} for every {@link Layer} in layer order. It also
 * runs the named {@link FrameListener}s once in every frame.
 *
 */
public final class Layers {

	/** Longest frame time handed on, in seconds; the same cap as Stage.act(). */
	private static final float	maxDeltaTime	= 1 / 30f;

	/** null until {@link #init()}, which needs GL. */
	private static Stage		stage;
	/**
	 * Copied into by setClearColor, so callers keep their own Color object.
	 */
	private static final Color	clearColor		= new Color(0, 0, 0, 1);
	/** Frame listeners by name, run in the order they were first added. */
	private static final LinkedHashMap<String, FrameListener>	listeners	= new LinkedHashMap<String, FrameListener>();

	// Static initializer. The groups need no GL, so layers can be filled before the stage exists.
	static {
		for (Layer layer : Layer.values()) {
			layer.setGroup(new LayerGroup());
		}
	}

	/** Creates the stage and puts the layer groups on its root, bottom layer first. */
	public static void init() {
		// The false argument lets the 480-unit-wide view stretch to the window instead of keeping
		// its aspect ratio.
		stage = new Stage(480, LostSpaceGame.scaledHeight, false);
		// y-down, as Assets flips every region, font and emitter.
		((OrthographicCamera) stage.getCamera()).setToOrtho(true, 480, LostSpaceGame.scaledHeight);
		// Attached in enum order, and later children draw on top, so the last Layer constant ends
		// up frontmost.
		for (Layer layer : Layer.values()) {
			stage.addActor(layer.getGroup());
		}
	}

	public static Stage getStage() {
		return stage;
	}

	public static void add(Layer layer, Actor actor) {
		layer.getGroup().addActor(actor);
	}

	/** Same as {@link #add(Layer, Actor)}. */
	public static void addToLayer(Layer layer, Actor actor) {
		add(layer, actor);
	}

	/** Same as {@link #add(Layer, Actor)}. */
	public static void addActor(Layer layer, Actor actor) {
		add(layer, actor);
	}

	/** Same as {@link #add(Layer, Actor)}. */
	public static void addGroup(Layer layer, Actor actor) {
		add(layer, actor);
	}

	public static void removeActor(Layer layer, Actor actor) {
		layer.getGroup().removeActor(actor);
	}

	/** Removes all actors of the layer. */
	public static void clear(Layer layer) {
		layer.getGroup().clearChildren();
	}

	public static LayerGroup getLayer(Layer layer) {
		return layer.getGroup();
	}

	/**
	 * Adds a listener to be run in every frame until it returns <b>true</b>. A listener added earlier
	 * with the same name is replaced.
	 */
	public static void add(String name, FrameListener listener) {
		listeners.put(name, listener);
	}

	/** Time since the last frame, at most {@link #getMaxDeltaTime()}. */
	public static float getDeltaTime() {
		// Capping keeps one slow frame from moving things too far: a 0.1 s stall is handed on as
		// about 0.033 s, so the game briefly runs slow instead of jumping.
		return Math.min(Gdx.graphics.getDeltaTime(), maxDeltaTime);
	}

	public static float getMaxDeltaTime() {
		return maxDeltaTime;
	}

	/** Full length of a laser beam before a hit shortens it: it reaches the top from anywhere. */
	public static float getLaserMaxLength() {
		return LostSpaceGame.scaledHeight;
	}

	public static void setClearColor(Color color) {
		clearColor.set(color);
	}

	/** Makes the stage take the input of the screen being shown. */
	public static void prepareStage() {
		// Needs init() first; before that the input processor is set to null.
		Gdx.input.setInputProcessor(stage);
	}

	/** Runs the frame listeners, then acts and draws the stage. */
	public static void renderStage() {
		float delta = getDeltaTime();
		// Copies, since listeners change screens and add listeners while they run.
		String[] names = listeners.keySet().toArray(new String[0]);
		// Listeners put in while the loop runs are not in these arrays, so they first run on the
		// next frame; one replaced mid-loop still gets this frame's call.
		FrameListener[] running = listeners.values().toArray(new FrameListener[0]);
		for (int i = 0; i < names.length; i++) {
			// Removed only if the name was not given to another listener meanwhile.
			if (running[i].act(delta)) listeners.remove(names[i], running[i]);
		}
		// Listeners see the same capped delta as the stage, and they run before it, so their
		// changes show in this frame's draw.
		stage.act(delta);
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	/**
	 * Empties every layer and removes the listeners of the hidden screen from the root. The frame
	 * listeners stay.
	 */
	public static void clearStage() {
		// Group.clear() drops each layer's children and also that group's own actions and
		// listeners.
		for (Layer layer : Layer.values()) {
			layer.getGroup().clear();
		}
		// The root's listeners, such as a screen's input listener, are removed here, since the
		// layer loop does not reach the root.
		stage.getRoot().clearListeners();
		stage.unfocusAll();
	}
}
