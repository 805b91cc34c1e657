/*
 * Spawns one wave at a time from a WaveEntry, taking each Aircraft from the pool and starting it
 * on the wave's named path after a delay that grows with its index. It tracks the enemies it
 * spawned; each one removes itself through removeEnemy when destroyed and raises waveIndex through
 * advanceWave when killed.
 */
package com.dorridex.game.lostspace.b.a.enemy;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.data.GameAssets;
import com.dorridex.game.lostspace.data.WaveEntry;
import com.dorridex.game.lostspace.hud.GameScene;

public final class EnemySpawner {
    private int waveIndex;
    private int spawnCount;
    private final Array activeEnemies;

    public EnemySpawner() {
        // An ordered array with a starting capacity of 4.
        this.activeEnemies = new Array(true, 4);
    }

    public final void advanceWave() {
        ++this.waveIndex;
    }

    public final void removeEnemy(Aircraft enemy) {
        this.activeEnemies.removeValue(enemy, true);
    }

    public final void spawn(FighterType fighterType, WaveEntry wave) {
        this.spawnCount = wave.getCount();

        for (int i = 0; i < this.spawnCount; ++i) {
            Aircraft enemy = (Aircraft) GameActor.obtain(fighterType);
            GameScene.addEnemy(enemy);
            // The spawner is linked before init, so a later destroy can always reach removeEnemy.
            enemy.setSpawner(this);
            enemy.init(wave.getTypeId());
            enemy.setDropType(wave.getDrop());
            this.activeEnemies.add(enemy);
            // Only x is scaled; with x 100, stepX 20 and i 2, x is 140 × 1.3076923 ≈ 183.1, while
            // y is simply y + stepY × 2.
            enemy.setPosition((wave.getX() + wave.getStepX() * i) * 1.3076923F,
                    wave.getY() + wave.getStepY() * i);
            // A path action is fetched for each enemy, so no two enemies share one action
            // instance.
            Action pathAction = GameAssets.getAction(wave.getAction());
            // The delay grows by wave.getDelay() per index, so the first enemy starts at once and
            // the rest follow in turn.
            enemy.addAction(Actions.sequence(
                    Actions.delay(wave.getDelay() * i),
                    pathAction));
        }
    }
}
