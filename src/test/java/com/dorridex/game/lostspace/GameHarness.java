/*
 * Drives one LWJGL instance of the game from JUnit. start() launches it once on a deleted save and
 * plays through the opening screens, and later tests reuse that running game. Test code runs on
 * its own thread and reaches game state only through call() and run(), which post work to the
 * render thread and block for the answer. The finders, hit checks and readers marked for the
 * render thread are meant to run inside such calls. Taps go through the stage's hit test from
 * window coordinates, so a covered or off-window control fails the test with a reason.
 */
package com.dorridex.game.lostspace;

import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.Game;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.screens.MenuScreen;
import com.dorridex.game.lostspace.screens.OpenScreen;

/**
 * The one running game that every GL test drives (LWJGL 2 opens one window per JVM). It is started
 * the way the launcher starts it, on a fresh save; tests then act as a player does, through the
 * controls on the stage, and read the result on the render thread.
 */
public final class GameHarness {

	/**
	 * A relative name, resolved against the working directory both by File in start() and by
	 * Gdx.files.local in the save helpers.
	 */
	public static final String SAVE = "sg_game_ld2014_0";

	private static boolean started;

	private GameHarness() {
	}

	/**
	 * Starts the game once per JVM on a fresh save and plays its start as a new player does: touch to
	 * continue on the logo screen, claim the first day's gift, then close the notice board the menu
	 * opens. Skips where the natives can't run.
	 */
	public static synchronized void start() {
		String arch = System.getProperty("os.arch");
		// On other architectures the test is skipped rather than failed.
		Assume.assumeTrue("libGDX 0.9.9 desktop natives are x86 only", arch.matches("x86|amd64|x86_64|i386"));
		if (started) return;
		// Set before launching, so a launch that fails is not retried by later tests.
		started = true;
		// Deleting the save makes every run begin as a new player.
		new File(SAVE).delete();
		DesktopLauncher.main(new String[0]);
		waitUntil("the logo screen", 60, new Callable<Boolean>() {
			public Boolean call() {
				return screen() instanceof OpenScreen;
			}
		});
		// The taps follow the order in which the screens appear, and each tap waits up to 10 s for
		// its control to become reachable.
		tap(listener("screens.StartClickListener"));
		waitForScreen(MenuScreen.class, 10);
		tap(listener("screens.GiftClaimListener"));
		tap(listener("screens.MenuButtonListener"));
		tap(listener("screens.CloseDialogClickListener"));
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T call(final Callable<T> callable) {
		// Slot 0 holds the return value and slot 1 anything thrown; the latch publishes both to
		// the waiting thread.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = callable.call();
				} catch (Throwable t) {
					result[1] = t;
				}
				// Counted down after the catch, so the test thread wakes even when the call
				// throws.
				done.countDown();
			}
		});
		try {
			// Calling this from the render thread would block the only thread that runs the posted
			// work, so the wait would end in this failure.
			if (!done.await(30, TimeUnit.SECONDS)) fail("the render thread did not answer");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Errors, JUnit assertion failures included, pass through unchanged so they fail the test
		// as written; everything else is wrapped unchecked.
		if (result[1] instanceof Error) throw (Error) result[1];
		if (result[1] != null) throw new RuntimeException((Throwable) result[1]);
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void run(final Runnable runnable) {
		call(new Callable<Object>() {
			public Object call() {
				runnable.run();
				return null;
			}
		});
	}

	/** Polls the condition on the render thread until it holds. */
	public static void waitUntil(String what, float seconds, Callable<Boolean> condition) {
		waitUntil(what, seconds, condition, () -> {});
	}

	/** Polls the condition on the render thread until it holds, doing what the player does meanwhile between polls. */
	public static void waitUntil(String what, float seconds, Callable<Boolean> condition, Runnable meanwhile) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			// No poll is made while Gdx.app is still null.
			if (Gdx.app != null && Boolean.TRUE.equals(call(condition))) return;
			meanwhile.run();
			// Each round costs one render-thread round trip plus 50 ms, so seconds is a wall-clock
			// bound that is checked only between rounds.
			sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/** Waits until the game shows a screen of this class, after its transition. */
	public static <T extends BaseScreen> T waitForScreen(final Class<T> type, float seconds) {
		waitUntil(type.getSimpleName(), seconds, new Callable<Boolean>() {
			public Boolean call() {
				// Both must hold: the screen is current, and the Game has finished its transition.
				return type.isInstance(screen()) && !inTransition();
			}
		});
		return type.cast(call(new Callable<BaseScreen>() {
			public BaseScreen call() {
				return screen();
			}
		}));
	}

	/**
	 * Waits for the main menu and, as a player does, taps away what covers it on entry: the teaching
	 * panel shown from day 2 until read, then the notice board.
	 */
	public static MenuScreen waitForMenu() {
		MenuScreen menu = waitForScreen(MenuScreen.class, 10);
		// a test that shows the menu over the menu (the game never does) has the old one's dispose clear the handle
		run(() -> MenuScreen.instance = menu);
		// Each cover is tapped only if a visible control for it exists, and the panel is closed
		// before the notice board.
		for (String cover : new String[] { "screens.MenuButtonListener", "screens.CloseDialogClickListener" }) {
			Class<? extends EventListener> close = listener(cover);
			if (call(() -> find(close) != null)) tap(close);
		}
		return menu;
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static Game game() {
		return (Game) ((LwjglApplication) Gdx.app).getApplicationListener();
	}

	/** The screen the game shows now. Call on the render thread. */
	public static BaseScreen screen() {
		// Reads Game's private screen field by reflection, so the name must match the field.
		return (BaseScreen) field(Game.class, "screen");
	}

	public static boolean inTransition() {
		// The game counts as in transition while Game's private finished flag is false.
		return !(Boolean) field(Game.class, "finished");
	}

	private static Object field(Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			// Reads the field off the live Game instance, so Gdx.app must already be set.
			return f.get(game());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Changes to the screen the factory makes, as the game's own buttons do. Call on the render thread. */
	public static void show(BaseScreen next) {
		screen().changeScreen(next);
	}

	/** The first visible actor on the stage that carries a listener of this class, or null. Call on the render thread. */
	public static Actor find(Class<? extends EventListener> listener) {
		return find(Layers.getStage().getRoot(), listener, 0);
	}

	/** The n-th (from 0) visible actor on the stage that carries a listener of this class. Call on the render thread. */
	public static Actor find(Class<? extends EventListener> listener, int n) {
		return find(Layers.getStage().getRoot(), listener, n);
	}

	/**
	 * A match counter shared by find and search. It is reset on each find, so only one search may
	 * run at a time, which running on the render thread ensures.
	 */
	private static int seen;

	private static Actor find(Group root, Class<? extends EventListener> listener, int n) {
		seen = 0;
		return search(root, listener, n);
	}

	private static Actor search(Actor actor, Class<? extends EventListener> listener, int n) {
		// A hidden actor hides its whole subtree from the search.
		if (!actor.isVisible()) return null;
		for (EventListener l : actor.getListeners()) {
			// The search is depth first and preorder: an actor is checked before its children, and
			// each matching listener counts. So with n = 1, an actor holding two matches is
			// returned itself on the second.
			if (listener.isInstance(l) && seen++ == n) return actor;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = search(child, listener, n);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Waits, as a player does while a screen or popup settles, until a finger can reach the actor that
	 * carries the listener, then taps it; fails with the reason when it never can.
	 */
	public static void tap(final Class<? extends EventListener> listener) {
		tap(listener, 0);
	}

	public static void tap(final Class<? extends EventListener> listener, final int n) {
		long end = System.currentTimeMillis() + 10000;
		String why;
		// Finding and checking run in one render-thread call, so the reason describes one
		// consistent frame.
		while ((why = call(() -> {
			Actor actor = find(listener, n);
			return actor == null ? "no control with " + listener.getSimpleName() : unreachable(actor);
		})) != null) {
			// Times out after 10 s with the last reason, such as the name of the covering control.
			if (System.currentTimeMillis() > end) fail(why);
			sleep(50);
		}
		// Finds and checks again when tapping, since the stage may change between polls.
		run(() -> tap(find(listener, n)));
	}

	/**
	 * Presses and releases at the actor's centre in window coordinates through the game's input
	 * processor, as a finger does; fails with the control's name when that point is off the window or
	 * another actor takes the hit. Call on the render thread.
	 */
	public static void tap(Actor actor) {
		String why = unreachable(actor);
		if (why != null) fail(why);
		Vector2 at = centre(actor);
		// Down and up arrive in the same frame, with pointer 0 and button 0, through whatever
		// input processor the game set.
		Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
		Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
	}

	/** Whether a finger can reach the control at its centre. Call on the render thread. */
	public static boolean hittable(Actor actor) {
		return actor != null && unreachable(actor) == null;
	}

	/** Why a finger at the control's centre misses it, or null when it reaches it. Call on the render thread. */
	public static String unreachable(Actor actor) {
		Vector2 at = centre(actor);
		int x = (int) at.x, y = (int) at.y;
		// In window coordinates, x runs from 0 to width minus 1 and y from 0 to height minus 1.
		if (x < 0 || y < 0 || x >= Gdx.graphics.getWidth() || y >= Gdx.graphics.getHeight())
			return name(actor) + " has its centre (" + x + ", " + y + ") outside the window";
		Stage stage = Layers.getStage();
		Vector2 point = stage.screenToStageCoordinates(new Vector2(x, y));
		// Only touchable actors can be hit. isDescendantOf also counts the actor itself, so a hit
		// on it or on any child reaches it.
		Actor hit = stage.hit(point.x, point.y, true);
		if (hit == null || !hit.isDescendantOf(actor))
			return name(actor) + " at (" + x + ", " + y + ") is " + (hit == null ? "not hit" : "covered by " + name(hit));
		return null;
	}

	/** Whether the actor lies wholly inside the window. Call on the render thread. */
	public static boolean inWindow(Actor actor) {
		return stageArea().contains(bounds(actor));
	}

	/** The stage's whole area, which fills the window. */
	private static Rectangle stageArea() {
		Stage stage = Layers.getStage();
		return new Rectangle(0, 0, stage.getWidth(), stage.getHeight());
	}

	/** The actor's centre in window coordinates. */
	private static Vector2 centre(Actor actor) {
		return Layers.getStage().stageToScreenCoordinates(bounds(actor).getCenter(new Vector2()));
	}

	/**
	 * The actor's bounds in stage coordinates. A group with no size of its own takes taps on what it
	 * holds (a tap-anywhere cover, the plane wheel), so its bounds are the part of its shown
	 * children's that lies on the stage.
	 */
	private static Rectangle bounds(Actor actor) {
		Rectangle area = null;
		// Only a group with zero width and height takes the union of its visible children; a sized
		// group uses its own box.
		if (actor instanceof Group && actor.getWidth() == 0 && actor.getHeight() == 0) {
			for (Actor child : ((Group) actor).getChildren())
				if (child.isVisible()) area = area == null ? bounds(child) : area.merge(bounds(child));
			Rectangle shown = new Rectangle();
			// The union is clipped to the stage. If the two do not overlap, the unclipped union is
			// kept, so unreachable then reports the centre as off the window. A group with no
			// visible child falls through to its own zero-size box.
			if (area != null) return Intersector.intersectRectangles(area, stageArea(), shown) ? shown : area;
		}
		// Mapping all four corners covers rotation and scale: an unrotated 100 by 40 actor at (20,
		// 30) maps to corners from (20, 30) to (120, 70), which gives the box 20, 30, 100, 40.
		for (float[] corner : new float[][] { { 0, 0 }, { actor.getWidth(), 0 }, { 0, actor.getHeight() }, { actor.getWidth(), actor.getHeight() } }) {
			Vector2 at = actor.localToStageCoordinates(new Vector2(corner[0], corner[1]));
			if (area == null) area = new Rectangle(at.x, at.y, 0, 0);
			else area.merge(new Rectangle(at.x, at.y, 0, 0));
		}
		return area;
	}

	/** The control's listener classes, or its own class where it has none. */
	private static String name(Actor actor) {
		StringBuilder name = new StringBuilder();
		// Listener names are joined with a plus, such as A+B.
		for (EventListener l : actor.getListeners()) name.append(name.length() == 0 ? "" : "+").append(l.getClass().getSimpleName());
		return name.length() == 0 ? actor.getClass().getSimpleName() : name.toString();
	}

	/** A finger pressed at (x, y) in stage units, dragged by (dx, dy) in steps, and lifted. */
	public static void drag(final float x, final float y, float dx, float dy, final int steps) {
		final Stage stage = Layers.getStage();
		final Vector2 from = call(new Callable<Vector2>() {
			public Vector2 call() {
				return stage.stageToScreenCoordinates(new Vector2(x, y));
			}
		});
		// Deltas are scaled from stage units to window pixels: with a 960-pixel-wide window, a dx
		// of 10 becomes 20 pixels.
		final float sx = dx * Gdx.graphics.getWidth() / stage.getWidth();
		final float sy = dy * Gdx.graphics.getHeight() / stage.getHeight();
		// Events go to the stage directly, one render-thread call each, so frames can pass between
		// them as they do with a real finger.
		run(new Runnable() {
			public void run() {
				stage.touchDown((int) from.x, (int) from.y, 0, 0);
			}
		});
		// Each step moves step/steps of the way, so 3 steps reach a third, two thirds and then the
		// full offset, 20 ms apart on the test thread.
		for (int i = 1; i <= steps; i++) {
			final int step = i;
			run(new Runnable() {
				public void run() {
					stage.touchDragged((int) (from.x + sx * step / steps), (int) (from.y + sy * step / steps), 0);
				}
			});
			sleep(20);
		}
		run(new Runnable() {
			public void run() {
				stage.touchUp((int) (from.x + sx), (int) (from.y + sy), 0, 0);
			}
		});
	}

	/** The first visible label on the stage showing this text, or null. Call on the render thread. */
	public static Label label(String text) {
		return label(Layers.getStage().getRoot(), text);
	}

	/** The first visible label under this actor showing this text, or null. Call on the render thread. */
	public static Label label(Actor actor, String text) {
		if (!actor.isVisible()) return null;
		// Matches the whole text exactly; a label inside a hidden parent is not found.
		if (actor instanceof Label && text.equals(((Label) actor).getText().toString())) return (Label) actor;
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				Label found = label(child, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** How many visible or hidden actors under this one, itself included, pass the test. Call on the render thread. */
	public static int count(Actor actor, java.util.function.Predicate<Actor> test) {
		// Unlike find and label, this visits hidden actors too.
		int n = test.test(actor) ? 1 : 0;
		if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) n += count(child, test);
		return n;
	}

	/**
	 * Enters level 1 on easy (mode 1) through the loading screen, as the plane-select start button
	 * does, and waits for the game screen.
	 */
	public static com.dorridex.game.lostspace.screens.GameScreen enterLevel() {
		run(() -> {
			com.dorridex.game.lostspace.hud.LevelManager.setMode((byte) 1);
			com.dorridex.game.lostspace.hud.LevelManager.setDifficulty((byte) 0);
			com.dorridex.game.lostspace.data.GameState.setRank(1);
			com.dorridex.game.lostspace.screens.LoadingScreen.showLoading(0, screen());
		});
		// Allows up to 30 s for loading, until the game screen is current and out of its
		// transition.
		return waitForScreen(com.dorridex.game.lostspace.screens.GameScreen.class, 30);
	}

	/** A listener class under the game's package by name (most are package-private), e.g. "hud.BackClickListener". */
	@SuppressWarnings("unchecked")
	public static Class<? extends EventListener> listener(String name) {
		try {
			// Prefixes the game's root package. The cast is unchecked, so a class that is not a
			// listener is returned without error.
			return (Class<? extends EventListener>) Class.forName("com.dorridex.game.lostspace." + name);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Closes the shield offer that pauses a level (popup 0, at a boss's arrival with no shield left) with
	 * its close, as a player does, and waits for the play to resume; does nothing while none is open or
	 * the plane is down.
	 */
	public static void closeShieldOffer() {
		final Class<? extends EventListener> close = listener("hud.BackClickListener");
		// The three checks run in one render-thread call so that they describe the same frame: the
		// plane must be alive, play paused and the close reachable.
		if (!call(() -> com.dorridex.game.lostspace.hud.GameScene.getPlayer().isAlive()
				&& com.dorridex.game.lostspace.hud.GameScene.getPaused() && hittable(find(close)))) return;
		tap(close);
		waitUntil("the play to resume", 10, () -> !com.dorridex.game.lostspace.hud.GameScene.getPaused());
	}

	/**
	 * Steers the player into the enemy fire, as a careless player does, until the player is shot down,
	 * closing the shield offer that opens meanwhile.
	 */
	public static void crash() {
		long end = System.currentTimeMillis() + 90000;
		// Gives up after 90 s. Each round first closes any offer, then drags sideways toward the
		// bullet in three steps, starting at (240, 750), the stage's horizontal centre. When no
		// bullet is found it waits 100 ms instead.
		while (call(() -> com.dorridex.game.lostspace.hud.GameScene.getPlayer().isAlive())) {
			if (System.currentTimeMillis() > end) fail("the player was never hit");
			closeShieldOffer();
			float dx = call(() -> aimAtFire());
			if (dx != 0) drag(240, 750, dx, 0, 3);
			else sleep(100);
		}
	}

	/** Stage units from the player to the nearest enemy bullet coming at it, or 0 (also while paused). */
	private static float aimAtFire() {
		// The gap is converted at 480/680, so 68 sprite units come out as 48 stage units for drag.
		Actor player = com.dorridex.game.lostspace.hud.GameScene.getPlayer(), next = null;
		if (com.dorridex.game.lostspace.hud.GameScene.getPaused()) return 0;
		// With y pointing down, a bullet above the player has a smaller y, and the one with the
		// largest such y is the closest. With the player at 700 and bullets at 300 and 650, the
		// bullet at 650 is chosen.
		for (Actor bullet : com.dorridex.game.lostspace.hud.GameScene.getPickupLayer().getChildren())
			if (bullet.getY() < player.getY() && (next == null || bullet.getY() > next.getY())) next = bullet;
		// sprite units are 680 across the 480-wide stage
		return next == null ? 0 : (next.getX() - player.getX()) * 480f / 680f;
	}

	/** Saves the progress as the game does and returns the save file, for restoreProgress to put back. */
	public static byte[] keepProgress() {
		com.dorridex.game.lostspace.purchase.SaveManager.save();
		// Reads back, as raw bytes, the file the save just wrote.
		return Gdx.files.local(SAVE).readBytes();
	}

	/** Puts a kept save file back and loads it as the boot does, undoing a test's changes to the progress. */
	public static void restoreProgress(byte[] save) {
		Gdx.files.local(SAVE).writeBytes(save, false);
		// The file is written before the load so that the load reads the kept bytes; upgrades are
		// applied only after the load.
		com.dorridex.game.lostspace.purchase.SaveManager.load();
		com.dorridex.game.lostspace.data.GameState.applyUpgrades();
	}
}
