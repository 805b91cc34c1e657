/*
 * The only pool type for drop items. It gives ClassPool Drop as the class to create and 300 as the
 * max count, and each constant registers itself through ClassPool.getPool while the enum loads.
 */
package com.dorridex.game.lostspace.b.a.drop;

import com.dorridex.game.lostspace.game.actor.base.TypeInfo;
import com.dorridex.game.lostspace.data.ClassPool;

/**
 * Pool type for drop items.
 */
public enum DropType implements TypeInfo {
    goods("goods", Drop.class);

    String label;
    int amount;
    Class itemClass;

    private DropType(String label, Class itemClass) {
        this.label = label;
        this.amount = 0;
        this.itemClass = itemClass;
        ClassPool.getPool(this);
    }

    @Override
    public final Class getImplClass() {
        return this.itemClass;
    }

    @Override
    public final int getMaxCount() {
        return 300;
    }
}
