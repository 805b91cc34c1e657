/*
 * Enemy sets up a regular foe from its data tables in init: sprites, hitbox, defense, bullet
 * patterns and stats. Its hp is scaled by year, and an overlay health bar is attached when the
 * effect type is "boom_m". On death, die plays the effect and sound, then onDeath updates the
 * spawner, drops loot, counts the kill, adds score, destroys the enemy and advances the level
 * tick. destroy unlinks it from its spawner and recycles its particles and bar, and reset clears
 * what a pooled instance would otherwise carry over.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.actions.ActorUpdater;
import com.dorridex.game.lostspace.data.BulletPattern;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.RankData;
import com.dorridex.game.lostspace.hud.GameScene;
import com.dorridex.game.lostspace.hud.LevelManager;

public class Enemy extends Aircraft {
    /**
     * Shared by every subclass; Boss puts it at the end of its death sequence to reach onDeath.
     */
    protected static ActorUpdater updater = new EnemyUpdater();
    HealthBar hpBar = new HealthBar();
    /**
     * Set to 1 only when init attaches the health bar.
     */
    byte variant = 0;

    @Override
    public void playDeathSound() {
        if (this.effectType.equals("boom_s")) {
            SoundPlayer.play("boom_s.ogg");
        } else {
            SoundPlayer.play("boom_m.ogg");
        }
    }

    @Override
    public void die() {
        this.deathTimer = 0;
        this.spawnDeathEffect();
        this.playDeathSound();
        this.onDeath();
    }

    @Override
    public void update() {
        super.update();
        this.hpBar.setPosition(this.getX(), this.getY() + 50.0F);
    }

    @Override
    public void dropGoods() {
        if (this.secondSprite != null) {
            // Splits the drop only when there is a second sprite; power 30 gives score 5 and coins
            // 20, and coins + 2 × score always equals power.
            int score = this.power / 6;
            int coins = this.power - score * 2;
            this.spawnDrops(GameState.isReplay(), new int[] { coins, score });
        } else {
            this.spawnDrops(GameState.isReplay(), new int[] { this.power });
        }
    }

    public RankData getDropInfo() {
        com.dorridex.game.lostspace.data.Enemy data = com.dorridex.game.lostspace.data.Enemy.get(this.typeId);
        return RankData.forEnemy(data.getTypeId());
    }

    public void onDeath() {
        if (this.getSpawner() != null) {
            this.getSpawner().advanceWave();
        }

        this.dropGoods();

        // In a replay, items drop only when the drop type is 1.
        if (!GameState.isReplay() || this.dropType == 1) {
            this.dropItemOfType();
        }

        GameState.incrementKillCount();

        if (!GameState.isReplay()) {
            // Slot 4 doubles the tier added to the score; replays add nothing.
            if (GameState.getSlot() == 4) {
                GameState.addScore(this.getTier() * 2);
            } else {
                GameState.addScore(this.getTier());
            }
        }

        // destroy runs before LevelManager.advanceTick, so the enemy is already unlinked from its
        // spawner when the tick advances.
        destroy();
        LevelManager.advanceTick();
    }

    @Override
    public void init(int typeIndex) {
        super.init(typeIndex);
        this.hitEnabled = false;
        this.variant = 0;

        GameScene.getBackLayer().addActor(this.bulletGroup);

        com.dorridex.game.lostspace.data.Enemy data = com.dorridex.game.lostspace.data.Enemy.get(typeIndex);
        RankData info = this.getDropInfo();

        String spritePath = info.getAtlas();
        String spriteNames = info.getRegions();

        // Region names may hold a second region after a comma
        if (spriteNames != null) {
            // "a,b" draws with region "a" and keeps "b" in extra; a null name list leaves the
            // sprites and extra unchanged.
            int commaIndex = spriteNames.indexOf(",");
            if (commaIndex >= 0) {
                this.extra = spriteNames.substring(commaIndex + 1);
                this.setSprites(spritePath, spriteNames.substring(0, commaIndex), this.extra);
            } else {
                this.extra = "";
                this.setSprite(spritePath, spriteNames);
            }
        }

        this.setHitbox(info.getHitbox());
        this.setDefense(info.getDamage());
        this.setEffectType(info.getEffectType());

        String bulletPattern = data.getSprite();
        if (bulletPattern != null) {
            this.setBulletPatterns(BulletPattern.getPatterns(bulletPattern));
        }

        this.stopAll();
        this.setHealth(data.getHealth());
        this.setFireRate(data.getFireRate());
        this.setPower(data.getCoins());
        this.setTier(data.getScore());
        this.applyStats();

        this.applyKindEffects(data);

        // Year scaling is applied before maxHp is copied, so the bar starts at 100%; 100 hp
        // becomes 150 in year 2 and 200 after that.
        int year = GameState.getYear();
        if (year == 2) {
            this.hp = this.hp * 3 / 2;
        } else if (year > 2) {
            this.hp = this.hp * 2;
        }
        this.maxHp = this.hp;

        // Only "boom_m" enemies get a bar; it starts 60 px above the enemy, and update then keeps
        // it 50 px above.
        if (this.effectType.equals("boom_m")) {
            this.variant = 1;
            this.hpBar.load();
            GameScene.getOverlayLayer().addActor(this.hpBar);
            this.hpBar.setPosition(this.getX(), this.getY() + 60.0F);
        }
    }

    public void applyKindEffects(com.dorridex.game.lostspace.data.Enemy data) {
        int typeId = data.getTypeId();
        // Types 8, 13 and 14 get the "diaobao" effect, types 12 and 14 get an extra particle, so
        // type 14 gets both.
        if (typeId == 8 || typeId == 13 || typeId == 14) {
            this.addEffect("diaobao");
            this.setEffectRange(2.0F, 4.0F);
        }

        if (typeId == 12 || typeId == 14) {
            GameScene.spawnParticle("diji06", this.bulletGroup, -24.0F, -8.0F, true);
        }
    }

    @Override
    public void takeDamage(int damage) {
        super.takeDamage(damage);
        // Integer math: 45 of 60 hp gives 75.
        this.hpBar.setPercent(this.hp * 100 / this.maxHp);
    }

    @Override
    public boolean destroy() {
        // Drops this enemy from its spawner's list before the actor goes back to the pool.
        if (this.getSpawner() != null) {
            this.getSpawner().removeEnemy(this);
        }
        GameScene.recycleParticles(this.bulletGroup);
        this.hpBar.remove();
        return super.destroy();
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the spawner stops a reused enemy from reporting deaths to a wave that has
        // already passed.
        this.setSpawner(null);
        this.bulletGroup.clear();
    }
}
