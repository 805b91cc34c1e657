/*
 * Base class for projectiles taken from pools, with behaviour split by the friendly flag.
 * init(typeId) resets the hit state and loads the image and hit box from BulletConfig, applyConfig
 * copies the shooter pattern's duration, and subclasses start their motion in onSpawn. Each update
 * first runs GameActor.update, then destroys the bullet outside the screen margin. Friendly
 * bullets then damage enemies through attackTarget, while hostile ones test the player and run the
 * shield or death handling. Friendly active bullets also cancel against the pickup layer's
 * children, which are treated as bullets.
 */
package com.dorridex.game.lostspace.bullet;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.actions.ShakeAction;
import com.dorridex.game.lostspace.purchase.InputHelper;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.game.actor.base.Damageable;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.b.a.enemy.Aircraft;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.BulletConfig;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.Hud;

public  abstract class Bullet extends GameActor{

	/**
	 * Copied from the config's homing flag in init; when true, updateRotation turns the sprite to
	 * follow the heading.
	 */
	protected boolean rotates;
	protected boolean locked;
	protected boolean flagged;

	public Bullet() {
		super();
		// Holds one hit box of four ints, filled from the bullet config in init.
		bounds=new int[1][4];
	}

	@Override
	public void update(){
		super.update();
		/**Destroy once the bullet has left the screen area plus a margin*/
		if (getX()<-100.0f||getX()>780.0f||getY()<-100.0f||getY()>=948.0f) {
			destroy();
		}else{

			// locked is set after a hit so a bullet deals damage only once. init clears it when
			// an instance is reused.
			if (!locked) {
				if(friendly)
				attackTarget();
				else{
					PlayerPlane player=GameScene.getPlayer();

					// Invincible or dead players are skipped, so after a shield hit grants
					// invincibility, bullets overlapping on later frames do not count again.
					if (!player.isInvincible()&&player.getHealth()>0) {
						/**check player's hit box*/
						if (this.collidesWith(player)) {
							/**The player got hit*/
							player.addAction(ShakeAction.shake(Layer.sprite));

							// The hit flash always appears at fixed coordinates 240,424 and is
							// stretched vertically by scaledHeight/800; for example, a scaled
							// height of 1000 gives a scale of 1.25.
							ActiveEffect hitEffect=GameScene.spawnParticle("user_hited", GameScene.getEffectsLayer(), 240, 424, false);
							hitEffect.setTransform(true);
							hitEffect.setScaleY(LostSpaceGame.scaledHeight*1.0f/800);

							/**震动*/
							long[] vibratePattern={100,500};
							// Vibration is skipped while the sound is muted.
							if (!GameState.isMuted()) {
								InputHelper.vibrate(vibratePattern);
							}

							BulletGroup layer=GameScene.getBottomEffects();

							/**Show shield effects*/
							if (GameState.getShields()>0) {
								// Consumes one shield and makes the player briefly invincible,
								// with a respawn timer of 1.0.
								GameState.decrementShields();

								player.refreshShield();

								PlayerPlane.playShieldUse();
								player.startInvincibility();
								player.setRespawnTimer(1.0f);
								GameScene.spawnParticle("useshield", layer, player.getX(), player.getY(), false);
								SoundPlayer.play("shield.ogg");
							}else{
								// Without a shield, the bullet explodes (in the base class this
								// destroys it), and the player is stopped and hidden before the
								// life check below.
								explode();		
								Achievement.unlock(6);

								GameScene.spawnParticle("boom_m", layer, player.getX(), player.getY(), false);

								player.stopAll();

								player.setVisible(false);
								SoundPlayer.play("boom_m.ogg");

								player.spawnItem(3);

								// With no lives left, health drops to 0 and items are dropped.
								// Popup 2 is shown when Hud.popupKind is 0; otherwise
								// reviveOnCancel is set and popup 3 is shown. The plane is then
								// parked at x 340, 100 units above the scaled height.
								if (GameState.getLives()<=0) {
									player.setHealth(0);

									player.dropItems(new int[]{100});

									player.spawnItem(2);
									player.spawnItem(1);
									player.spawnItem(1);
									player.spawnItem(3);
									player.spawnItem(3);
									for (int i = 0; i < 30; i++) {
										player.spawnItem(12);
									}

									player.setSuperMode(false);

									if (Hud.popupKind==0) {
										Hud.showPopup(2);
									}else{
										Hud.reviveOnCancel=true;
										Hud.showPopup(3);
									}
									player.setPosition(340,LostSpaceGame.scaledHeight+100);
								}else{
									// With lives left, one life is spent and the plane respawns
									// and revives in place.
									GameState.decrementLives();

									player.spawnItem(1);
									player.spawnItem(1);

									Hud.refreshLives();


									player.respawn();

									player.revive();

								}
								// Runs after both death branches, whether or not lives remained.
								player.resetWingPositions();
							}
						}
					}
				}
			}
			if (friendly&&active) {

				SnapshotArray<Actor> children=GameScene.getPickupLayer().getChildren();

				// Every pickup-layer child is cast to Bullet. The scan runs from the end, and it
				// stops at the first overlap: the other bullet is destroyed and this one expires
				// through onExpire.
				for(int i=children.size-1;i>=0;i--){
					Bullet b=(Bullet) children.get(i);
					if (active&&this.collidesWith(b)) {
						b.destroy();onExpire();return;
					}
				}
			}

		}
	}

	public void onSpawn() {}



	/**
	 * Rotation is the heading minus 90 for friendly bullets and minus 270 for hostile ones; for
	 * example, a friendly bullet at angle 90 gets rotation 0.
	 */
	public final void updateRotation() {
		if (rotates)
			setRotation(getAngle()-(friendly?90:270));
	}

	/**
	 * Runs only while the player is active. It scans enemies from the last child to the first and
	 * hits only the first hittable aircraft it overlaps, so each bullet damages at most one enemy.
	 */
	public void attackTarget() {
		if (GameScene.getPlayer().isActive()){
			SnapshotArray<Actor> children=GameScene.getEnemyLayer().getChildren();

			for(int i=children.size-1;i>=0;i--){
				Aircraft e=(Aircraft) children.get(i);
				if (e.isHittable()&&this.collidesWith(e)) {
					locked=true;
					e.onHit();
					// Damage is clamped so armor never heals; for example, damage 10 against armor
					// 15 applies 0.
					e.applyDamage(Math.max(getDamage()-e.getArmor(),0));
					explode();
					return;
				}
			}
		}
	}


	public void onExpire(){
		destroy();
	}

	/**
	 * Only friendly bullets with type ids 15, 16, 22, 23 or 34 make a sound; all others are
	 * silent.
	 */
	public void playSound() {
		if (friendly) {
			switch (typeId) {
				case 15:
				case 16:
					SoundPlayer.play("bullet1.ogg");
					break;
				case 22:
				case 23:
				case 34:
					SoundPlayer.play("bullet2.ogg");
					break;
			}	
		}
	}

	public void explode(){
		destroy();
	}


	@Override
	public final void init(int typeId) {
		// The base init runs before the config is read. The two hit flags are cleared so a reused
		// instance can hit again.
		super.init(typeId);
		locked=false;
		flagged=false;
		BulletConfig config=BulletConfig.get(typeId);
		loadConfig(config);

		int hitBoxX=config.getHitBoxX();
		int hitBoxY=config.getHitBoxY();
		int hitBoxWidth=config.getHitBoxWidth();
		int hitBoxHeight=config.getHitBoxHeight();
		// The single hit box is stored as x, y, width, height. Boxes with zero width or height are
		// ignored by LaserBullet's collision test.
		bounds[0][0]=hitBoxX;
		bounds[0][1]=hitBoxY;

		bounds[0][2]=hitBoxWidth;
		bounds[0][3]=hitBoxHeight;

		setTexture(config.getTextureId());
		rotates=config.isHoming();	
	}

	public void applyConfig(Damageable shooter){
		this.setDuration(shooter.getPattern().getDuration());
	}
	/**
	 * Config kind 0 loads a sprite with frame "g_0", and kind 1 loads a plain texture; any other
	 * kind sets nothing here.
	 */
	public void loadConfig(BulletConfig cfg){
		String imageName=cfg.getImageName();
		int runMode=cfg.getKind();
		if (runMode==0) {
			setSprite(imageName,"g_0");
		}else if (runMode==1) {
			setTexture(imageName);
		}
	}	
}
