package game.fx;

import android.graphics.Bitmap;

import app.frames.Frames;
import app.game.ArcadeGamePlay;
import app.game.AssetCache;
import app.game.Egg;
import app.game.EndlessGamePlayScreen;
import app.game.FlyEggManager;
import app.game.GameContext;
import app.game.GamePlayScreen;
import app.game.GameplayScreen;
import app.game.MiscUtils;
import app.game.ScreenMetrics;
import app.game.SoundManager;
import app.game.Swimmer;
import app.game.ValueProvider;
import app.game.ViewportInfo;
import core.App;
import ui.SafeArea;

/**
 * The main controller is kind 11 (App.controller). payload is the GameContext: the screen shown,
 * the screen asked for and whether a game is in play. extra is the game of the chosen mode, which
 * GameView runs while the context says a game is in play.
 */
public final class GameController {
    public final int kind;
    public Object payload;
    public Object extra;

    public GameController(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Reads the saved settings, loads the sounds and images, lays out the menus and asks for the
     * mode menu. Runs once, after MA has set every App field.
     */
    public final void start() {
        // "s2_new" is 1 for sound on and 2 for off; before the first toggle it is unset, and on.
        SoundManager sound = App.soundManager;
        sound.enabled = App.readInt("s2_new") != 2;
        sound.loadSounds();
        ValueProvider.getInstance();
        AssetCache cache = AssetCache.getInstance();
        Frames.getInstance().index = App.readInt("s9");

        // Menu titles are a tenth of the width high and centred that far below the top inset.
        // Rows are as high and as wide as a label plate, and OK buttons sit one row above the
        // bottom edge.
        Bitmap plate = (Bitmap) App.sharedBitmaps.m;
        ViewportInfo viewport = ViewportInfo.getInstance();
        viewport.width = App.baseSize;
        viewport.padding = SafeArea.topInset() + App.baseSize;
        viewport.height = plate.getHeight();
        viewport.scale = plate.getWidth();
        viewport.extra = App.screenHeight - plate.getHeight();

        // Odd lines of the board hold 11 eggs and even lines 10, half an egg further right.
        // Twelve egg widths fit across, which leaves half an egg each side for the side columns.
        // Touching lines are about 7/8 of an egg apart.
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        metrics.gridSpacing = 11;
        metrics.leftMargin = App.screenWidth / 12;
        metrics.topMargin = metrics.leftMargin;
        metrics.bottomMargin = metrics.leftMargin * 7 / 8;

        cache.loadImages();
        Egg.loadBitmaps();
        Swimmer.loadFrames();

        payload = new GameContext();
        switchScreen(0);
    }

    /**
     * GameView shows screen n on its next frame. Any game in play stops being run; it stays in
     * extra, so the options screen can resume it.
     */
    public final void switchScreen(int n) {
        GameContext context = (GameContext) payload;
        context.soundEnabled = false;
        context.currentLevel = n;
        context.paused = true;
    }

    /**
     * Loads the difficulty saved for the mode and replaces the game in extra by a new one of that
     * mode. extra is set before initialize, which may look the game up through it.
     */
    public final void setGameMode(int mode) {
        App.stage = App.readInt(MiscUtils.formatString("level_%s", App.levelName(mode)));
        FlyEggManager old = (FlyEggManager) extra;
        if (old != null) {
            old.resetGame();
            old.releaseResources();
        }

        switch (mode) {
            case 0:
                EndlessGamePlayScreen classic = new EndlessGamePlayScreen();
                extra = classic;
                classic.initialize();
                break;
            case 1:
                GamePlayScreen puzzle = new GamePlayScreen();
                extra = puzzle;
                puzzle.initialize();
                break;
            case 2:
                GameplayScreen time = new GameplayScreen();
                extra = time;
                time.initialize();
                break;
            default:
                ArcadeGamePlay arcade = new ArcadeGamePlay();
                extra = arcade;
                arcade.initialize();
                break;
        }
    }

    /**
     * Classic and Time have no levels: a new round starts at once.
     */
    public final void startLevelA() {
        FlyEggManager game = (FlyEggManager) extra;
        game.resetGame();
        game.restart();
        ((GameContext) payload).soundEnabled = true;
    }

    /**
     * Puzzle and Arcade: the round is ended and level select starts the next one.
     */
    public final void startLevelB() {
        ((FlyEggManager) extra).resetGame();
        switchScreen(2);
    }

    /**
     * The "Menu" of options and level select, and leaving the high scores: ends the round and
     * shows the mode menu.
     */
    public final void goBack() {
        ((FlyEggManager) extra).resetGame();
        switchScreen(0);
    }

    /**
     * Back from level select shows difficulty again, and back from difficulty the mode menu.
     */
    public final void handleBack() {
        if (((GameContext) payload).currentMode == 2) {
            switchScreen(1);
        } else {
            switchScreen(0);
        }
    }
}
