/*
 * Runs the player's bomb raid through static state, so only one raid exists at a time. startRaid
 * sets the timer, spawns eight bombs from the last pattern tier and glides them down into
 * formation. Each bomb's update keeps its x locked to the sprite layer until the timer reaches its
 * launch point, then flies off toward a random enemy. The first enemy a bomb hits takes splash
 * damage along with its neighbors, and the bomb is destroyed. updateRaidTimer must be called each
 * frame to advance the timer and end the raid.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.PooledAction;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.bullet.Bullet;
import com.dorridex.game.lostspace.data.ArrayUtils;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.data.Upgrade;
import com.dorridex.game.lostspace.hud.GameScene;

/**
 * Bomb of the player's bomb raid.
 * Spawns multiple bombs which descend in formation, then launch
 * toward enemies on the field.
 */
public class BombRaid extends Aircraft {
    /**
     * Live bombs, kept so cancelRaid can reach them; destroy removes each entry.
     */
    private static Array bombs = new Array(8);
    private static boolean raidActive = false;
    private static float raidTimer = 0.0F;

    // Bomb formation offsets: relative positions for the bomb pattern on screen.
    private static int[][] bombOffsets = {
            {0, 0},
            {-85, 60},
            {85, 60},
            {-170, 120},
            {0, 120},
            {170, 120},
            {-85, 180},
            {85, 180}
    };

    // Per-bomb launch angle offsets used when there is no enemy to aim at.
    private static int[] angleOffsets = {
            0, 30, -30, 30, 0, -30, 30, -30
    };

    // Bomb formation rows per tier (6 tiers, 8 bomb indices); the raid uses the last tier.
    private static int[][][] bombPattern = {
            {{0, 1, 2}},
            {{0, 1, 2}, {4}},
            {{0, 1, 2, 3, 5}},
            {{0, 1, 2, 3, 5}, {4}},
            {{0, 1, 2, 3, 5}, {6, 7}},
            {{0, 1, 2, 3, 5}, {4, 6, 7}}
    };

    /**
     * The formation offset for this bomb, copied from bombOffsets so that update can re-place it
     * every frame.
     */
    private int offsetX;
    private int offsetY;

    /**
     * 0 = initial spawn, 1 = descending, 2 = flying to destroy enemies.
     */
    private int phase = 0;

    public BombRaid() {
        this.bounds = new int[][] {{-42, -35, 85, 60}};
    }

    public static boolean isRaidActive() {
        return raidActive;
    }

    /**
     * Update the raid timer; ends the raid after the timer expires.
     */
    public static void updateRaidTimer() {
        // A raid lasts 5 seconds plus 0.7 per level of upgrade 5; at level 3 that is 7.1 s. The
        // check runs before the delta is added, so the end is seen one frame after the limit is
        // passed.
        int level = Upgrade.upgrades[5].getLevel();
        if (raidTimer >= level * 0.7F + 5.0F) {
            raidActive = false;
        }
        raidTimer += Layers.getDeltaTime();
    }

    /**
     * Cancel the current raid and clear all bombs in play.
     */
    public static void cancelRaid() {
        // Once the timer has already ended the raid this does nothing, and any bombs still flying
        // are left to finish.
        if (raidActive) {
            raidActive = false;
            // Goes backward because each destroy removes that bomb from bombs.
            for (int i = bombs.size - 1; i >= 0; --i) {
                BombRaid bomb = (BombRaid) bombs.get(i);
                bomb.destroy();
            }
        }
    }

    /**
     * Start a new bomb raid, spawning the bomb formation on screen.
     */
    public static void startRaid() {
        if (!raidActive) {
            raidActive = true;
            raidTimer = 0.0F;
            GameScene.getPlayer().startInvincibility();
            SoundPlayer.play("boom_user.ogg");
            // Subtracting the sprite layer's x keeps the formation at the same spot on screen
            // while that layer scrolls.
            float formationLeft = 240.0F - Layers.getLayer(Layer.sprite).getX();
            Upgrade.upgrades[5].getLevel();
            // Always tier 5, which places all eight offsets in two rows: {0,1,2,3,5}, then
            // {4,6,7}.
            int[][] pattern = bombPattern[5];
            int startY = 908;

            for (int row = 0; row < pattern.length; ++row) {
                for (int col = 0; col < pattern[row].length; ++col) {
                    BombRaid bomb = (BombRaid) GameActor.obtain(FighterType.bomb);
                    int patternIndex = pattern[row][col];
                    bomb.offsetX = bombOffsets[patternIndex][0];
                    bomb.offsetY = bombOffsets[patternIndex][1];
                    float bombX = formationLeft + bomb.offsetX;
                    // Passing the formation index as the variant is what lets update look up
                    // angleOffsets by typeId.
                    bomb.init(patternIndex);
                    bomb.setPosition(bombX, startY);
                    bomb.setFriendly(true);
                    // Every bomb ends at y = 508 + offsetY whatever its row; index 0 moves -400
                    // from 908 to 508, and index 4 moves -400 from 1028 to 628.
                    int moveDistance = 508 + bomb.offsetY - startY;
                    // Duration is the distance over 300 px per second: 400 px takes about 1.33 s
                    // and 280 px about 0.93 s.
                    bomb.addAction(Actions.moveBy(0.0F, moveDistance, -moveDistance / 300.0F, Interpolation.pow2Out));
                    bomb.activate();
                    bomb.phase = 1;
                    bombs.add(bomb);
                    GameScene.addEnemy(bomb);
                }
                startY += 120;
            }
        }
    }

    @Override
    public final void update() {
        int level = Upgrade.upgrades[5].getLevel();
        float angle;
        switch (phase) {
            case 1:
                // Launch comes one second before updateRaidTimer ends the raid; at level 2 the
                // bombs launch at 5.4 s and the raid ends at 6.4 s.
                boolean descended = raidTimer >= level * 0.7F + 4.0F;
                float screenCenterX = 240.0F - Layers.getLayer(Layer.sprite).getX();
                // Re-applied every frame so the bomb stays on screen as the layer scrolls.
                this.setX(screenCenterX + this.offsetX);
                if (descended) {
                    this.phase = 2;
                    this.stopAll();
                    Group enemyLayer = GameScene.getEnemyLayer();
                    int enemyCount = enemyLayer.getChildren().size;
                    if (enemyCount > 0) {
                        // MathUtils.random(int) includes its bound, so any child from 0 to
                        // enemyCount - 1 can be chosen.
                        int targetIndex = MathUtils.random(enemyCount - 1);
                        Enemy target = (Enemy) enemyLayer.getChildren().get(targetIndex);
                        angle = ArrayUtils.angleBetween(this.getX(), this.getY(), target.getX(), target.getY());
                    } else {
                        angle = 90 + angleOffsets[this.typeId];
                    }
                    // Subtracting 90 turns the bomb's sprite to face along its flight angle.
                    this.setRotation(angle - 90.0F);
                    // Moves 1000 px along the angle within one second, with y negated.
                    this.addAction(Actions.sequence(
                            Actions.moveBy(MathUtils.cosDeg(angle) * 1000.0F,
                                    -(MathUtils.sinDeg(angle) * 1000.0F), 1.0F),
                            PooledAction.obtainPooled()));
                }
                break;
            default:
                break;
        }

        // When launched, damage the first enemy hit and those around it
        if (this.phase == 2 && GameScene.getPlayer().isActive()) {
            SnapshotArray enemies = GameScene.getEnemyLayer().getChildren();
            for (int i = enemies.size - 1; i >= 0; --i) {
                Aircraft enemy = (Aircraft) enemies.get(i);
                if (this.collidesWith(enemy)) {
                    SoundPlayer.play("boom_m.ogg");
                    enemy.takeDamage(500);
                    // The explosion effect plays only if the direct hit killed the enemy.
                    if (!enemy.isAlive()) {
                        GameScene.spawnParticle("boom_m", GameScene.getBottomEffects(),
                                enemy.getX(), enemy.getY(), false);
                    }
                    // Damage nearby enemies within 300px radius
                    for (int j = enemies.size - 1; j >= 0; --j) {
                        // Splash is measured from the bomb's position, and each coordinate is cut
                        // to int before squaring.
                        Aircraft other = (Aircraft) enemies.get(j);
                        if (other != enemy) {
                            int dx = (int) (other.getX() - this.getX());
                            int dy = (int) (other.getY() - this.getY());
                            // 90000 is 300 squared, so an enemy at dx 180, dy 240 (32400 + 57600 =
                            // 90000) is still hit.
                            if (dx * dx + dy * dy <= 90000) {
                                other.takeDamage(500);
                            }
                        }
                    }
                    // A bomb is spent on its first hit, and the break stops it from damaging
                    // anything else.
                    destroy();
                    break;
                }
            }
        }

        // Destroy bullets on contact, from the end so a removal shifts no bullet still to visit
        SnapshotArray enemyPickups = GameScene.getPickupLayer().getChildren();
        // Pickups are cleared whatever the phase, including while the formation is still
        // descending.
        for (int k = enemyPickups.size - 1; k >= 0; --k) {
            Bullet pickup = (Bullet) enemyPickups.get(k);
            if (this.collidesWith(pickup)) {
                pickup.destroy();
            }
        }

        super.update();
    }

    @Override
    public final void init(int variant) {
        super.init(variant);
        this.setSprite("dijiall", "baoxianfeiji");
        this.setBulletPatterns(BulletPattern.getPatterns("baoxian"));
        this.setAttack(100);
        this.addEffect("baoxian");
        // The gun is turned off so bombs carry the bullet patterns and effect but never fire.
        this.gun.setEnabled(false);
    }

    @Override
    public final boolean destroy() {
        // Matches by identity so the static list never keeps a bomb that was recycled.
        bombs.removeValue(this, true);
        return super.destroy();
    }
}
