package core;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.animation.AnimationUtils;

import app.game.TouchState;
import app.game.BoardGrid;
import app.game.CounterSprite;
import app.game.GameState;
import app.game.MiscUtils;
import app.game.MovingSprite;
import app.game.SharedBitmaps;
import app.game.SoundManager;
import app.game.Swimmer;
import app.game.Transition;
import game.fx.GameController;
import game.fx.Level2;
import game.fx.SpawnPipeline;
import render.RenderConfig;
import spatial.SpatialIndex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Global game state, all static: screen size, frame time, the preferences file "s1", the shared
 * bitmap bundle, the sprite pools and the current mode, stage and level. MA fills the platform
 * objects (prefs, editor, resources, controller ...) before the controller starts.
 */
public final class App {
    // Screen, in pixels of the display the game draws on.
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    // Height over width: 1.5 for 480 x 720.
    public static double aspectRatio;
    // The UI unit that text sizes and margins are built from, a tenth of the screen width.
    public static int baseSize;
    // Set from the first decoded asset (MiscUtils.loadAssetBitmap).
    public static int bitmapDensity;

    // Seconds since the previous frame, clamped to 0.05 by the game loop.
    public static float deltaTime;

    public static GameController controller;
    // The latest touch event; GameView writes it, the screens read it once per frame.
    public static TouchState touchState;
    public static SoundManager soundManager;
    // The interstitial pacing state.
    public static GameState game;
    public static RenderConfig layouts;
    public static Level2 level;
    public static Vibrator vibrator;
    // The fade that hides a screen change in the game (GameLevel.handleKey).
    public static final Transition transition = new Transition();

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;
    public static Resources resources;
    // The bitmaps shared by all screens (corner decorations, label textures, arrows).
    public static SharedBitmaps sharedBitmaps;

    // Mode 0 Classic, 1 Puzzle, 2 Time, 3 Arcade.
    public static int gameMode;
    // 0 easy, 1 hard: chosen on the difficulty screen and stored per mode under "level_<mode>".
    public static int stage;
    // The zero-based level being played in Puzzle and Arcade.
    public static int currentIndex;
    public static int powerLevel;
    // 1 gives Classic's ball hits and shots 1000 and 500 points instead of 200.
    public static int controlMode;

    // Level files are read into dataBuffer, transformed in place and unpacked as ints into limits:
    // [1] lines, [2] cells per line, [3] and [4] the two- and three-star scores / 1000, [7] Arcade
    // speed in percent, the cells from [16] on.
    public static final byte[] dataBuffer = new byte[16384];
    public static final int[] limits = new int[4096];
    // Image assets are read whole into this buffer before decoding.
    public static final byte[] assetBuffer = new byte[1 << 20];

    // Finished sprites wait here to be reused; AdUtils.clearAllPendingObjects empties them all.
    public static final ArrayList movingSprites = new ArrayList();
    public static final ArrayList swimmers = new ArrayList();
    public static final ArrayList selectionCellPool = new ArrayList();
    public static final ArrayList sceneBackgroundPool = new ArrayList();
    public static final ArrayList flyerPool = new ArrayList();
    public static final ArrayList bulletPool = new ArrayList();
    public static final ArrayList droplets = new ArrayList();
    public static final ArrayList layerPool = new ArrayList();
    public static int defaultCellColumn;
    public static int defaultCellRow;

    // Shot resolution state, built once by FlyEggManager.setUpGame.
    public static boolean listsReady;
    public static ArrayList pendingCells;
    public static ArrayList removedCells;
    public static SpatialIndex pendingIndex;
    public static SpatialIndex removedIndex;
    public static SpatialIndex sharedIndex;
    public static BoardGrid board;
    public static boolean hitListReady;
    public static ArrayList hitCells;
    public static SpawnPipeline pipeline;
    public static BoardGrid hitBoard;
    // Modes 1 and 3: a shot breaks the breakable cells it touches.
    public static boolean breakOnHit;
    public static boolean eggTemplateReady;
    public static MovingSprite eggTemplate;

    private static final String[] modeNames = {"classic", "puzzle", "time", "arcade"};
    private static final String[] stageNames = {"easy", "hard"};

    static {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        aspectRatio = (double) screenHeight / screenWidth;
        baseSize = screenWidth / 10;
    }

    public static String getString(int resId) {
        return resources.getString(resId);
    }

    /**
     * The values stay in the editor until saveSettings, but each write is committed too, so the
     * value is read back at once and kept when the game is stopped.
     */
    public static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public static int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    /**
     * True when the key has never been written. The callers then write its default (0, the bonus
     * choice, the high-score tables), so a stored value is never overwritten.
     */
    public static boolean hasKey(String key) {
        return !prefs.contains(key);
    }

    public static void saveSettings() {
        editor.commit();
    }

    /**
     * The name of a mode inside preference keys: "level_puzzle" holds Puzzle's stage.
     */
    public static String modeName(int mode) {
        return modeNames[mode];
    }

    public static String stageName(int stage) {
        return stageNames[stage];
    }

    /**
     * The asset holding a level: mode 1, hard, level 0 is "levels/1_1_0".
     */
    public static String levelFileName(int mode, int stage, int level) {
        return "levels/" + mode + "_" + stage + "_" + level;
    }

    /**
     * Loads the current mode and stage's level count and last unlocked level into MiscUtils.count
     * and MiscUtils.index, which level select and MiscUtils.advanceCounter read.
     */
    public static void prepareLevel() {
        MiscUtils.count = MiscUtils.selectBitrate(gameMode, stage);
        MiscUtils.index = readInt(MiscUtils.buildSessionKey(gameMode, stage));
    }

    /**
     * A shell-fragment group from the pool, or a new one with its sprites.
     */
    public static Swimmer obtainSwimmer() {
        if (swimmers.size() > 0) {
            Swimmer swimmer = (Swimmer) swimmers.get(0);
            swimmers.remove(0);
            return swimmer;
        }
        Swimmer swimmer = new Swimmer();
        swimmer.createSprites();
        return swimmer;
    }

    /**
     * The breakable (fast) cells a shot hits break the breakable cells touching them too. out
     * gets the eggs that no longer hang from the top line once they are all gone.
     */
    public static void collectChain(ArrayList hits, ArrayList out) {
        for (int index = 0; index < hits.size(); index++) {
            CounterSprite cell = (CounterSprite) hits.get(index);
            for (int n = 0; n < cell.children.size(); n++) {
                CounterSprite neighbour = (CounterSprite) cell.children.get(n);
                if (neighbour.falling && neighbour.fast && !hits.contains(neighbour)) {
                    hits.add(neighbour);
                }
            }
        }
        for (int index = 0; index < hits.size(); index++) {
            ((CounterSprite) hits.get(index)).falling = false;
        }
        hitBoard.collectLoose(out);
    }

    public static TimeInterpolator loadInterpolator(Context context, int id) {
        return AnimationUtils.loadInterpolator(context, id);
    }

    public static void writeFile(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes());
        } finally {
            out.close();
        }
    }
}
