package game.fx;

import android.graphics.Bitmap;

import app.frames.Frames;
import app.game.ArcadeGamePlay;
import app.game.TimedEffect;
import app.game.ImageSprite;
import app.game.BoardGrid;
import app.game.AssetCache;
import app.game.Egg;
import app.game.EndlessGamePlayScreen;
import app.game.FlyEggManager;
import app.game.GameContext;
import app.game.GamePlayScreen;
import app.game.GameplayScreen;
import app.game.MiscUtils;
import app.game.PlayLayout;
import app.game.ScreenMetrics;
import app.game.SoundManager;
import app.game.Swimmer;
import app.game.ValueProvider;
import app.game.ViewportInfo;
import core.App;
import core.ShotResolver;
import globals.AdGlobalsHolder;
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

    // Kind 10, the game scene's side columns: their widths (left, right), their height and their
    // centres. PlayLayout.load sets them.
    public static int pieceSize;
    public static int tileSize;
    public static int bottomY;
    public static float hudLeft;
    public static float hudRight;
    public static float hudTop;
    // Kind 12, the ceiling that the board's top line hangs from: payload is its sprite, which
    // ends at offsetY, and effect fades it.
    public static float offsetY;
    public TimedEffect effect;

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
        Bitmap plate = App.sharedBitmaps.labelPlate;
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
        PlayLayout.load();

        payload = new GameContext();
        switchScreen(0);
    }

    /**
     * Kind 10: the side columns, payload left and extra right, are handed to the layer.
     */
    public final void updateLayers(Level2 layer) {
        ((ImageSprite) payload).tick(layer);
        ((ImageSprite) extra).tick(layer);
    }

    /**
     * Kind 10: draws both side columns.
     */
    public final void render() {
        ((ImageSprite) payload).draw();
        ((ImageSprite) extra).draw();
    }

    public final void releaseAll() {
        ((ImageSprite) payload).release();
        ((ImageSprite) extra).release();
        payload = null;
        extra = null;
    }

    /**
     * The ceiling of Puzzle and Arcade (kind 12), a screen-sized plate whose lower edge the board
     * hangs from.
     */
    public static GameController createCeilingLayer() {
        GameController ceiling = new GameController(12, null);
        ImageSprite sprite = new ImageSprite();
        sprite.init(MiscUtils.loadBitmapSized(App.screenWidth, App.screenHeight, "ceiling"), 0, 5);
        ceiling.payload = sprite;
        (ceiling.effect = new TimedEffect()).sprite = sprite;
        return ceiling;
    }

    /**
     * The running game's bottom line (ShotResolver kind 9), whose extra is the TimedEffect that
     * fades it.
     */
    public static ShotResolver getActiveScene() {
        return AdGlobalsHolder.getGame().hud;
    }

    public static GameController getInstance() {
        return AdGlobalsHolder.getGame().overlay;
    }

    /**
     * Kind 12: the ceiling follows the board, its lower edge on the top of the board's top line.
     */
    public final void updateWith(BoardGrid board) {
        offsetY = board.columnY[board.lastColumn] - board.eggSize / 2;
        ((ImageSprite) payload).setPosition(App.screenWidth / 2, offsetY);
    }

    public final void release() {
        ((ImageSprite) payload).release();
        payload = null;
        effect = null;
    }

    /**
     * GameView shows screen n on its next frame. Any game in play stops being run; it stays in
     * extra, so the options screen can resume it.
     */
    public final void switchScreen(int n) {
        GameContext context = (GameContext) payload;
        context.currentLevel = n;
        context.paused = true;
        context.inGame = false;
    }

    /**
     * Loads the difficulty saved for the mode and replaces the game in extra by a new one of that
     * mode. extra is set before initialize, which may look the game up through it.
     */
    public final void setGameMode(int mode) {
        App.stage = App.readInt(MiscUtils.formatString("level_%s", App.modeName(mode)));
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
        ((GameContext) payload).inGame = true;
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
