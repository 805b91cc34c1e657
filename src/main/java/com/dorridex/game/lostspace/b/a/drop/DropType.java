package com.dorridex.game.lostspace.b.a.drop;

import com.dorridex.game.lostspace.game.actors.base.ActorType;
import com.dorridex.game.lostspace.data.ClassPool;

/**
 * Pool type for drop items.
 */
public enum DropType implements ActorType {
    goods("goods", Drop.class);

    String label;
    int amount;
    Class itemClass;

    private DropType(String label, Class itemClass) {
        this.label = label;
        this.amount = 0;
        this.itemClass = itemClass;
        ClassPool.trackObtained(this);
    }

    @Override
    public final Class getActorClass() {
        return this.itemClass;
    }

    @Override
    public final int getPoolSize() {
        return 300;
    }
}
