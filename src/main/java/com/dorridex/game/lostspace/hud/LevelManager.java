/*
 * Runs one level's lifecycle through a singleton with mostly static state. loadLevel requests the
 * background, decor and wave assets for the chosen level. enter builds the scrolling layers and
 * reads the wave list from those assets. update spawns enemies each frame and then plays an end
 * sequence timed by bossTimer, and unloadLevel releases the same assets. Paths are rebuilt from
 * level, mapName, bonusMapName and bonusFlag, so these must not change between loadLevel and
 * unloadLevel.
 */
package com.dorridex.game.lostspace.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dorridex.game.lostspace.LostSpaceGame;
import com.dorridex.game.lostspace.game.entity.actor.GameActor;
import com.dorridex.game.lostspace.bullet.BulletGroup;
import com.dorridex.game.lostspace.b.a.enemy.Aircraft;
import com.dorridex.game.lostspace.b.a.enemy.EnemySpawner;
import com.dorridex.game.lostspace.b.a.enemy.FighterType;
import com.dorridex.game.lostspace.b.a.enemy.PlayerPlane;
import com.dorridex.game.lostspace.engine.sprite.SpriteCache;
import com.dorridex.game.lostspace.data.Achievement;
import com.dorridex.game.lostspace.data.Enemy;
import com.dorridex.game.lostspace.data.GameAssets;
import com.dorridex.game.lostspace.data.GameState;
import com.dorridex.game.lostspace.data.SpawnPoint;
import com.dorridex.game.lostspace.data.WaveEntry;
import com.dorridex.game.lostspace.purchase.AssetPaths;
import com.dorridex.game.lostspace.purchase.Assets;
import com.dorridex.game.lostspace.purchase.BaseScreen;
import com.dorridex.game.lostspace.purchase.Layer;
import com.dorridex.game.lostspace.purchase.Layers;
import com.dorridex.game.lostspace.purchase.Reader;
import com.dorridex.game.lostspace.purchase.SaveManager;
import com.dorridex.game.lostspace.purchase.SoundPlayer;
import com.dorridex.game.lostspace.screens.MenuScreen;
import com.dorridex.game.lostspace.screens.MissionSelectScreen;
import com.dorridex.game.lostspace.screens.RankScreen;
import com.dorridex.game.lostspace.screens.RankUpScreen;

public final class LevelManager {
    /**
     * Seconds left in the intro before spawning starts; enter sets it to 6 and update counts it
     * down.
     */
    public static float countdown;
    /**
     * Seconds left in the end sequence once levelEnded is set: 22 for a first clear in mode 0, and
     * 8 for a mode 0 replay or any other mode (set in reportProgress).
     */
    static float bossTimer;
    /**
     * Set once every wave entry is used and no enemy remains; after that, update runs the
     * bossTimer sequence instead of the end check.
     */
    static boolean levelEnded;
    private static BaseScreen screenListener;
    /**
     * Read in order through enemyIndex; the spawn loop stops at the first entry whose time is
     * still ahead, so entries must be in ascending time.
     */
    private static WaveEntry[] enemies;
    /**
     * Only fetched for odd levels; the bonus phase swaps it into enemies.
     */
    private static WaveEntry[] bonusEnemies;
    /**
     * bonusFlag is level % 2: 0 for even levels, which get the bonus image phase, and 1 for odd
     * levels, which get an extra wave list. mode decides where loadLevel takes the level from.
     */
    private static byte bonusFlag, mode;
    /**
     * frameTime is 1/60 s, so elapsedTime / frameTime is the frame count that wave entry times are
     * compared with.
     */
    private static float elapsedTime, frameTime = 0.016666668F;
    private static String mapName, bonusMapName;
    /**
     * ticks is raised by advanceTick and compared with totalEnemies, the summed counts of spawned
     * entries, for achievement 4. enemyIndex is the next wave entry to spawn.
     */
    private static int level, ticks, totalEnemies, enemyIndex;
    public static int stageCount;
    /**
     * Indexes the easy, normal and hard suffixes in loadLevel, so only 0 to 2 work there;
     * reportProgress stores it plus one as stars.
     */
    private static byte difficulty;
    /**
     * Replaced by LevelFileLoader each time decor data loads, then configured in enter.
     */
    static MapLayerActor mapActor;
    private static ScrollingBackground background;
    /**
     * Coin amounts paid on replays, read as spawnTimes[level - 1], which covers levels 1 to 24.
     */
    static final int[] spawnTimes = new int[24];

    static {
        for (int i = 0; i < spawnTimes.length; i++) {
            // Level 1 gets 40, level 2 gets 70, and so on up to 730 for level 24.
            spawnTimes[i] = i * 30 + 40;
        }
    }
    /**
     * Sole instance; enter and update are instance methods because they use the atlases and bonus
     * image held here.
     */
    private static LevelManager instance = new LevelManager();
    /**
     * Decor data parser; each run also replaces mapActor.
     */
    private static Reader loader = new LevelFileLoader();

    private int currentIndex;
    private TextureAtlas atlas, decorAtlas;
    private Image bonusImage;
    /**
     * Tile heights for MapLayerActor, indexed by background index: set 3 repeats its decor every
     * 800 units and the others every 2400.
     */
    int [] decorOffsets = {2400, 2400, 2400, 800, 2400, 2400};

    private LevelManager() {
    }

    /**
     * Picks one of six background sets. Levels up to 12 cycle through 0, 1, 2, 3 (level 1 gives 0,
     * level 12 gives 15 % 4 = 3), levels 13 to 18 give 4, and higher levels give 5.
     */
    private static int backgroundIndex(int stage) {
        if (stage <= 12) {
            return (stage + 3) % 4;
        }
        return stage > 18 ? 5 : 4;
    }

    public static LevelManager getInstance() {
        return instance;
    }

    public final static void setMode(final byte modeIndex) {
        mode = modeIndex;
    }

    /**
     * Needs enter to have run first, because background is only created there.
     */
    public final static void setVisible(final boolean visible) {
        background.setVisible(visible);
        mapActor.setVisible(visible);
    }

    public final static void loadLevel() {
        PlayerPlane.coinsEarned = 0;
        mapName = "";
        // MathUtils.random(3) returns 0 to 3 inclusive, so one of four bonus maps is picked. The
        // pick is made for even levels too, but they never load it.
        bonusMapName = "bonus" + MathUtils.random(3) + ".map";
        if (mode == 0) {
            level = GameState.getSelectedSlot();
            mapName = level + ".map";
            // Level 12 also loads the bosses of levels 6 to 11
            if (level == 12) {
                for (int i = 6; i <= 11; ++i) {
                    GameAssets.preload(new String[]{GameAssets.bossNames[i - 1]});
                }
            }
        } else {
            level = GameState.getRank();
            // For example, rank 3 on difficulty 2 gives 3hard.map, which the padding below turns
            // into 03hard.map.
            final String[] suffixes = {"easy", "normal", "hard"};
            mapName = level + suffixes[difficulty] + ".map";
        }
        // This runs for every level, so mode 0 level 12 ends up with bosses 6 to 12 loaded, the
        // same set unloadLevel releases. level must be at least 1.
        GameAssets.preload(new String[]{GameAssets.bossNames[level - 1]});
        // Pads single-digit levels: level 7 becomes 07.map.
        if (level < 10) {
            mapName = "0" + mapName;
        }
        final int textureIndex = backgroundIndex(level);
        bonusFlag = (byte) (level % 2);

        Assets.loadTextureAtlas("scene/bg" + textureIndex + ".pack");
        Assets.loadTextureAtlas("scene/dec" + textureIndex + ".pack");
        // enter reads these same paths back through getTextureAtlas and getGameData, so they must
        // be available by the time enter runs.
        Assets.loadData(AssetPaths.mapPath(mapName), WaveEntry.reader);
        if (bonusFlag == 0) {
            // Even levels alternate between spawn data 1 and 0: level 2 gives 1, level 4 gives 0,
            // level 6 gives 1.
            final String bonusPath = AssetPaths.spawnDataPath(String.valueOf(level / 2 % 2));
            Assets.loadTextureAtlas("scene/bg_bonus.pack");
            // Kept so that unloadLevel can release the same spawn data file.
            SpawnPoint.setIndex(level / 2 % 2);
            Assets.loadData(bonusPath, SpawnPoint.loader);
        } else {
            Assets.loadData(AssetPaths.mapPath(bonusMapName), WaveEntry.reader);
        }
        // Goes through LevelFileLoader, which creates the mapActor that enter then sets up.
        Assets.loadData(AssetPaths.decorDataPath(String.valueOf(textureIndex)), loader);
        Assets.loadMusic("bgm_boss.ogg");
    }

    public final static void setDifficulty(final byte value) {
        difficulty = value;
    }

    public final static byte getMode() {
        return mode;
    }

    public final static byte getDifficulty() {
        return difficulty;
    }

    /**
     * Must follow loadLevel with level, mapName, bonusMapName and bonusFlag unchanged, because
     * every path is rebuilt from them.
     */
    public final static void unloadLevel() {
        // Empties the map layer and resets its scroll position before the atlases its actors draw
        // from are released.
        Layers.clear(Layer.map);
        Layers.getLayer(Layer.map).setPosition(0f, 0f);
        final int textureIndex = backgroundIndex(level);
        Assets.unloadTextureAtlas("scene/bg" + textureIndex + ".pack");
        Assets.unloadTextureAtlas("scene/dec" + textureIndex + ".pack");
        Assets.unload(AssetPaths.mapPath(mapName));
        if (bonusFlag == 0) {
            Assets.unloadTextureAtlas("scene/bg_bonus.pack");
            Assets.unload(AssetPaths.spawnDataPath(String.valueOf(SpawnPoint.getIndex())));
        } else {
            Assets.unload(AssetPaths.mapPath(bonusMapName));
        }
        Assets.unload(AssetPaths.decorDataPath(String.valueOf(textureIndex)));
        // Mirrors the boss preloads in loadLevel; in other modes, rank 12 loaded only its own
        // boss.
        if (mode == 0 && level == 12) {
            for (int i = 6; i <= 12; ++i) {
                SpriteCache.unload(GameAssets.bossNames[i - 1]);
            }
        } else {
            SpriteCache.unload(GameAssets.bossNames[level - 1]);
        }
        Assets.finishLoading();
        // After this, update must not run until enter reads the wave list again, because update
        // reads enemies.length.
        enemies = null;
        bonusEnemies = null;
    }

    public static final void advanceTick() {
        ticks++;
    }

    /**
     * Stores the player rank as the world rank and reports whether it differs from
     * RankUpScreen.lastRank.
     */
    private static final boolean checkClear() {
        GameState.setWorldRank(RankScreen.getPlayerRank());
        return GameState.getWorldRank() != RankUpScreen.lastRank;
    }

    private static void reportProgress() {
        if (mode == 0) {
            // Achievement 4 needs the number of advanceTick calls to equal the number of enemies
            // spawned so far.
            if (ticks == totalEnemies) {
                Achievement.unlock(4);
            }
            // Days 1, 5, 6, 12, 18 and 24 unlock achievements 0, 5, 2, 3, 43 and 49.
            switch (GameState.getDay()) {
            case 0x1:
                Achievement.unlock(0);
                break;
            case 0x5:
                Achievement.unlock(5);
                break;
            case 0x6:
                Achievement.unlock(2);
                break;
            case 0xc:
                Achievement.unlock(3);
                break;
            case 0x12:
                Achievement.unlock(43);
                break;
            case 0x18:
                Achievement.unlock(49);
                break;
            }
        } else {
            // Gives modes other than 0 an eight-second end sequence, which is too short to reach
            // the 17, 14 and 13 second marks.
            bossTimer = 8.0f;
            // Records difficulty + 1 (1 to 3) for the current rank, keeping a higher one.
            GameState.setStageStars(GameState.getRank() - 1, Math.max(GameState.getStageStars(GameState.getRank() - 1), difficulty + 1));
        }
    }

    /**
     * Resets the per-level counters and builds the map layer, so loadLevel's assets and mapActor
     * must be ready first. bonusImage starts hidden, 480 wide and full scaled height, waiting for
     * the even-level bonus phase.
     */
    public final void enter(final BaseScreen screen) {
        screenListener = screen;
        this.currentIndex = 0;
        elapsedTime = 0.0F;
        enemyIndex = 0;
        levelEnded = false;
        totalEnemies = 0;
        ticks = 0;

        final int texIndex = backgroundIndex(level);
        this.atlas = Assets.getTextureAtlas("scene/bg" + texIndex + ".pack");
        this.decorAtlas = Assets.getTextureAtlas("scene/dec" + texIndex + ".pack");
        background = new ScrollingBackground(this, this.atlas.findRegion("bg"));

        final TextureAtlas bonusAtlas = Assets.getTextureAtlas("scene/bg_bonus.pack");
        this.bonusImage = new Image(bonusAtlas.findRegion("0"));
        this.bonusImage.setVisible(false);
        this.bonusImage.setWidth(480.0F);
        this.bonusImage.setHeight(LostSpaceGame.scaledHeight);
        // bonusEnemies stays null on even levels, which never read it.
        enemies = (WaveEntry[]) Assets.getGameData(AssetPaths.mapPath(mapName), WaveEntry.reader);
        if (bonusFlag == 1) {
            bonusEnemies = (WaveEntry[]) Assets.getGameData(AssetPaths.mapPath(bonusMapName), WaveEntry.reader);
        }
        // The order matters: loadRegions looks each object up in the atlas set here.
        mapActor.setAtlas(decorAtlas);
        mapActor.setTileHeight(decorOffsets[texIndex]);
        mapActor.loadRegions();
        Layers.add(Layer.map, background);
        Layers.add(Layer.map, mapActor);
        Layers.add(Layer.map, this.bonusImage);
        // Six-second intro: the story panel shows at 3.5 s left and the mission banner at 3 s.
        countdown = 6.0f;
        SoundPlayer.playGameMusic();
    }

    public final void update() {
        if (countdown > 0.0f) {
            final float previous = countdown;
            countdown -= Gdx.graphics.getDeltaTime();
            // Each event fires only on the frame the countdown crosses its mark. Because of the
            // else, a single frame that crosses both 3.5 and 3.0 runs only the first event.
            if (previous >= 3.5f & countdown < 3.5f) {
                if (mode == 0) {
                    MenuScreen.showStoryPanel(3);
                }
            }
            else if (previous >= 3.0f & countdown < 3.0f) {
                Hud.showMission();
                SoundPlayer.play("mission_start.ogg");
                if (mode == 0 && GameState.getSelectedSlot() == 2) {
                    Achievement.unlock(1);
                }
            }
        } else if (GameScene.getPlayer().getHealth() > 0) {
            // Runs only while the player has health. At 60 fps, 2.5 s elapsed gives frame 150, so
            // every pending entry with a time up to 150 spawns on this call.
            this.currentIndex = (int) (elapsedTime / frameTime);
            boolean waitState = false;
            while (enemyIndex < enemies.length && enemies[enemyIndex].getTime() <= currentIndex) {
                waitState = false;
                final WaveEntry entry = enemies[enemyIndex];
                // An entry waiting for a clear holds back itself and every later entry while any
                // enemy is alive. waitState then stops both elapsedTime and bossTimer from
                // advancing.
                if (entry.waitsForClear() && GameScene.getEnemyLayer().getChildren().size > 0) {
                    waitState = true;
                    break;
                }
                final int id = entry.getTypeId();
                final Enemy info = Enemy.get(id);
                FighterType type;
                if (info.isBoss()) {
                    type = FighterType.boss;
                } else {
                    type = FighterType.enemy;
                }
                // Counts the whole group, whether an EnemySpawner spawns it or it is a single
                // aircraft.
                totalEnemies += entry.getCount();
                if (entry.getCount() > 1) {
                    final EnemySpawner es = new EnemySpawner();
                    es.spawn(type, entry);
                } else {
                    // A single enemy comes from the actor pool. Its wave x is scaled while y is
                    // used as is, and its action runs after the entry's delay.
                    final Aircraft enemy = (Aircraft) GameActor.obtain(type);
                    enemy.init(id);
                    enemy.setDropType(entry.getDrop());
                    enemy.setX(entry.getX() * 1.3076923F);
                    enemy.setY(entry.getY());
                    enemy.addAction(Actions.sequence(Actions.delay(entry.getDelay()), GameAssets.getAction(entry.getAction())));
                    GameScene.addEnemy(enemy);
                }
                // A boss also adds a warning effect, switches to boss music and sets the player
                // inactive.
                if (info.isBoss()) {
                    GameScene.spawnParticle("ui_warning", GameScene.getEffectsLayer(), 240f, 424f, false);
                    SoundPlayer.play("warning.ogg");
                    SoundPlayer.selectMusic("bgm_boss.ogg");
                    SoundPlayer.playGameMusic();
                    GameScene.getPlayer().setActive(false);
                }
                ++enemyIndex;
            }
            if (!waitState) {
                elapsedTime += Gdx.graphics.getDeltaTime();
                final PlayerPlane player = GameScene.getPlayer();
                // Each branch fires on the frame bossTimer crosses its mark, then returns. From 22
                // the events run in this order: story panel at 17.5, victory and reportProgress at
                // 17, bonus phase at 14, rush sound at 13, fly-off at 3, and screen change at 0.
                // Starting from 8, only the last two happen.
                if (levelEnded) {
                    final BulletGroup effects = GameScene.getEffectsLayer();
                    final float yOffset = LostSpaceGame.scaledHeight / 2;
                    final float last = bossTimer;
                    bossTimer -= Gdx.graphics.getDeltaTime();
                    // Mode 1 saves, then goes to rank select or rank-up depending on checkClear.
                    // Every other mode advances the day when needed, saves, and goes to mission
                    // select or rank-up.
                    if (bossTimer <= 0f) {
                        RankScreen.needsInit = true;
                        if (mode == 1) {
                            SaveManager.save();
                            if (!checkClear()) {
                                screenListener.changeScreen(LostSpaceGame.createRankSelectScreen());
                                return;
                            } else {
                                screenListener.changeScreen(LostSpaceGame.createRankUpScreen());
                                return;
                            }
                        }
                        // Only clearing the level that equals the current day advances the day, so
                        // replays of earlier levels leave it unchanged.
                        if (level == GameState.getDay()) {
                            GameState.advanceDay();
                            LostSpaceGame.platform.log("the" + GameState.getYear() + "week the" + GameState.getSelectedSlot() + "level");
                        }
                        GameScene.deactivate();
                        SaveManager.save();
                        MissionSelectScreen.fromBattle = true;
                        // checkClear also stores the world rank, so it is called exactly once on
                        // each path.
                        if (!checkClear()) {
                            screenListener.changeScreen(LostSpaceGame.createMissionSelectScreen());
                            return;
                        } else {
                            screenListener.changeScreen(LostSpaceGame.createRankUpScreen());
                            return;
                        }
                    }
                    else if (last > 3f & bossTimer <= 3f) {
                        player.flyOffScreen();
                        return;
                    }
                    else if (last > 13f & bossTimer <= 13f) {
                        if (bonusFlag == 0) {
                            SoundPlayer.play("rush.ogg");
                        }
                        return;
                    }
                    else if (last > 14f & bossTimer <= 14f) {
                        // Even levels: the bonus image is placed at the negated map layer x, fades
                        // in over 0.6 s, and the scene's startGame is called.
                        if (bonusFlag == 0) {
                            final float mx = -Layers.getLayer(Layer.map).getX();
                            instance.bonusImage.setPosition(mx, 0f);
                            instance.bonusImage.setVisible(true);
                            instance.bonusImage.setColor(1f, 1f, 1f, 0f);
                            instance.bonusImage.addAction(Actions.fadeIn(0.6f));
                            GameScene.startGame();
                            GameScene.spawnParticle("super3", effects, 240f, yOffset, true);
                        } else {
                            // Odd levels: the bonus wave list replaces enemies and the spawn clock
                            // restarts. levelEnded stays true, so these entries spawn during the
                            // rest of the countdown and never reach the end check.
                            enemies = bonusEnemies;
                            elapsedTime = 0.0F;
                            enemyIndex = 0;
                            player.setActive(true);
                            player.fireIfActive();
                        }
                        return;
                    }
                    else if (last > 17f & bossTimer <= 17f) {
                        SoundPlayer.stopMusic();
                        GameScene.spawnParticle("victory", effects, 240f, yOffset, false);
                        SoundPlayer.play("mission_complete.ogg");
                        reportProgress();
                        return;
                    }
                    // Checked after the chain above, whose 17 branch returns first, so a frame
                    // that crosses both 17.5 and 17 shows no panel.
                    if (last > 17.5f & bossTimer <= 17.5f && mode == 0) {
                        MenuScreen.showStoryPanel(9);
                    }
                    return;
                }
                // Runs only before levelEnded is set, once every entry is used and the enemy layer
                // is empty.
                if (enemyIndex >= enemies.length && GameScene.getEnemyLayer().getChildren().size == 0) {
                    levelEnded = true;
                    if (mode == 0) {
                        if (!GameState.isReplay()) {
                            // 0x16 is 22 s, the full sequence. A replay pays spawnTimes coins for
                            // the level and gets only the last 8 s, which skips victory,
                            // reportProgress and the bonus phase.
                            bossTimer = 0x16;
                        } 
                        else {
                            GameState.addMultipliedCoins(spawnTimes[level - 1]);
                            bossTimer = 0x8;
                        }
                    } else {
                        // Other modes get their stars and the 8 s timer right away.
                        reportProgress();
                    }
                    player.setActive(false);
                }
            }
        }
    }
}
