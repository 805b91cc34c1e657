/*
 * Beam that stays attached to its shooter's muzzle and deals damage over time rather than on a
 * single contact. applyConfig must run before the first update, because update reads the stored
 * shooter; it also chooses the segment art, scroll speed, hit particle and width scale by type id.
 * attackTarget resets the beam length and passes every enemy through collidesWith. For a beam that
 * cannot pass through, this records the nearest target and shortens laserLength2; a beam that
 * passes through damages each enemy it touches. act scrolls the texture, draw tiles the beam
 * toward lower y, and destroy stops the sound and both particles.
 */
package com.dorridex.game.lostspace.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.game.actor.base.Damageable;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.b.a.enemy.Aircraft;
import com.dorridex.game.lostspace.data.ArrayUtils;
import com.dorridex.game.lostspace.data.BulletConfig;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.hud.GameScene;

public class LaserBullet extends Bullet {

	/**Start, middle and end segments of the beam.*/
	AtlasRegion[] segments=new AtlasRegion[3];

	/**
	 * Number of pixels the beam pattern is shifted. act keeps it in the range [0, segment height),
	 * and draw clamps it to the beam length.
	 */
	int scrollOffset=0;
	/**
	 * Pixels added to scrollOffset on each act call; applyConfig sets it to 25 or 15 depending on
	 * the type.
	 */
	int scrollSpeed=5;

	/**
	 * Cycles 0 to 9 on frames that have a target, so showHit receives true once every ten such
	 * frames.
	 */
	int counter;

	/**effects*/
	private ActiveEffect fireEffect,hitEffect;

	private Damageable shooter;
	private float elapsed;
	private GameActor target;

	private boolean canThrough;

	/**
	 * Current drawn beam length. attackTarget resets it to the maximum each frame, and
	 * collidesWith lowers it to the nearest target.
	 */
	float laserLength2;

	/**
	 * Makes three separate vertically flipped copies of the region, so draw can change the Y
	 * offset and height of the end pieces without altering the middle piece.
	 */
	private void loadSegments(AtlasRegion region){
		for(int i=0;i<segments.length;i++){
			segments[i]=new AtlasRegion(region);
			segments[i].flip(false, true);
		}
	}

	/**
	 * Damage per second times elapsed time, taken as the difference of two truncated totals so
	 * that fractions carry over between frames. For example, with pureDamage 30 and a delta of
	 * 0.05, elapsed 0.10 gives int(3.0)-int(1.5)=2. A negative pureDamage yields 0.
	 */
	private int calcDamage(GameActor gameActor) {
		int pureDamage=getDamage()-gameActor.getArmor();
		float burnTimeInStage=elapsed;
		float burnTimeInPreviousStage=elapsed-Layers.getDeltaTime();
		return Math.max((int) (burnTimeInStage*pureDamage)-(int) (burnTimeInPreviousStage*pureDamage),0);
	}

	@Override
	public final void update() {
		super.update();
		// Elapsed time grows after super.update, so the attackTarget call inside it still uses the
		// previous total.
		elapsed+=Layers.getDeltaTime();

		// Stays at its shooter's muzzle. Both effects shift by the same delta so they stay
		// attached.
		float[] pos=shooter.getOwner().localToStage(shooter.getMuzzleX(),shooter.getMuzzleY());
		float dx=pos[0]-getX();
		float dy=pos[1]-getY();
		translate(dx,dy);;
		if (hitEffect!=null) hitEffect.translate(dx, dy);
		if (fireEffect!=null) fireEffect.translate(dx, dy);
	}

	@Override
	public final void onSpawn() {}




	@Override
	public final void attackTarget() {
		// Starting from the full length lets any closer target found in this pass shorten the
		// beam.
		laserLength2=Layers.getLaserMaxLength();
		SnapshotArray<Actor> children=GameScene.getEnemyLayer().getChildren();
		target=null;

		// The return value is ignored; target and laserLength2 are set inside collidesWith as side
		// effects.
		for(int i=children.size-1;i>=0;i--){
			collidesWith((Aircraft) children.get(i));
		}

		GameActor enemy=target;
		// A beam that passes through already applied its damage inside collidesWith, so only a
		// blocked beam damages the chosen target here.
		if (!canThrough) {
			if (enemy!=null) {
				counter=(counter+1) % 10;
				((Aircraft)enemy).showHit(counter==0);
				enemy.applyDamage(calcDamage(enemy));

				if (hitEffect!=null) {
					hitEffect.setVisible(true);
					// The hit particle sits at the beam's tip: the same x, and laserLength2 below
					// the origin.
					hitEffect.setPosition(getX(),getY()-laserLength2);
				}

			}else{
				/**Otherwise, hide the hitEffect*/
				hitEffect.setVisible(false);
			}
		}
	}

	@Override
	public final void playSound() {
		SoundPlayer.playEffect("laser.ogg");
	}

	@Override
	public final void applyConfig(Damageable shooter) {
		laserLength2=Layers.getLaserMaxLength();
		super.applyConfig(shooter);
		BulletPattern bulletPattern=shooter.getPattern();
		canThrough=bulletPattern.isCanThrough();

		this.shooter=shooter;
		elapsed=0;

		String hitEffectName=null;
		TextureAtlas atlas=Assets.getTextureAtlas("sucai.pack");
		switch (typeId) {
		case 17:
			hitEffectName="laser_hited";
			loadSegments(atlas.findRegion("laser1"));
			scrollSpeed=25;
			break;
		case 25:
		case 26:
		case 37:
			hitEffectName="laser_hited_red2";
			loadSegments(atlas.findRegion("laser3"));
			scrollSpeed=15;
			break;
		case 27:
		case 28:
			hitEffectName="laser_hited_red";
			loadSegments(atlas.findRegion("laser3"));
			scrollSpeed=15;
			break;
		case 29:
			hitEffectName="laser_hited";
			loadSegments(atlas.findRegion("laser2"));
			scrollSpeed=25;
			break;
		}	
		// The muzzle flash is spawned at the current position. The hit particle stays hidden until
		// attackTarget finds a target.
		fireEffect=GameScene.spawnParticle("laser_fire", GameScene.getTopEffects(), getX(), getY(),true);
		hitEffect=GameScene.spawnParticle(hitEffectName,GameScene.getBottomEffects(),0, 0,true);
		hitEffect.setVisible(false);

		// Types 25 and 37 draw at a quarter of the width, type 26 at half and type 27 at three
		// quarters; other types keep the current scale.
		switch (typeId) {
		case 25:
		case 37:
			setScaleX(0.25f);
			break;
		case 26:
			setScaleX(0.5f);
			break;
		case 27:
			setScaleX(0.75f);
			break;
		}

	}

	/**
	 * Empty, because the art comes from the atlas in applyConfig instead of the config image.
	 */
	@Override
	public final void loadConfig(BulletConfig cfg) {}

	/**
	 * Tests each own box of positive size against each target box of positive size. A beam that
	 * cannot pass through computes a length to that box and keeps the shortest one. A beam that
	 * passes through damages the target and returns at the first overlap, so one call damages a
	 * target once.
	 */
	@Override
	public final boolean collidesWith(GameActor target){

		boolean targetIsHit=false;
		/**如果无法被击中，直接返回false*/
		if (!target.isHittable()) {
			return false;
		}

		for (int[] myHitBox : bounds) {
			if (myHitBox[2]>0&&myHitBox[3]>0) {
				ArrayUtils.fillBox(this, myHitBox, ownBox);
				int[][] theirHitBoxes=target.getHitAreas();

				for(int[] theirHitBox:theirHitBoxes){
					if (theirHitBox[2]>0&&theirHitBox[3]>0) {
						ArrayUtils.fillBox(target, theirHitBox,hitBox);

						if (overlaps(myHitBox, target)) {
							/**如果激光无法传穿，检测与敌机的相对位置
							 * 若激光不在敌机任何hitbox的范围以内，则修改激光的相对长度*/

							targetIsHit=true;
							if (!canThrough) {
								float laserLen=0;
								if (target.containsPoint(getX(), getY(), theirHitBox)) {
									laserLen=1;
								}else{
									// Integer halves are taken before the conversion to float; for
									// example, a width of 45 gives 22.
									float halfMBW=theirHitBox[2]/2;
									float halfMBH=theirHitBox[3]/2;

									/**the point we want to the lasers to point to*/
									float[] contactPoint=target.localToStage(halfMBW+theirHitBox[0],halfMBH+theirHitBox[1]);

									float dx=contactPoint[0]-getX();
									float dy=contactPoint[1]-getY();
									/**Bullet angle*/
									float bullAngle=(float)Math.acos(dx/((float)Math.sqrt(dx*dx+dy*dy)))*57.295776f;
									if (dy>0) bullAngle=360-bullAngle;

									float dst=(float) (Math.sqrt(dx*dx + dy*dy));		

									float sc=MathUtils.sinDeg(bullAngle+getRotation());

									/**用合适的sc值来填补Laser末端空白的大小*/

									laserLen=Math.min(Math.max((sc*dst), 1.0f),10000);
								}
								// Keeps whichever overlapping box gives the shortest beam, so the
								// beam stops at the nearest enemy.
								if (this.target==null||laserLen<laserLength2) {
									this.target=target;
									laserLength2=laserLen;
								}
							}else{
								/**穿透激光直接对检测到的敌机造成伤害并返回true*/
								target.applyDamage(calcDamage(target));
								((Aircraft)target).onHit();
								return true;
							}

						}
					}	
				}
			}
		}

		return targetIsHit;
	}

	@Override
	public void act(float delta) {
		// Wraps the offset by the middle segment height; for example, offset 30, speed 25 and
		// height 32 give 55%32=23.
		int regionHeight=segments[1].getRegionHeight();
		scrollOffset=(scrollOffset+scrollSpeed)%regionHeight;
	}
	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		Color color=spriteBatch.getColor();
		spriteBatch.setColor(getColor());

		int height=segments[1].getRegionHeight();

		int width=segments[1].getRegionWidth();
		int x=(int) (getX()-width/2);

		// The beam is drawn in three parts: a partial start piece of scrollOffset pixels, whole
		// middle pieces, and a leftover end piece. With length 100, offset 20 and height 32, this
		// gives 20+2*32+16=100. If the length is shorter than the offset, the residue is negative
		// and only the clamped start piece is drawn.
		int middleSegments=(int) ((laserLength2-scrollOffset)/height);
		int residue=(int) ((laserLength2-scrollOffset)%height);
		scrollOffset=Math.min(scrollOffset, (int)laserLength2);
		if (scrollOffset>0) {
			// The start piece uses the last scrollOffset rows of the middle region, so the pattern
			// appears to flow as the offset changes.
			segments[0].setRegionY(segments[1].getRegionY()+height-scrollOffset);
			segments[0].setRegionHeight(scrollOffset);
			spriteBatch.draw(segments[0], x, getY()-scrollOffset,width/2,height,width,scrollOffset,getScaleX(),1,0);
		}
		for(int i=0;i<middleSegments;i++){
			spriteBatch.draw(segments[1], x, getY()-height-scrollOffset-i*height,width/2,height,width,height,getScaleX(),1,0);
		}
		if (residue>0) {
			segments[2].setRegionHeight(residue);
			spriteBatch.draw(segments[2], x, getY()-scrollOffset-middleSegments*height-residue,width/2,height,width,residue,getScaleX(),1,0);
		}
		spriteBatch.setColor(color);
	}


	@Override
	public final boolean destroy() {
		// The effect references are nulled after stopping, so update's null checks leave them
		// alone.
		SoundPlayer.stop("laser.ogg");
		if (hitEffect!=null) {
			hitEffect.stop();
			hitEffect=null;
		}
		if (fireEffect!=null) {
			fireEffect.stop();
			fireEffect=null;
		}

		return super.destroy();
	}

}
