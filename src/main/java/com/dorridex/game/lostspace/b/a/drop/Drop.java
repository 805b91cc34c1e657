/*
 * Drop is a pooled actor for one dropped item. init picks its sprite by index and fills a single
 * four-value hitbox. startFlight queues a delayed bounce movement, and scheduleCollect queues the
 * pickup chain: a delay, then DropMagnet, then MoveToAction2 toward the player, then the shared
 * DropCollector. moveAction is the state that links the two chains, because DropMagnet removes and
 * clears it so the bounce stops once the player's pull takes over.
 */
package com.dorridex.game.lostspace.b.a.drop;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.actions.BounceAction;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.actions.MoveToAction2;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.hud.GameScene;

public class Drop extends GameActor {
    /**
     * init's index selects the region name here, so it must lie in 0..12 or the lookup throws;
     * "jinbi06" sits at both 0 and 6.
     */
    private static final String[] ITEM_NAMES = {"jinbi06", "huoli02", "huoli03", "zhuanhuan05", "jiaxie04", "baoxian01",
            "jinbi06", "jinbi07", "jinbi08", "jinbi09", "jinbi10", "jinbi11", "zuanshi"};
    /**
     * One instance serves every drop because DropCollector keeps no fields.
     */
    private static ActorUpdater collectListener = new DropCollector();
    /**
     * DropMagnet removes and nulls whatever action this holds, so any movement the magnet should
     * stop must be stored here.
     */
    Action moveAction;
    Action collectAction;

    public Drop() {
        this.bounds = new int[1][4];
    }

    /**
     * Start flying with bounce animation after a delay.
     */
    public final void startFlight(float delay, int type) {
        // The type is kept in speed and also passed to the bounce as its first argument.
        this.speed = type;
        // MathUtils.random(int, int) includes both ends, giving whole degrees 0 to 359.
        this.angle = MathUtils.random(0, 359);
        // The very long duration keeps the bounce running until DropMagnet removes it.
        this.duration = 9999999.0f;
        this.moveAction = Actions.sequence(
                Actions.delay(delay),
                BounceAction.bounce(type, this.angle, this.duration, LostSpaceGame.scaledHeight));
        addAction(this.moveAction);
    }

    /**
     * Schedule collection: after delay, track player and absorb.
     */
    public final void scheduleCollect(float delay, int magnetRadius, int speed) {
        // The player is captured once here, and both the magnet test and the final move follow
        // that same instance.
        PlayerPlane player = GameScene.getPlayer();
        this.collectAction = Actions.sequence(
                Actions.delay(delay),
                DelegateAction.delegate(new DropMagnet(player, magnetRadius)),
                MoveToAction2.moveTo(player, speed),
                DelegateAction.delegate(collectListener));
        addAction(this.collectAction);
    }

    @Override
    public final void init(int index) {
        super.init(index);
        setSprite(ITEM_NAMES[index], "g_0");

        // Uses the same x, y, width, height order as the BombRaid constructor, giving a 40 by 40
        // box offset by -20 on each axis.
        this.bounds[0][0] = -20;
        this.bounds[0][1] = -20;
        this.bounds[0][2] = 40;
        this.bounds[0][3] = 40;
    }

    public final int getItemType() {
        return this.typeId;
    }

    /**
     * Replace the move action with a custom one.
     */
    public final void setMoveAction(Action action) {
        // The previous moveAction is not removed here; only this newest reference is the one
        // DropMagnet later pulls.
        this.moveAction = action;
        addAction(action);
    }
}
