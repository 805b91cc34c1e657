/*
 * Enum of bullet kinds, each with a name, a pool capacity, a numeric id and an implementing class.
 * The constructor calls ClassPool.getPool(this) as each constant is created, and TypeInfo reads
 * the class and the capacity through getImplClass and getMaxCount.
 */
package com.dorridex.game.lostspace.bullet;

import com.dorridex.game.lostspace.game.actor.base.TypeInfo;
import com.dorridex.game.lostspace.data.ClassPool;

public enum BulletType implements TypeInfo{
	
	/*special bullet*/	
	common("common",500,0,CommonBullet.class),
	track("track",50,1,TrackBullet.class),
	speed("speed",500,2,SpeedBullet.class),
	parent("parent",1,3,ParentBullet.class),
	laser("laser",20,4,LaserBullet.class),
	Bomb("bomb",1,5,BombBullet.class);
	
	
	String name;
	int maxCount;
	Class implClass;
	int typeId;
	
	private BulletType(String name, int maxCount,int typeId,Class implClass) {
		this.name = name;
		this.maxCount = maxCount;
		this.typeId=typeId;
		this.implClass=implClass;
		ClassPool.getPool(this);
	}
	
	@Override
	public final Class getImplClass() {
		return implClass;
	}


	@Override
	public final int getMaxCount() {
		return maxCount;
	}
}
