/*
 * Runs the in-game screen: initScreen wires the level manager, game scene and HUD to this screen,
 * and draw advances them each frame while the game is unpaused. Touch input steers the player
 * plane, with positions kept per pointer so each drag becomes a movement delta since the previous
 * event. dispose tears everything down, logs the heap freed by releasing animations, and then
 * loads the loading assets and particles.
 */
package com.dorridex.game.lostspace.screens;

import com.badlogic.gdx.Gdx;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;
import com.dorridex.game.lostspace.hud.LevelManager;

public final class GameScreen extends BaseScreen {
	
	LevelManager manager;
	Hud hud;
	AnimationActor stage;

	/**
	 * Last position per pointer; pointers 10 and above are ignored.
	 */
	private static float[] touchXs = new float[10];
	private static float[] touchYs = new float[10];

	private static void recordTouch(int pointer, float x, float y) {
		if (pointer < touchXs.length) {
			touchXs[pointer] = x;
			touchYs[pointer] = y;
		}
	}

	@Override
	public final void initScreen() {
		manager = LevelManager.getInstance();
		manager.enter(this);
		GameScene.enterGame(this);
		hud = Hud.getInstance();
		hud.setup(this);
	}

	@Override
	public final boolean onTouchDown(int x, int y, int pointer) {
		// A touch is recorded and claimed only while in game and unpaused, with the player
		// unshielded and alive.
		if (GameScene.getInGame() && !GameScene.getPaused()) {
			GameScene.getPlayer();
			if(!PlayerPlane.isShielded() && GameScene.getPlayer().isAlive()) {
				recordTouch(pointer, x, y);
				return true;
			}
		}
		
		return false;
	}

	@Override
	public final void draw() {
		if (!GameScene.getPaused()) {
			manager.update();
			GameScene.updateEntities();
			hud.update();
		}
	}

	@Override
	public final void onTouchDragged(int x, int y, int pointer) {
		if (pointer < touchXs.length) {
			// Horizontal movement is scaled by 680/480, so 48 pixels becomes 68; vertical movement
			// is left as it is.
			float deltaX = (x - touchXs[pointer]) * 680f / 480f;
			float deltaY = y - touchYs[pointer];
			// The position is stored even when steering is blocked, so the next delta does not
			// jump across the blocked time.
			recordTouch(pointer, x, y);
			
			if (GameScene.getInGame() && !GameScene.getPaused()) {
				PlayerPlane player = GameScene.getPlayer();
				if (!PlayerPlane.isShielded() && player.isAlive()) {
					player.steer(deltaX, deltaY);
					if (!GameScene.getActive()) {
						GameScene.parallax(player);
					}
				}
			}
		}
	}
	
	@Override
	public final boolean onKeyBack() {
		return true;
	}

	@Override
	public final boolean onKeyMenu() {
		return false;
	}

	@Override
	public final void dispose() {
		GameScene.getPlayer().stopAll();
		manager.unloadLevel();
		
		GameScene.resetScene();
		hud.unload();
		stage = null;

		System.gc();
		long heapBefore = Gdx.app.getJavaHeap();
		AnimationActor.releaseAll();
		System.gc();
		long heapAfter = Gdx.app.getJavaHeap();
		// Prints the kilobytes freed: 2097152 bytes gives 2048.
		System.out.println("________________heap : "+(heapBefore-heapAfter)/1024);
		
		GameScene.loadLoadingAssets();
		GameScene.registerParticles();
	}
	
	@Override
	public final void onTouchUp() {
		if (GameScene.getInGame()) {
			GameScene.getPlayer();
			// Steering is zeroed on release so the plane does not keep drifting.
			if (!PlayerPlane.isShielded() && GameScene.getPlayer().isAlive()) {
				GameScene.getPlayer().steer(0f, 0f);
			}
		}
	}

	@Override
	public final void pause() {
		// The pause menu is shown before the base pause runs.
		Hud.showPauseMenu();
		super.pause();
	}

	@Override
	public final void resume() {
		// The base resume runs only while the menu overlay exists and is attached to a parent.
		if (MenuScreen.overlay != null && MenuScreen.overlay.getParent() != null) {
			super.resume();
		}
	}
}
