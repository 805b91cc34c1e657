/*
 * Gives every game screen a shared lifecycle built on the one Scene2D stage held by Layers. show
 * prepares the stage, attaches gesture and input listeners bound to this screen, and then calls
 * initScreen. render calls draw and then renders the stage, and hide disposes the screen and
 * clears the stage. Screen changes go through the Game held in screenManager, so setScreenManager
 * must run before changeScreen or changeScreenWithTransition.
 */
package com.dorridex.game.lostspace.purchase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.dorridex.game.lostspace.engine.transition.Transition;

/**
 * Abstract base screen for this game.
 * <p>
 * Extends libGDX {@code Screen} and adds Scene2D integration, screen transitions
 * and input gesture routing (debug logging only fires when debugLog is true).
 */
public abstract class BaseScreen implements Screen {

    // --- Fields ---

    public Game screenManager;

    /** Clear color handed to the stage on show. Opaque black. */
    private Color clearColor = new Color(0.0f, 0.0f, 0.0f, 1.0f);

    /** Set true to enable verbose gesture debug logs to System.out. */
    public boolean debugLog = false;

    /** Set from the graphics size on resize. */
    public static int screenWidth;
    public static int screenHeight;

    // --- Initialization (called from show()) ---

    public abstract void initScreen();

    // --- Globals ---

    /** Sets the screen manager used for screen changes. */
    protected final void setScreenManager(Game game) {
        // Until this runs, screenManager is null and both screen-change methods fail when they
        // dereference it.
        this.screenManager = game;
    }

    /** Switches to the given screen instantly, no transition. */
    public final void changeScreen(BaseScreen screen) {
        this.screenManager.setScreen(screen);
    }

    /** Switches to the given screen with the specified transition effect. */
    public final void changeScreenWithTransition(BaseScreen screen, Transition transition) {
        this.screenManager.setScreenWithTransition(screen, transition);
    }

    /**
     * The key and touch hooks do nothing and return false by default, and subclasses override only
     * the ones they need.
     */
    public boolean onKeyBack() {
        return false;
    }

    public boolean onKeyMenu() {
        return false;
    }

    public void onTouchUp() {
    }

    // --- Gesture callbacks ---

    /** Single-finger tap. */
    public final boolean onTap(int tapCount) {
        // Like the other gesture callbacks this is final, so subclasses cannot react to a tap
        // through it, and ScreenGestureListener.tap discards the result.
        log("tap quickly......." + tapCount);
        return false;
    }

    public boolean onTouchDown(int x, int y, int pointer) {
        return false;
    }

    public void onTouchDragged(int x, int y, int pointer) {
    }

    public final boolean onLongPress() {
        log("longPress.............");
        return false;
    }

    public final boolean onFling() {
        log("fling page.............");
        return false;
    }

    public final boolean onPan() {
        log("pan.............");
        return false;
    }

    public final boolean onPinch() {
        log("pan  pinching.............");
        return false;
    }

    public final boolean onZoom() {
        log("zoom.............");
        return false;
    }

    // --- Screen interface lifecycle ---

    @Override
    public abstract void dispose();

    public static void onEnter() {
    }

    public static void onExit() {
    }

    public static boolean isBlocking() {
        return false;
    }

    /** Disposes the screen and clears the stage. */
    @Override
    public void hide() {
        // Every hide disposes this screen, so a screen releases its resources each time it is
        // left, and the shared stage is emptied before the next screen's show refills it.
        dispose();
        Layers.clearStage();
    }

    @Override
    public void pause() {
        SoundPlayer.pauseAll();
    }

    @Override
    public void render(float delta) {
        // draw runs before the stage, so stage actors are painted over whatever draw renders.
        draw();
        Layers.renderStage();
    }

    @Override
    public void resize(int width, int height) {
        // The arguments are ignored in favour of Gdx.graphics, and the sizes are static, so every
        // screen reads the size from the last resize of any screen.
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
    }

    @Override
    public void resume() {
        SoundPlayer.resumeAll();
    }

    /** Called by libGDX when the screen becomes visible.
     *  - Sets the clear color and prepares the stage
     *  - Registers the gesture listener and the input listener
     *  - Calls initScreen() to let subclasses set up their content */
    @Override
    public void show() {
        // The listeners are added to the stage only after prepareStage, and initScreen runs last
        // so subclass content lands on a stage that already routes input to this screen.
        Layers.setClearColor(this.clearColor);
        Layers.prepareStage();
        // As a capture listener it sees each event before the actor it targets does.
        Layers.getStage().addCaptureListener(new ScreenGestureListener(this));
        Layers.getStage().addListener(new ScreenInputListener(this));
        initScreen();
    }

    public static boolean isTransparent() {
        return false;
    }

    public static boolean isModal() {
        return false;
    }

    /** Renders the screen contents. Called every frame from render(). */
    public abstract void draw();

    /** Returns true if the given key is currently held down. */
    public static boolean isKeyDown(int keyCode) {
        return Gdx.input.isKeyPressed(keyCode);
    }

    private void log(String msg) {
        if (this.debugLog) {
            System.out.println(msg);
        }
    }
}
