package com.dorridex.game.lostspace;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.Game;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.screens.OpenScreen;

/**
 * The one running game that every GL test drives (LWJGL 2 opens one window per JVM). It is started
 * the way the launcher starts it, on a fresh save; tests then act as a player does, through the
 * controls on the stage, and read the result on the render thread.
 */
public final class GameHarness {

	public static final String SAVE = "sg_game_ld2014_0";

	private static boolean started;

	private GameHarness() {
	}

	/** Starts the game once per JVM and waits for the logo screen. Skips where the natives can't run. */
	public static synchronized void start() {
		String arch = System.getProperty("os.arch");
		Assume.assumeTrue("libGDX 0.9.9 desktop natives are x86 only", arch.matches("x86|amd64|x86_64|i386"));
		if (started) return;
		started = true;
		new File(SAVE).delete();
		DesktopLauncher.main(new String[0]);
		waitUntil("the logo screen", 60, new Callable<Boolean>() {
			public Boolean call() {
				return screen() instanceof OpenScreen;
			}
		});
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T call(final Callable<T> callable) {
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = callable.call();
				} catch (Throwable t) {
					result[1] = t;
				}
				done.countDown();
			}
		});
		try {
			if (!done.await(30, TimeUnit.SECONDS)) fail("the render thread did not answer");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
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
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && Boolean.TRUE.equals(call(condition))) return;
			sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/** Waits until the game shows a screen of this class, after its transition. */
	public static <T extends BaseScreen> T waitForScreen(final Class<T> type, float seconds) {
		waitUntil(type.getSimpleName(), seconds, new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(screen()) && !inTransition();
			}
		});
		return type.cast(call(new Callable<BaseScreen>() {
			public BaseScreen call() {
				return screen();
			}
		}));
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
		return (BaseScreen) field(Game.class, "screen");
	}

	public static boolean inTransition() {
		return !(Boolean) field(Game.class, "finished");
	}

	private static Object field(Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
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

	private static int seen;

	private static Actor find(Group root, Class<? extends EventListener> listener, int n) {
		seen = 0;
		return search(root, listener, n);
	}

	private static Actor search(Actor actor, Class<? extends EventListener> listener, int n) {
		if (!actor.isVisible()) return null;
		for (EventListener l : actor.getListeners()) {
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

	/** Taps the actor that carries the listener, on the render thread; fails when no such control shows. */
	public static void tap(final Class<? extends EventListener> listener) {
		tap(listener, 0);
	}

	public static void tap(final Class<? extends EventListener> listener, final int n) {
		run(new Runnable() {
			public void run() {
				Actor actor = find(listener, n);
				assertNotNull("no control with " + listener.getSimpleName(), actor);
				tap(actor);
			}
		});
	}

	/** Presses and releases the actor at its centre, as a finger does. Call on the render thread. */
	public static void tap(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(actor, InputEvent.Type.touchDown, at);
		touch(actor, InputEvent.Type.touchUp, at);
	}

	private static void touch(Actor actor, InputEvent.Type type, Vector2 at) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStage(Layers.getStage());
		event.setStageX(at.x);
		event.setStageY(at.y);
		event.setPointer(0);
		event.setButton(0);
		actor.fire(event);
	}

	/** A finger pressed at (x, y) in stage units, dragged by (dx, dy) in steps, and lifted. */
	public static void drag(final float x, final float y, float dx, float dy, final int steps) {
		final Stage stage = Layers.getStage();
		final Vector2 from = call(new Callable<Vector2>() {
			public Vector2 call() {
				return stage.stageToScreenCoordinates(new Vector2(x, y));
			}
		});
		final float sx = dx * Gdx.graphics.getWidth() / stage.getWidth();
		final float sy = dy * Gdx.graphics.getHeight() / stage.getHeight();
		run(new Runnable() {
			public void run() {
				stage.touchDown((int) from.x, (int) from.y, 0, 0);
			}
		});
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
		return waitForScreen(com.dorridex.game.lostspace.screens.GameScreen.class, 30);
	}

	/** A listener class under the game's package by name (most are package-private), e.g. "hud.BackClickListener". */
	@SuppressWarnings("unchecked")
	public static Class<? extends EventListener> listener(String name) {
		try {
			return (Class<? extends EventListener>) Class.forName("com.dorridex.game.lostspace." + name);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Steers the player into the enemy fire, as a careless player does, until the player is shot down.
	 * A buy popup that opens meanwhile (boss entry with no shield) is closed with its cancel button.
	 */
	public static void crash() {
		final Class<? extends EventListener> cancel = listener("hud.BackClickListener");
		long end = System.currentTimeMillis() + 90000;
		while (call(() -> com.dorridex.game.lostspace.hud.GameScene.getPlayer().isAlive())) {
			if (System.currentTimeMillis() > end) fail("the player was never hit");
			if (call(() -> com.dorridex.game.lostspace.hud.GameScene.getPlayer().isAlive()
					&& com.dorridex.game.lostspace.hud.GameScene.getPaused() && hittable(find(cancel)))) tap(cancel);
			float dx = call(() -> aimAtFire());
			if (dx != 0) drag(240, 750, dx, 0, 3);
			else sleep(100);
		}
	}

	/** Stage units from the player to the nearest enemy bullet coming at it, or 0 (also while paused). */
	private static float aimAtFire() {
		Actor player = com.dorridex.game.lostspace.hud.GameScene.getPlayer(), next = null;
		if (com.dorridex.game.lostspace.hud.GameScene.getPaused()) return 0;
		for (Actor bullet : com.dorridex.game.lostspace.hud.GameScene.getPickupLayer().getChildren())
			if (bullet.getY() < player.getY() && (next == null || bullet.getY() > next.getY())) next = bullet;
		// sprite units are 680 across the 480-wide stage
		return next == null ? 0 : (next.getX() - player.getX()) * 480f / 680f;
	}

	/** Whether a finger can hit the control: it is on the stage and neither it nor a parent is scaled to 0 (a popup growing in or gone). */
	public static boolean hittable(Actor actor) {
		if (actor == null) return false;
		for (Actor a = actor; a != null; a = a.getParent())
			if (a.getScaleX() * a.getScaleY() == 0) return false;
		return true;
	}

	/** Waits until a control carrying the listener is hittable, then taps it. */
	public static void tapHittable(final Class<? extends EventListener> listener) {
		tapHittable(listener, 0);
	}

	public static void tapHittable(final Class<? extends EventListener> listener, final int n) {
		waitUntil(listener.getSimpleName(), 10, () -> hittable(find(listener, n)));
		tap(listener, n);
	}

	/** Saves the progress as the game does and returns the save file, for restoreProgress to put back. */
	public static byte[] keepProgress() {
		com.dorridex.game.lostspace.purchase.SaveManager.save();
		return Gdx.files.local(SAVE).readBytes();
	}

	/** Puts a kept save file back and loads it as the boot does, undoing a test's changes to the progress. */
	public static void restoreProgress(byte[] save) {
		Gdx.files.local(SAVE).writeBytes(save, false);
		com.dorridex.game.lostspace.purchase.SaveManager.load();
		com.dorridex.game.lostspace.data.GameState.loadSettings();
	}
}
