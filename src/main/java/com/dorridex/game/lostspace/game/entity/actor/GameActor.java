/*
 * Base class for pooled game objects. obtain takes an actor from its type's ClassPool and init
 * starts a new life. update advances the death timer, hit gating and follow effects; act advances
 * the sprite clip and reports when a one-shot pass ends. Collision compares the boxes of two
 * actors through the shared scratch rectangles. Shooters start and stop their bullet patterns on
 * this actor. destroy stops everything, takes the actor off the stage and returns it to the pool,
 * and it does nothing when repeated. localToStage returns one reused array, so copy its values
 * before calling it again.
 */
package com.dorridex.game.lostspace.game.entity.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.engine.event.ActorListener;
import com.dorridex.game.lostspace.engine.sprite.SpriteCache;
import com.dorridex.game.lostspace.game.actor.base.Damageable;
import com.dorridex.game.lostspace.game.actor.base.TypeInfo;
import com.dorridex.game.lostspace.data.ArrayUtils;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.data.ClassPool;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.Layers;

/**
 * Base of every plane, bullet and drop: pooling, side and health, hit boxes, sprite clips,
 * follow effects, shooters and movement parameters. The position is the centre, y points down
 * and angles are degrees with y negated. Game logic runs in update, movement in Actions.
 */
public abstract class GameActor extends Actor implements Pool.Poolable {
	/** Seconds per frame of a sprite clip. */
	public static final float FRAME_DURATION = 0.05F;

	/**
	 * This is true from obtain or init until destroy; collidesWith requires it on both actors.
	 */
	protected boolean active;
	protected boolean friendly;
	protected int typeId;
	/**
	 * init sets both to 0, so an actor is neither alive nor hittable until its health is set.
	 */
	protected int hp, maxHp;
	protected boolean hitEnabled = true;
	/**
	 * The timer is -1 while alive, set to 0 by die, and after that counts seconds in update.
	 */
	protected float deathTimer = -1;
	protected float hitX, hitY;
	protected String effectType;
	protected int state;
	protected int armor, attack, fireRate;
	/**
	 * Each entry is {x, y, width, height} relative to the position. The empty default makes the
	 * collision loops run zero times.
	 */
	protected int[][] bounds = new int[0][];
	/**
	 * These scratch rectangles are overwritten by every collision or point test and mean nothing
	 * between calls.
	 */
	protected Rectangle ownBox = new Rectangle(), hitBox = new Rectangle();
	protected Array<AtlasRegion> secondSprite;
	protected String extra;
	protected String queuedAnimation;
	/**
	 * The shooters' index order follows the array given to setBulletPatterns; the ids passed to
	 * shoot, stop and addFireEffect are these indices.
	 */
	protected Array<Damageable> shooters = new Array<Damageable>();
	protected Switch gun = new Switch(), collider = new Switch();
	/**
	 * Only setters and getAngle touch these here; they are read by the movement code.
	 */
	protected float speed, angle, duration, turnRate, deltaSpeed, minSpeed, maxSpeed;
	protected boolean deltaSpeedChange;

	/**
	 * obtain sets the pool and destroy clears it. Together with active, it tells destroy whether
	 * there is work left to do.
	 */
	private ClassPool pool;
	private String spriteName;
	private Array<AtlasRegion> frames;
	private float stateTime;
	/**
	 * -1 loops the clip; Animation.NORMAL or Animation.REVERSED plays one pass.
	 */
	private int playMode = -1;
	/**
	 * This makes the end-of-pass callback fire only once per pass.
	 */
	private boolean passEnded;
	private boolean flipped;
	private ActorListener animationListener;
	private ActiveEffect followEffect;
	private String followName;
	private float followX, followY;
	private float effectMin, effectMax, effectTimer;
	/**
	 * localToStage hands out this array, so each call overwrites the last result.
	 */
	private final float[] stagePoint = new float[2];

	/**
	 * An enable flag; the collider's one also keeps whether the shadow is shown.
	 */
	public static class Switch {
		/**
		 * A new Switch has both flags on, and init turns them back on.
		 */
		private boolean enabled = true, shadowVisible = true;

		public final void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public final boolean isEnabled() {
			return this.enabled;
		}

		public final void setShadowVisible(boolean visible) {
			this.shadowVisible = visible;
		}
	}

	public static GameActor obtain(TypeInfo type) {
		ClassPool pool = ClassPool.getPool(type);
		// init is not called here, so the actor keeps its previous life's state until the caller
		// calls init.
		GameActor actor = (GameActor) pool.obtain();
		actor.pool = pool;
		actor.active = true;
		return actor;
	}

	/**
	 * Starts a new life as the given type. Subclasses call this first.
	 */
	public void init(int typeId) {
		this.typeId = typeId;
		this.active = true;
		this.hp = this.maxHp = 0;
		this.armor = this.attack = 0;
		this.deathTimer = -1;
		this.hitEnabled = true;
		this.friendly = false;
		this.state = 0;
		setColor(Color.WHITE);
		setScale(1);
		setRotation(0);
		setVisible(true);
		this.flipped = false;
		this.queuedAnimation = null;
		this.gun.setEnabled(true);
		this.collider.setEnabled(true);
		this.collider.setShadowVisible(true);
		clearEffects();
		// Running spawners are removed from the actor before the shooters list is emptied;
		// otherwise they would keep firing with no way to stop them.
		stopAll();
		this.shooters.clear();
	}

	@Override
	public void reset() {
		// This stops and clears the shooters and the queued clip.
		stopAll();
		this.shooters.clear();
		this.queuedAnimation = null;
	}

	/**
	 * Takes the actor out of play and gives it back to its pool. A second call does nothing and
	 * returns false.
	 */
	public boolean destroy() {
		// Example: after one destroy, active is false and pool is null, so a second call returns
		// false. An actor made with new and never initialised also returns false.
		if (!this.active && this.pool == null)
			return false;
		this.active = false;
		stopAll();
		clearEffects();
		clearFireEffects();
		// The actor leaves its parent before going back to the pool, so a reused actor never
		// starts out still on the stage.
		remove();
		if (this.pool != null) {
			ClassPool owner = this.pool;
			// The pool field is cleared before free, so a destroy that re-enters from the pool
			// sees the actor as already done.
			this.pool = null;
			owner.free(this);
		}
		return true;
	}

	public boolean isAlive() {
		return this.hp > 0;
	}

	public void update() {
		// The delta comes from Layers, not from act, so it follows the layers' time.
		float delta = Layers.getDeltaTime();
		if (this.deathTimer >= 0)
			this.deathTimer += delta;
		// An actor can be hit only once it has come into the play area.
		if (!this.hitEnabled && getX() >= 0 && getX() <= 680 && getY() >= 0
				&& getY() <= LostSpaceGame.scaledHeight)
			this.hitEnabled = true;
		if (this.followEffect != null)
			this.followEffect.setPosition(getX(), getY());
		// With an effect range the follow effect is replayed every min to max seconds.
		if (this.effectMax > 0 && (this.effectTimer -= delta) <= 0) {
			// Example: with a range of 2 to 4, the next burst comes 2 to 4 s after this one.
			// setEffectRange sets the timer to 0, so the first burst plays on the next update.
			this.effectTimer = MathUtils.random(this.effectMin, this.effectMax);
			GameScene.spawnParticle(this.followName, GameScene.getTopEffects(), getX()
					+ this.followX, getY() + this.followY, false);
		}
	}

	// ---- side and health

	public boolean isFriendly() {
		return this.friendly;
	}

	public void setFriendly(boolean friendly) {
		this.friendly = friendly;
	}

	public int getHealth() {
		return this.hp;
	}

	public int getMaxHealth() {
		return this.maxHp;
	}

	public void setHealth(int hp) {
		this.hp = hp;
	}

	public boolean isHittable() {
		// All four conditions must hold: in play, inside the area, alive and not yet dying.
		return this.active && this.hitEnabled && this.hp > 0 && this.deathTimer < 0;
	}

	/**
	 * Damage from a bullet. Returns true when it killed the actor.
	 */
	public boolean applyDamage(int damage) {
		// An actor that is dead, dying or outside the area takes nothing and is never reported as
		// killed twice.
		if (!isHittable())
			return false;
		takeDamage(damage);
		return !isAlive();
	}

	public void takeDamage(int damage) {
		// Example: 30 hp and 50 damage give 0 and die. The deathTimer check keeps a second hit at
		// 0 hp from calling die again.
		this.hp = Math.max(0, this.hp - damage);
		if (this.hp == 0 && this.deathTimer < 0)
			die();
	}

	/**
	 * Polled by boss scripts: true once health is down to the threshold.
	 */
	public boolean checkHp(int threshold) {
		return this.hp <= threshold;
	}

	public void die() {
		// The timer is set before destroy, so the actor reads as dying even if code looks at it
		// during the death effect.
		this.deathTimer = 0;
		spawnDeathEffect();
		playDeathSound();
		destroy();
	}

	public void spawnDeathEffect() {
		GameScene.spawnParticle(this.effectType, GameScene.getBottomEffects(), getX(), getY(), false);
	}

	public void playDeathSound() {
	}

	public void setEffectType(String effectType) {
		this.effectType = effectType;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getArmor() {
		return this.armor;
	}

	public void setDefense(int armor) {
		this.armor = armor;
	}

	public int getDamage() {
		return this.attack;
	}

	public void setAttack(int attack) {
		this.attack = attack;
	}

	public void setFireRate(int fireRate) {
		this.fireRate = fireRate;
	}

	public void applyStats() {
	}

	// ---- hit boxes and collision

	public void setHitbox(int[][] bounds) {
		this.bounds = bounds;
	}

	public int[][] getHitAreas() {
		return this.bounds;
	}

	/**
	 * Boxes with a zero width or height are ignored. On a hit both actors keep the centre of the
	 * overlap in hitX/hitY.
	 */
	public boolean collidesWith(GameActor other) {
		if (!this.active || !other.active || !this.collider.isEnabled() || !other.collider.isEnabled())
			return false;
		// Every pair of boxes is tested, and the first overlapping pair wins.
		for (int[] own : this.bounds) {
			if (own[2] == 0 || own[3] == 0)
				continue;
			ArrayUtils.fillBox(this, own, this.ownBox);
			for (int[] box : other.bounds) {
				if (box[2] == 0 || box[3] == 0)
					continue;
				// The other actor's box is written into this actor's scratch rectangle, so the
				// other actor's own rectangles are left untouched.
				ArrayUtils.fillBox(other, box, this.hitBox);
				if (overlaps(own, other)) {
					float left = Math.max(this.ownBox.x, this.hitBox.x);
					float top = Math.max(this.ownBox.y, this.hitBox.y);
					float right = Math.min(this.ownBox.x + this.ownBox.width, this.hitBox.x + this.hitBox.width);
					float bottom = Math.min(this.ownBox.y + this.ownBox.height, this.hitBox.y + this.hitBox.height);
					// Example: boxes (0, 0, 10, 10) and (5, 5, 10, 10) overlap from 5 to 10 on
					// both axes, so both actors store a hit point of (7.5, 7.5).
					this.hitX = other.hitX = (left + right) / 2;
					this.hitY = other.hitY = (top + bottom) / 2;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Compares ownBox and hitBox, both filled just before.
	 */
	public boolean overlaps(int[] box, GameActor other) {
		return this.ownBox.overlaps(this.hitBox);
	}

	public boolean containsPoint(float x, float y, int[] box) {
		// This overwrites ownBox, as collidesWith does.
		ArrayUtils.fillBox(this, box, this.ownBox);
		return this.ownBox.contains(x, y);
	}

	/**
	 * A local offset in stage coordinates, mirrored when flipped and scaled. The array is reused
	 * by the next call.
	 */
	public float[] localToStage(float x, float y) {
		// Example: at x 100, flipped, with scale 2, an offset of 10 maps to 80. y is never
		// mirrored.
		this.stagePoint[0] = getX() + (this.flipped ? -x : x) * getScaleX();
		this.stagePoint[1] = getY() + y * getScaleY();
		return this.stagePoint;
	}

	// ---- sprite clips

	public void setSprite(String sprite, String clip) {
		this.spriteName = sprite;
		// A previous second layer is dropped; setSprites sets a new one after this call.
		this.secondSprite = null;
		setAnimation(clip);
	}

	public void setSprites(String sprite, String clip, String second) {
		setSprite(sprite, clip);
		// The second clip is drawn over the main one, on the same clock.
		this.secondSprite = SpriteCache.getFrames(sprite, second);
	}

	/**
	 * Loops a clip of the current sprite. The clip name becomes the actor's name.
	 */
	public void setAnimation(String clip) {
		// The clip name becomes the actor's name, so the actor can be found by its clip.
		setName(clip);
		showFrames(SpriteCache.getFrames(this.spriteName, clip), -1);
	}

	/**
	 * Plays a clip once, reversed for the libGDX reversed play modes (mode 3 un-turns). At the end
	 * the listener, or else afterAnimation, runs.
	 */
	public void playAnimation(String clip, byte mode) {
		setAnimation(clip);
		// playMode is set after setAnimation because showFrames resets it to -1 (loop). Modes
		// other than the two reversed ones play forward once.
		this.playMode = mode == Animation.REVERSED || mode == Animation.LOOP_REVERSED ? Animation.REVERSED
				: Animation.NORMAL;
	}

	public void queueAnimation(String clip) {
		this.queuedAnimation = clip;
	}

	public void setAnimationListener(ActorListener listener) {
		this.animationListener = listener;
	}

	public void afterAnimation() {
		// With no queued clip, a one-shot clip holds its last frame.
		if (this.queuedAnimation != null) {
			setAnimation(this.queuedAnimation);
			this.queuedAnimation = null;
		}
	}

	/**
	 * A still region of the shared bullet atlas in place of the clip.
	 */
	public void setTexture(String region) {
		Array<AtlasRegion> still = new Array<AtlasRegion>(1);
		// A missing region is stored as null, and currentFrame then yields null, so the actor
		// draws nothing.
		still.add(Assets.getTextureAtlas("sucai.pack").findRegion(region));
		showFrames(still, -1);
	}

	public void setTexture(int id) {
		// An id of 0 or less leaves the current frames unchanged.
		if (id > 0)
			setTexture(String.valueOf(id));
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	private void showFrames(Array<AtlasRegion> clip, int mode) {
		this.frames = clip;
		this.playMode = mode;
		// The time and the end flag are reset, so a new clip always starts at frame 0 with its end
		// callback armed.
		this.stateTime = 0;
		this.passEnded = false;
		AtlasRegion first = currentFrame(clip);
		// The size comes from the original frame, before whitespace was stripped, so clips of
		// different trims keep one size.
		if (first != null)
			setSize(first.originalWidth, first.originalHeight);
	}

	private AtlasRegion currentFrame(Array<AtlasRegion> clip) {
		if (clip == null || clip.size == 0)
			return null;
		int n = clip.size;
		// Example: a stateTime of 0.12 gives frame 2.
		int i = (int) (this.stateTime / FRAME_DURATION);
		// The second-layer clip always loops, even while the main clip plays once.
		if (this.playMode < 0 || clip != this.frames)
			return clip.get(i % n);
		i = Math.min(i, n - 1);
		// Example: for a reversed clip with n = 5 and i = 1, frame 3 is shown.
		return clip.get(this.playMode == Animation.REVERSED ? n - 1 - i : i);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		this.stateTime += delta;
		if (this.playMode >= 0 && !this.passEnded && this.frames != null
				&& this.stateTime >= this.frames.size * FRAME_DURATION) {
			// The flag is set before the callback runs. If the callback starts a new clip,
			// showFrames clears the flag again; setting it afterwards would mark that new clip as
			// already ended.
			this.passEnded = true;
			if (this.animationListener != null)
				this.animationListener.onActorEvent(this);
			else
				afterAnimation();
		}
	}

	/**
	 * The frame is centred on the position, tinted, scaled and rotated about its centre.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		AtlasRegion frame = currentFrame(this.frames);
		if (frame == null)
			return;
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		drawFrame(batch, frame);
		AtlasRegion top = currentFrame(this.secondSprite);
		if (top != null)
			drawFrame(batch, top);
		batch.setColor(Color.WHITE);
	}

	private void drawFrame(SpriteBatch batch, AtlasRegion frame) {
		float originX = frame.originalWidth / 2 - frame.offsetX;
		// Taking away the packer's strip offsets centres the untrimmed frame on the position.
		float originY = frame.originalHeight / 2 - frame.offsetY;
		// Rotation is negated because angles here count with y negated.
		batch.draw(frame, getX() - originX, getY() - originY, originX, originY, frame.packedWidth,
				frame.packedHeight, this.flipped ? -getScaleX() : getScaleX(), getScaleY(), -getRotation());
	}

	// ---- effects that follow the actor

	public void addEffect(String name) {
		// An earlier follow effect is freed first, so only one loops per actor.
		clearEffects();
		this.followName = name;
		// The spawn position is replaced by the actor's own position on every update. spawn leaves
		// the effect's offset at 0 until setFollowOffset is called.
		this.followEffect = GameScene.spawnParticle(name, GameScene.getTopEffects(), this.followX,
				this.followY, true);
	}

	public void setFollowOffset(int x, int y) {
		this.followX = x;
		this.followY = y;
		if (this.followEffect != null)
			this.followEffect.setOffset(x, y);
	}

	/**
	 * Plays the follow effect once every min to max seconds instead of looping it.
	 */
	public void setEffectRange(float min, float max) {
		this.effectMin = min;
		this.effectMax = max;
		this.effectTimer = 0;
		if (this.followEffect != null) {
			// The looping effect is freed; update then spawns one-shot bursts in its place.
			this.followEffect.free();
			this.followEffect = null;
		}
	}

	public void clearEffects() {
		if (this.followEffect != null)
			this.followEffect.free();
		this.followEffect = null;
		this.followName = null;
		// An effectMax of 0 turns off the bursts in update.
		this.effectMax = 0;
	}

	/**
	 * The listed shooters spawn the effect at their muzzle whenever they fire.
	 */
	public void addFireEffect(String effect, int[] shooterIds) {
		// Ids outside the shooters list are ignored.
		for (int id : shooterIds)
			if (id >= 0 && id < this.shooters.size)
				this.shooters.get(id).setFireEffect(effect);
	}

	public void clearFireEffects() {
		for (Damageable shooter : this.shooters)
			shooter.setFireEffect(null);
	}

	// ---- shooters

	public void setBulletPatterns(BulletPattern[] patterns) {
		// Running spawners are removed before their shooters are dropped.
		stopAll();
		this.shooters.clear();
		if (patterns != null)
			for (BulletPattern pattern : patterns)
				this.shooters.add(new Damageable(this, pattern));
	}

	public Damageable getShooter(int index) {
		return this.shooters.get(index);
	}

	public void shoot(int[] ids) {
		// A disabled gun starts nothing, but patterns that are already running keep going until
		// stop is called.
		if (!this.gun.isEnabled())
			return;
		for (int id : ids)
			if (id >= 0 && id < this.shooters.size)
				this.shooters.get(id).start();
	}

	public void stop(int[] ids) {
		for (int id : ids)
			if (id >= 0 && id < this.shooters.size)
				this.shooters.get(id).stop();
	}

	public void shootAll() {
		if (!this.gun.isEnabled())
			return;
		for (Damageable shooter : this.shooters)
			shooter.start();
	}

	/**
	 * Stops every shooter.
	 */
	public void stopAll() {
		for (Damageable shooter : this.shooters)
			shooter.stop();
	}

	public boolean canFire() {
		return isVisible() && this.gun.isEnabled();
	}

	public void fireIfActive() {
		if (canFire())
			shootAll();
	}

	public void activate() {
		// The gun is enabled first; otherwise shootAll would return at once.
		this.gun.setEnabled(true);
		shootAll();
	}

	public void onDelayElapsed() {
		// Visibility is not checked here, but the gun switch is, through shootAll.
		shootAll();
	}

	// ---- movement parameters

	public float getAngle() {
		return this.angle;
	}

	public void setDirection(float angle) {
		this.angle = angle;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setTurnRate(float turnRate) {
		this.turnRate = turnRate;
	}

	public void setDeltaSpeed(float deltaSpeed) {
		this.deltaSpeed = deltaSpeed;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setDeltaSpeedChange(boolean deltaSpeedChange) {
		this.deltaSpeedChange = deltaSpeedChange;
	}
}
