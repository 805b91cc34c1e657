/*
 * Homing bullet. onSpawn picks a target with GameScene.pickTarget(!friendly) and builds a
 * FollowPathAction. Missile types 18, 33 and 78 start from the player's x at y -100 and explode
 * with disposal delayed by 0.4 seconds; other types are destroyed at once. Type 18 also keeps a
 * lock marker on its target. update places that marker before the base update runs its hit checks,
 * and destroy and explode stop it.
 */
package com.dorridex.game.lostspace.bullet;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.actions.FollowPathAction;
import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.actions.PooledSequenceAction;
import com.dorridex.game.lostspace.game.actor.base.Damageable;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.hud.GameScene;

/**
 * <p>TrackBullet
 * <p>追踪目标的子弹或炸弹；类型18的导弹会在目标上显示锁定效果。
 *
 * */
public class TrackBullet extends Bullet {

	FollowPathAction targeter;

	protected ActiveEffect lockEffect;


	@Override
	public final void update() {
		/*Lock effect logic*/
		if (typeId==18) {
			// targeter is set in onSpawn, which must therefore run before update for type 18.
			GameActor target=targeter.getTarget();
			if (target!=null&&!locked&&target.isHittable()) {
				float targetX=targeter.getTargetX();
				float targetY=targeter.getTargetY();

				if (lockEffect==null) {
					lockEffect=GameScene.spawnParticle("lock",GameScene.getTopEffects(),targetX, targetY,false);
				}else{
					lockEffect.setPosition(targetX, targetY);
				}

			}else if (lockEffect!=null ) {
				// The marker is removed once the target is gone or unhittable, or after this
				// bullet has hit.
				lockEffect.stop();
				lockEffect=null;
			}
		}
		super.update();
	}



	@Override
	public final void onSpawn() {
		/*锁定敌人*/
		GameActor target=GameScene.pickTarget(!friendly);
		if (typeId!=18&&typeId!=33&&typeId!=78) {
			// Non-missile types begin following from their current position.
			targeter=FollowPathAction.follow(target,speed,angle,turnRate,duration);
		}else{
			/*从玩家的横坐标、屏幕下方开始追踪*/
			targeter=FollowPathAction.follow(target, GameScene.getPlayer().getX(), -100,speed,angle,turnRate,duration);
		}

		PooledAction pooledAction=PooledAction.obtainPooled();
		addAction(PooledSequenceAction.sequence(
				targeter,
				pooledAction));
	}

	@Override
	public final void explode() {
		float myX=getX();
		float myY=getY();
		if (typeId!=18&&typeId!=33&&typeId!=78) {
			BulletGroup layer=GameScene.getBottomEffects();
			// Only types 22 and 23 spawn an impact particle before being destroyed.
			if (typeId==22) {
				GameScene.spawnParticle("lightball1_jz", layer,myX, myY,false);
			}else if (typeId==23) {
				GameScene.spawnParticle("lightball2_jz", layer,myX, myY,false);
			}
			destroy();
		}else{
			// Clearing actions stops the homing, and disabling the collider prevents further hits
			// during the 0.4-second delay. The explosion is rotated to 90 minus the heading.
			clearActions();
			collider.setEnabled(false);
			addAction(Actions.sequence(
					Actions.delay(0.4f),PooledAction.obtainPooled()));

			BulletGroup layer=GameScene.getBottomEffects();
			ActiveEffect e=GameScene.spawnParticle(typeId==18?"fireball_boom":"user3boom", layer, myX, myY, false);
			e.setRotation(90-getAngle());
			if (lockEffect!=null) {
				lockEffect.stop();
				lockEffect=null;
			}
		}

	}

	@Override
	public final void applyConfig(Damageable shooter) {
		super.applyConfig(shooter);
		BulletPattern bulletPattern=shooter.getPattern();
		// The pattern's maximum per-step angle change becomes the turn rate used when onSpawn
		// builds the follow action.
		setTurnRate(bulletPattern.getMaxDeltaDegree());
	}

	@Override
	public final void setTexture(String textureName) {
		super.setTexture(textureName);
		// Missile types hide the collider's shadow whenever their texture is set.
		if (typeId==18||typeId==33||typeId==78) {
			collider.setShadowVisible(false);
		}
	}

	@Override
	public final boolean destroy() {
		if (lockEffect!=null) {
			lockEffect.stop();
			lockEffect=null;
		}
		return super.destroy();
	}

}
