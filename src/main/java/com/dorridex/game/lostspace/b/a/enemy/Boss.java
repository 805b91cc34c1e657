/*
 * Boss extends Enemy with a scripted fight. init registers it in GameState, saves the hitbox and
 * attaches effectLayer, a group on the back layer that follows the boss and holds its hurt
 * particles. switchAction swaps the current scripted action. checkHp scales the threshold by year;
 * when it is reached it interrupts the action, sets state 1 and clears pickups. die greys and
 * shrinks the boss, shakes the sprite layer, then runs the shared updater, which calls onDeath.
 * destroy frees every particle and detaches the group.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dorridex.game.lostspace.engine.actors.effects.ActiveEffect;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.DelegateAction;
import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.actions.ShakeAction;
import com.dorridex.game.lostspace.bullet.BulletGroup;
import com.dorridex.game.lostspace.data.GameAssets;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.RankData;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.LevelManager;

public class Boss extends Enemy {
    /**
     * The scripted action in progress, tracked so it can be removed when switching, at a
     * threshold, on death or on destroy.
     */
    Action currentAction;
    float attackInterval;
    /**
     * The hitbox saved in init, put back into bounds when switchAction replaces an action.
     */
    int[][] shape;
    int hpThreshold;
    BulletGroup effectLayer = new BulletGroup();

    @Override
    public final void spawnDeathEffect() {
        GameScene.spawnParticle("bossdeath", GameScene.getBottomEffects(), this.getX(), this.getY(), false);
    }

    @Override
    public final void playDeathSound() {
        SoundPlayer.play("boom_l.ogg");
    }

    @Override
    public final void die() {
        // Pickups are cleared before the 2.6 s death animation begins.
        GameScene.clearPickups();
        this.currentAction = null;
        this.clearActions();
        this.deathTimer = 0;
        this.spawnDeathEffect();
        SoundPlayer.play("boom_l.ogg");
        GameState.setBoss(null);
        this.setColor(0.5F, 0.5F, 0.5F, 1.0F);
        // The rotate and scale run together for 2.6 s, then the shake, then updater; updater is
        // EnemyUpdater, whose onDeath drops loot, scores and destroys the boss.
        this.addAction(Actions.sequence(
                Actions.parallel(Actions.rotateBy(10.0F, 2.6F), Actions.scaleTo(0.8F, 0.8F, 2.6F)),
                ShakeAction.shake(Layer.sprite),
                DelegateAction.delegate(updater),
                PooledAction.obtainPooled()));
        GameScene.scheduleTransition();
    }

    @Override
    public final void update() {
        super.update();
        // effectLayer lives on another layer, so it has to be moved to the boss every frame.
        this.effectLayer.setPosition(this.getX(), this.getY());
    }

    public final int getHpThreshold() {
        return this.hpThreshold;
    }

    @Override
    public final void dropGoods() {
        // coins is the remainder, so coins + 2 × mid + 3 × score always equals power; power 100
        // gives score 8, mid 12 and coins 52.
        int score = this.power / 12;
        int mid = this.power / 8;
        int coins = this.power - mid * 2 - score * 3;
        this.spawnDrops(GameState.isReplay(), new int[] { coins, mid, score });
    }

    @Override
    public final RankData getDropInfo() {
        com.dorridex.game.lostspace.data.Enemy data = com.dorridex.game.lostspace.data.Enemy.get(this.typeId);
        return RankData.forBoss(data.getTypeId());
    }

    @Override
    public final void onDeath() {
        super.onDeath();
        SoundPlayer.play("boom_l.ogg");
    }

    @Override
    public final void dropItemOfType() {
        if (LevelManager.getMode() == 1) {
            // The roll is 0 to 99, giving a 20% chance at difficulty 1 and 30% at difficulty 2;
            // other difficulties and modes never drop.
            int roll = MathUtils.random(99);
            if ((LevelManager.getDifficulty() == 1 && roll < 20)
                    || (LevelManager.getDifficulty() == 2 && roll < 30)) {
                // Drops one item, 3 or 4, since random(int, int) includes both ends.
                this.dropItems(new int[] { MathUtils.random(3, 4) });
            }
        }
    }

    @Override
    public final void init(int typeIndex) {
        super.init(typeIndex);
        this.currentAction = null;
        GameState.setBoss(this);
        this.attackInterval = 20.0F;
        // The hitbox comes from the boss's rank data, which getDropInfo reads through
        // RankData.forBoss.
        this.shape = this.getDropInfo().getHitbox();
        GameScene.getBackLayer().addActor(this.effectLayer);
        this.hpThreshold = 0;
    }

    @Override
    public final void applyKindEffects(com.dorridex.game.lostspace.data.Enemy data) {}

    @Override
    public final boolean checkHp(int threshold) {
        int year = GameState.getYear();
        // Same scaling as the hp in Enemy.init: year 2 multiplies by 1.5 and later years by 2, so
        // 400 becomes 600 or 800.
        if (year == 2) {
            threshold = threshold * 3 / 2;
        } else if (year > 2) {
            threshold = threshold * 2;
        }
        // super.checkHp always gets the scaled value, but a threshold of zero or less skips
        // everything below.
        boolean reached = super.checkHp(threshold);
        if (threshold > 0) {
            // Records the scaled threshold that getHpThreshold reports.
            this.hpThreshold = threshold;
            if (reached) {
                GameScene.spawnParticle("boom_m", GameScene.getBottomEffects(), this.getX(), this.getY(), false);
                SoundPlayer.play("boom_m.ogg");
                this.setState(1);
                if (this.currentAction != null) {
                    this.removeAction(this.currentAction);
                    this.currentAction = null;
                }
                this.stopAll();
                GameScene.clearPickups();
            }
        }
        return reached;
    }

    /**
     * Remove the current action before applying a new one.
     */
    public final void switchAction(String newAction) {
        if (this.currentAction != null) {
            // The saved hitbox goes back into bounds only when an earlier action is being
            // replaced.
            this.bounds = this.shape;
            this.removeAction(this.currentAction);
        }
        this.stopAll();
        this.currentAction = GameAssets.getAction(newAction);
        this.addAction(this.currentAction);
    }

    @Override
    public final void takeDamage(int damage) {
        // Spawn a hurt effect each time health drops past one of the 1/7 steps
        for (int i = 1; i <= 5; ++i) {
            // With maxHp 700 the steps are 100 to 500. The loop stops at the first step above hp,
            // so it only looks at steps the hit can cross. At hp 250 with damage 200, both 200 and
            // 100 are crossed, which spawns two particles.
            int vitalityThreshold = this.maxHp * i / 7;
            if (this.hp < vitalityThreshold) {
                break;
            }
            if (this.hp >= vitalityThreshold && this.hp - damage < vitalityThreshold) {
                int spawnX = MathUtils.random(-50, 50);
                int spawnY = MathUtils.random(-50, 50);
                // The offsets are local to effectLayer, so the particle lands within 50 px of the
                // boss.
                GameScene.spawnParticle("hurt", this.effectLayer, spawnX, spawnY, true);
            }
        }
        super.takeDamage(damage);
    }

    @Override
    public final boolean destroy() {
        if (this.currentAction != null) {
            this.removeAction(this.currentAction);
            this.currentAction = null;
        }
        SnapshotArray particleQueue = this.effectLayer.getChildren();
        // Walks backward so that freeing an effect does not shift the children still to visit.
        for (int i = particleQueue.size - 1; i >= 0; --i) {
            ((ActiveEffect) particleQueue.get(i)).free();
        }
        // Detaches the group that init added to the back layer.
        this.effectLayer.remove();
        return super.destroy();
    }
}
