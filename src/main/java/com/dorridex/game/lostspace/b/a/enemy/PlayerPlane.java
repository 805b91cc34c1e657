/*
 * The player's ship: steer moves it inside the play area and drives its banking animations.
 * Pickups go through collectItem, which raises the weapon level and, at level 4, transforms the
 * ship for a timed power period. setupPlane must run after the plane has a parent, because it
 * builds the wing planes and adds them to that parent. update, setVisible and fireIfActive all
 * expect the wings array to exist. Every setPosition and translate adds its delta to static
 * pending offsets, and once per frame update pushes them into a ten-slot ring buffer and replays
 * older entries on each wing. The ring buffer, effectLayer and the shielded flag are static, so
 * all instances share them.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.actors.effects.AnimationActor;
import com.dorridex.game.lostspace.engine.event.ActorListener;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.bullet.BulletGroup;
import com.dorridex.game.lostspace.b.a.drop.Drop;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.Upgrade;
import com.dorridex.game.lostspace.data.UserData;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;
import com.dorridex.game.lostspace.hud.LevelManager;

public class PlayerPlane extends Aircraft {
	public static int coinsEarned = 0;
	protected static BulletGroup effectLayer = new BulletGroup();
	public static final String[] airplaneSkins = {"airplane",
		"airplane2",
		"airplane3",
		"zuheji",
		"erhaoji"};

	/**
	 * Offsets of wing i from the plane, in left/right pairs. These tables hold six entries, so the
	 * support count must not exceed six.
	 */
	private static final int[] wingOffsetX = {-60, 60, -80, 80, -45,
		45};

	private static final int[] wingOffsetY = {-15, -15, 25, 25, 55, 55};

	/**
	 * Ring buffers of the plane's per-frame movement, ten frames deep. historyCount counts the
	 * valid entries and ringIndex is the next slot to write.
	 */
	private static float[] dxHistory = new float[10];
	private static float[] dyHistory = new float[10];

	/**
	 * Frame lag for wing i. A delay of d replays the movement from d-1 frames before the current
	 * one.
	 */
	private static final int[] historyDelays = {2, 2, 4, 4, 3, 3};
	protected boolean active;
	/**
	 * Set for the three seconds after respawn and cleared in update when shieldTimer runs out. It
	 * is separate from shieldEffect, which follows the GameState shield count.
	 */
	protected static boolean shielded;
	protected boolean transformed;
	protected int[] fireParams;
	protected int variant;
	protected WingPlane[] wings;
	protected float powerTimer;
	protected float shieldTimer;
	protected float respawnTimer;
	protected float blinkTimer;
	/**
	 * Group on the front layer that update keeps at the plane's position. It holds effectLayer and
	 * the shield and transform effects.
	 */
	protected Group container;
	protected ActiveEffect shieldEffect;
	protected ActiveEffect leftTransformFx;
	protected ActiveEffect rightTransformFx;
	protected ActiveEffect superEffect;
	protected float anchorX = 0.0F;
	protected float anchorY = 0.0F;
	private static int ringIndex;
	private static int historyCount;
	private static float pendingDx;
	private static float pendingDy;

	public PlayerPlane() {
		this.active = true;

		// The single hit-box slot, filled by setupPlane or setHitBox.
		this.bounds = new int[1][];
	}

	public static void playShieldUse() {
		// Spawned at the origin of effectLayer, which sits inside the container and so appears on
		// the plane.
		GameScene.spawnParticle("useshield", effectLayer, 0.0F, 0.0F, false);
	}

	public static boolean isShielded() {
		return shielded;
	}

	/**
	 * Only variants 0 and 1 get a fire effect here. Other variants are left with none after
	 * clearFireEffects. fireParams must be set and non-empty.
	 */
	final void fire() {
		stopAll();

		clearFireEffects();

		switch (this.variant) {
			case 0:
				addFireEffect("user_fire", new int[]{this.fireParams[0]});

				break;
			case 1:
				addFireEffect("user_firedian", new int[]{this.fireParams[0]});
		}
	}

	private void removeWings() {
		if (this.wings != null) {
			for (WingPlane wing : this.wings) {
				wing.destroy();
			}
			this.wings = null;
		}
	}

	/**
	 * Starts non-looping at the origin of the parent. Callers that need a loop turn it on
	 * afterwards.
	 */
	private static ActiveEffect createEffect(String name, Group parent) {
		AnimationActor effect =
				GameScene.findParticleConfig(name);

		effect.setDefaultLooping(false);

		return effect.spawn(parent, 0.0F, 0.0F);
	}

	/**
	 * Movement can happen several times in one frame. These sums collect it until update flushes
	 * them into the history.
	 */
	private static void accumulateOffset(float dx, float dy) {
		pendingDx += dx;
		pendingDy += dy;
	}

	/**
	 * Variant 3 keeps its transformed flag and animations and only refreshes its fire. Other
	 * variants play g_13 in mode 2 and queue the idle frame for the chosen state. When g_13 ends,
	 * the listener set in init refreshes the fire again.
	 */
	private void setTransformed(boolean transformed) {
		if (this.variant == 3) {
			fire();
			fireIfActive();
		} else {
			this.transformed = transformed;
		}
		if (transformed) {
			if (this.variant != 3) {
				playAnimation("g_13", (byte) 2);

				queueAnimation("g_8");
			}

			GameScene.spawnParticle("transform", effectLayer, 0.0F, 0.0F, false);

			SoundPlayer.play("transform.ogg");

			// Example: variant 1 uses "transforming2". The right-hand copy is mirrored with scaleX
			// -1.
			String effectName = "transforming" + (this.variant + 1);
			if (this.variant != 4) {
				this.leftTransformFx = createEffect(effectName, this.container);

				this.leftTransformFx.setLooping(true);

				this.rightTransformFx = createEffect(effectName, this.container);

				this.rightTransformFx.setScaleX(-1.0F);

				this.rightTransformFx.setLooping(true);
			} else {
				// Variant 4 gets one non-looping open effect. The listener in init swaps it for a
				// looping transforming5 once g_13 ends.
				this.leftTransformFx = createEffect("transform5_open", this.container);
			}
		} else {
			if (this.variant != 3) {
				playAnimation("g_13", (byte) 3);

				queueAnimation("g_3");
			}

			if (this.leftTransformFx != null) {
				this.leftTransformFx.free();
				this.leftTransformFx = null;
			}

			if (this.variant == 4) {
				// Stored in leftTransformFx, so the next respawn or clearEffects frees it.
				this.leftTransformFx = createEffect("transform5_end", this.container);
			}

			if (this.rightTransformFx != null) {
				this.rightTransformFx.free();
				this.rightTransformFx = null;
			}
		}
	}

	@Override
	public final void update() {
		super.update();
		// The power period counts down in real seconds. Once it is spent, the ship drops back from
		// level 4 to level 3 and untransforms; at lower levels this branch does nothing.
		if (this.active) {
			if (this.powerTimer > 0.0F) {
				this.powerTimer -= Gdx.graphics.getDeltaTime();
			} else if (GameState.getWeaponLevel() == 4) {
				GameState.setWeaponLevel(3);
				setTransformed(false);
			}
		}

		// historyCount stops at 10, the depth of the buffer.
		if (historyCount < 10) {
			historyCount++;
		}

		// Wings replay the player's recent movement, each with its own frame delay.
		dxHistory[ringIndex] = pendingDx;
		dyHistory[ringIndex] = pendingDy;
		pendingDy = 0.0F;
		pendingDx = 0.0F;
		ringIndex = (ringIndex + 1) % 10;
		for (int i = 0; i < this.wings.length; i++) {
			int delay = historyDelays[i];
			if (delay <= historyCount) {
				// Example: this frame wrote slot 2, so ringIndex is now 3, and delay 2 reads
				// (3+10-2)%10 = 1, last frame's entry. The historyCount check skips wings whose
				// entry has not been written since the last reset.
				int pastIndex = (ringIndex + 10 - delay) % 10;

				this.wings[i].translate(dxHistory[pastIndex], dyHistory[pastIndex]);
			}

		}

		if (this.blinkTimer > 0.0F) {
			this.blinkTimer -= Gdx.graphics.getDeltaTime();
			// Clamped at zero so the final frame takes the else branch and restores full opacity,
			// and isInvincible turns false.
			this.blinkTimer = Math.max(0.0F, this.blinkTimer);
			// (int)(blinkTimer*20)%10 runs 0..9, so flicker is 0..5 and alpha is 0.5..1.0,
			// repeating every half second. Example: 2.3 gives 46%10 = 6, flicker 1, alpha 0.6.
			int flicker = Math.abs(5 - (int)(this.blinkTimer * 20.0F) % 10);
			if (this.blinkTimer > 0.0F) {
				setColor(1.0F, 1.0F, 1.0F, 0.5F + flicker / 10.0F);
			} else {
				setColor(1.0F, 1.0F, 1.0F, 1.0F);
			}
		}

		if (this.respawnTimer > 0.0F) {
			// While respawnTimer, set through setRespawnTimer, is positive, collectPickups runs
			// every frame. LevelManager is made visible on the frame it reaches zero.
			GameScene.collectPickups();
			this.respawnTimer -= Gdx.graphics.getDeltaTime();
			if (this.respawnTimer <= 0.0F) {
				LevelManager.setVisible(true);
			}
		}

		this.container.setPosition(getX(), getY());
		if (shielded) {
			this.shieldTimer -= Gdx.graphics.getDeltaTime();
			if (this.shieldTimer <= 0.0F) {
				shielded = false;
				// Firing resumes when the post-respawn shield ends.
				fireIfActive();
			}
		}
	}

	public final boolean isActive() {
		return this.active;
	}

	public final void refreshShield() {
		// Keeps the shield effect present exactly when shields are above zero, and spawns it only
		// once.
		if (GameState.getShields() > 0 &&
				this.shieldEffect == null) {
			this.shieldEffect =
					GameScene.spawnParticle("shield", this.container, 0.0F, 0.0F, true);

		} else if (GameState.getShields() <= 0) {
			removeShield();
		}
	}

	public final void removeShield() {
		if (this.shieldEffect != null) {
			this.shieldEffect.free();
			this.shieldEffect = null;
		}
	}

	public final void resetWingPositions() {
		for (int i = 0; i < this.wings.length; i++) {
			float targetX = getX() + wingOffsetX[i];
			float targetY = getY() + wingOffsetY[i];
			this.wings[i].setPosition(targetX, targetY);
		}

		historyCount = 0;
		ringIndex = 0;
		pendingDx = pendingDy = 0.0F;
	}

	public final float getPowerTimer() {
		return this.powerTimer;
	}

	public final void respawn() {
		shielded = true;
		setVisible(true);
		setHealth(100);
		GameState.resetWeaponLevel();
		// Called after resetWeaponLevel so the fire effect matches the reset level.
		fire();

		setAnimation("g_3");

		queueAnimation(null);
		this.transformed = false;
		this.powerTimer = 0.0F;
		if (this.leftTransformFx != null) {
			this.leftTransformFx.free();
			this.leftTransformFx = null;
		}
		if (this.rightTransformFx != null) {
			this.rightTransformFx.free();
			this.rightTransformFx = null;
		}
		// setPosition also records this jump, so the wings follow it on the next updates.
		setPosition(340.0F, 948.0F);

		GameScene.moveBack(this);
		DelayAction delay = Actions.delay(1.0F);
		// Computed right after the jump, so the move is (0, -300): the ship rises from y 948 to
		// 648 over two seconds, after a one-second delay.
		MoveByAction move = Actions.moveBy(340.0F - getX(), 648.0F - getY(), 2.0F,
				Interpolation.pow3Out);

		this.shieldTimer = 3.0F;

		addAction(Actions.sequence(delay, move));

		this.blinkTimer = 5.0F;
	}

	public final void refillShields() {
		// Shields are refilled to the level of upgrade slot 4.
		GameState.setShields(Upgrade.upgrades[4].getLevel());
		refreshShield();
	}

	public final void startInvincibility() {
		this.blinkTimer = 3.0F;
	}

	public final boolean isInvincible() {
		return this.blinkTimer > 0.0F;
	}

	public final void flyOffScreen() {
		GameScene.stopGame();
		clearActions();
		// clearActions first, so a respawn move cannot compete with the exit flight.
		addAction(Actions.moveTo(getX(), -500.0F, 1.5F,
				Interpolation.pow2In));
	}

	@Override
	public final void init(int type) {
		this.friendly = true;
		shielded = false;
		this.transformed = false;
		setPosition(340.0F, 600.0F);
		// The bullet group goes on the back layer while the body container goes on the front
		// layer.
		GameScene.getBackLayer().addActor(this.bulletGroup);

		this.container = new Group();
		this.container.setPosition(getX(), getY());
		// effectLayer is static, and scene2d's addActor takes it from any earlier container into
		// this new one.
		this.container.addActor(effectLayer);
		GameScene.getFrontLayer().addActor(this.container);

		// Needs the container that was just created, and runs before setupPlane builds the wings.
		refreshShield();
		setupPlane(type);
		setAttack(GameState.getWeaponBonus());
		setHealth(100);
		// Health is set first so that maxHp captures 100.
		this.maxHp = this.hp;
		setAnimationListener(new ActorListener() {

			@Override
			public final void onActorEvent(Actor actor) {
				PlayerPlane plane =
						(PlayerPlane)actor;
				// The actor's name is the current animation, as in steer. Only the end of the
				// transform animation g_13 refreshes fire.
				if (plane.getName().equals("g_13")) {
					PlayerPlane.this.fire();
					PlayerPlane.this.fireIfActive();
					if ((plane.variant == 4) &&
							(PlayerPlane.this.queuedAnimation.equals("g_8"))) {
						if (PlayerPlane.this.leftTransformFx != null) {
							PlayerPlane.this.leftTransformFx.free();
						}
						PlayerPlane.this.leftTransformFx =
								PlayerPlane.createEffect("transforming5", PlayerPlane.this.container);

						PlayerPlane.this.leftTransformFx.setLooping(true);
					}
				}
				PlayerPlane.this.afterAnimation();
			}
		});
	}

	public final void collectItem(Drop item) {
		// Pickups are ignored while the plane is dead or hidden.
		if ((this.hp <= 0) ||
				(!isVisible())) {
			return;
		}
		int itemType = item.getItemType();
		BulletGroup sparkleGroup = GameScene.getBottomEffects();

		switch (itemType) {
			// Type 1 is a one-step upgrade. At level 4 it only restarts the power timer, and
			// reaching level 4 transforms the ship; any other increase just refreshes the fire.
			case 1:
				if (GameState.getWeaponLevel() == 4) {
					this.powerTimer = GameState.getPowerDuration();

				} else if (GameState.incrementWeaponLevel() == 4) {
					this.powerTimer = GameState.getPowerDuration();

					setTransformed(true);

					GameScene.spawnParticle("powermax",
							GameScene.getEffectsLayer(),
							240.0F, LostSpaceGame.screenHeight / 2, false);

					System.out.println("model::" + itemType);
					if (this.variant != 4) {
						SoundPlayer.play("levelmax" + MathUtils
								.random(1, 2) + ".ogg");

					} else {
						SoundPlayer.play("bs" + MathUtils.random(1, 2) + ".ogg");
					}

				} else {
					fire();
					fireIfActive();

					GameScene.spawnParticle("powerup", sparkleGroup,
							getX(), getY(), false);

					SoundPlayer.play("powerup.ogg");
				}
				break;
			// Type 2 jumps below-3 levels straight to 3 and level 3 to 4; at 4 it restarts the
			// power timer.
			case 2:
				if (GameState.getWeaponLevel() < 3) {
					GameState.setWeaponLevel(3);

					fire();
					fireIfActive();

				} else if (GameState.getWeaponLevel() == 3) {
					GameState.setWeaponLevel(4);
					this.powerTimer = GameState.getPowerDuration();

					GameScene.spawnParticle("powermax",
							GameScene.getEffectsLayer(),
							240.0F, LostSpaceGame.screenHeight / 2, false);

					SoundPlayer.play("levelmax" + MathUtils
							.random(1, 2) + ".ogg");

					setTransformed(true);

					SoundPlayer.play("powerup.ogg");

				} else if (GameState.getWeaponLevel() == 4) {
					this.powerTimer = GameState.getPowerDuration();
				}
				break;
			case 3:
				GameScene.spawnParticle("shieldup", sparkleGroup,
						getX(), getY(), false);

				SoundPlayer.play("shield.ogg");

				GameState.incrementShields();

				break;
			case 4:
				GameScene.spawnParticle("lifeup", sparkleGroup,
						getX(), getY(), false);

				SoundPlayer.play("life.ogg");

				GameState.incrementLives();
				Hud.refreshLives();

				break;
			case 5:
				GameScene.spawnParticle("bombup", sparkleGroup,
						getX(), getY(), false);

				SoundPlayer.play("bomb.ogg");

				GameState.incrementBombs();

				break;
			case 6:
			case 7:
			case 8:
				SoundPlayer.play("crystal.ogg");

				// Types 6, 7 and 8 pass 1, 2 and 3.
				GameState.addMultipliedCoins(itemType - 5);

				break;
			case 9:
			// Types 9 to 11 come from reduced drops, which spawnDrops makes for non-friendly
			// planes. They play a sound but add nothing.
			case 10:
			case 11:
				SoundPlayer.play("crystal.ogg");

				break;
			case 12:
				SoundPlayer.play("crystal.ogg");

				GameState.addMultipliedCoins(10);

		}

		// Crystal types 6 to 12 share one particle, and every other type gets "goods".
		if ((itemType >= 6) && (itemType <= 12)) {
			GameScene.spawnParticle("getcrystal",
					effectLayer, 0.0F, 0.0F, false, true);
		} else
			GameScene.spawnParticle("goods", effectLayer, 0.0F, 0.0F, false);
	}

	public final void steer(float deltaX, float deltaY) {
		String current = getName();
		// Idle is g_3, or g_8 when transformed. Moving right plays g_6 (g_11) then holds g_7
		// (g_12), and moving left plays g_4 (g_9) then holds g_5 (g_10).
		if ((current.equals("g_3")) ||
				(current.equals("g_8"))) {
			if (deltaX > 0.0F) {
				playAnimation(this.transformed ? "g_11" : "g_6", (byte) 2);

				queueAnimation(this.transformed ? "g_12" : "g_7");

			} else if (deltaX < 0.0F) {
				playAnimation(this.transformed ? "g_9" : "g_4", (byte) 2);

				queueAnimation(this.transformed ? "g_10" : "g_5");
			}

		} else if ((!current.equals("g_5")) &&
				(!current.equals("g_10"))) {
			if ((!current.equals("g_7")) &&
					(!current.equals("g_12"))) {
				// A still frame during any other animation except g_13 replays it in mode 3 and
				// then returns to idle.
				if ((deltaX == 0.0F) &&
						(deltaY == 0.0F) &&
						(!current.equals("g_13"))) {
					playAnimation(current, (byte) 3);

					queueAnimation(this.transformed ? "g_8" : "g_3");
				}
			} else if (deltaX <= 0.0F) {
				playAnimation(this.transformed ? "g_11" : "g_6", (byte) 3);

				queueAnimation(this.transformed ? "g_8" : "g_3");
			}

		} else if (deltaX >= 0.0F) {
			playAnimation(this.transformed ? "g_9" : "g_4", (byte) 3);

			queueAnimation(this.transformed ? "g_8" : "g_3");
		}

		float x = getX();
		float y = getY();
		if (GameScene.getActive()) {
			float spriteX = Layers.getLayer(Layer.sprite).getX();
			// During play x stays within the visible window of the sprite layer, [-spriteX,
			// 480-spriteX]. Example: with spriteX -100 and x 500, dx is clamped to -400..80, which
			// keeps x in 100..580. Otherwise x stays in 0..680.
			deltaX = Math.max(-spriteX - x, Math.min(deltaX, 480.0F -
					spriteX - x));
		} else {
			deltaX = Math.max(-x, Math.min(deltaX, 680.0F - x));
		}

		deltaY = Math.max(-y, Math.min(deltaY, LostSpaceGame.screenHeight - y));
		translate(deltaX, deltaY);
	}

	public final void setActive(boolean active) {
		this.active = active;
		// Both enabling and disabling stop current fire, so firing restarts only through
		// fireIfActive.
		stopAll();
	}

	public final void setFireParams(int[] params) {
		this.fireParams = params;
	}

	/**
	 * The hit box of the current weapon level.
	 */
	public final void setHitBox(int[] box) {
		this.bounds[0] = box;
	}

	public final void setVariant(int variant) {
		this.variant = variant;
	}

	public final Group getBody() {
		return this.container;
	}

	/**
	 * Back to full health, so the plane counts as alive again.
	 */
	public final void revive() {
		setHealth(this.maxHp);
	}

	public final void setSuperMode(boolean enable) {
		if (enable) {
			if (this.superEffect == null) {
				// Spawned once, so repeated enables do not stack the effect.
				this.superEffect = GameScene.spawnParticle("super", effectLayer, 0.0F, 0.0F, true);
			}
		} else if (this.superEffect != null) {
			this.superEffect.free();
			this.superEffect = null;
		}
	}

	public final void setRespawnTimer(float time) {
		this.respawnTimer = time;
	}

	public final void setupPlane(int idx) {
		setVariant(idx);
		this.active = true;
		setSprite(airplaneSkins[idx], "g_3");
		this.bounds[0] = UserData.getCurrentHitBox();

		// Old wings are destroyed before the new set replaces them.
		removeWings();
		// One wing per support count. Variant 3 mixes types by pairs: wings 0 and 1 are type 0,
		// wings 2 and 3 are type 1, and so on.
		int wingCount = GameState.getSupportCount();

		this.wings = new WingPlane[wingCount];
		for (int i = 0; i < wingCount; i++) {
			this.wings[i] = new WingPlane();
			int wingType;
			if (this.variant == 3) {
				wingType = i / 2;
			} else {
				wingType = this.variant;
			}

			// Only wing types 0 and 4 flip, and only their even-indexed wings, which take the
			// left-hand offsets.
			boolean leftFlip = ((wingType == 0) ||
					(wingType == 4)) &&
					(i % 2 == 0);

			this.wings[i].setupWing(wingType, leftFlip);

			float targetX = getX() + wingOffsetX[i];
			float targetY = getY() + wingOffsetY[i];
			this.wings[i].setPosition(targetX, targetY);
			getParent().addActor(this.wings[i]);
		}

		historyCount = 0;
		ringIndex = 0;
		pendingDy = pendingDx = 0.0F;
		resetWingPositions();

		// Example: idx 0 loads the "user1" patterns.
		setBulletPatterns(BulletPattern.getPatterns("user" + (idx + 1)));

		this.fireParams = UserData.getCurrentIds();
		fire();

		clearActions();
		this.transformed = false;
		// Set after fire() and clearActions so the plane starts untransformed and idle.
		this.queuedAnimation = null;

		this.blinkTimer = 5.0F;
		setColor(Color.WHITE);
		setVisible(true);
	}

	@Override
	public final boolean destroy() {
		// Effects are released first, then the wings, then the base class frees the bullet group.
		clearEffects();
		removeWings();
		return super.destroy();
	}

	@Override
	public final void clearEffects() {
		// Particles in the container are recycled before it leaves the stage. The tracked effects
		// are then freed and nulled so later calls skip them.
		GameScene.recycleParticles(this.container);
		this.container.remove();

		if (this.shieldEffect != null) {
			this.shieldEffect.free();
			this.shieldEffect = null;
		}
		if (this.leftTransformFx != null) {
			this.leftTransformFx.free();
			this.leftTransformFx = null;
		}
		if (this.rightTransformFx != null) {
			this.rightTransformFx.free();
			this.rightTransformFx = null;
		}
		setSuperMode(false);
	}

	@Override
	public final void fireIfActive() {
		if ((!this.active) || (!canFire())) {
			return;
		}
		super.shoot(this.fireParams);
		// Wings fire only when the plane itself can fire.
		for (WingPlane wing : this.wings) {
			wing.fireIfActive();
		}
	}

	@Override
	public final void stopAll() {
		super.stopAll();
		// Wings can be null before setupPlane and after removeWings.
		if (this.wings != null)
			for (WingPlane wing : this.wings)
				wing.stopAll();
	}

	@Override
	public void setPosition(float x, float y) {
		// The delta is read before the base call moves the plane, so the history records the
		// actual jump.
		float dx = x - getX();
		float dy = y - getY();
		super.setPosition(x, y);
		accumulateOffset(dx, dy);
	}

	@Override
	public void setVisible(boolean v) {
		super.setVisible(v);
		for (WingPlane wing : this.wings)
			wing.setVisible(v);
	}

	@Override
	public void translate(float xAmount, float yAmount) {
		super.translate(xAmount, yAmount);
		accumulateOffset(xAmount, yAmount);
	}
}
