/*
 * Builds a game level's HUD sprites, backgrounds, aim trail and score digits, and turns touches
 * into egg shots. initLayers, and initScore where it is used, must run before the other methods,
 * since they create what updateAim, handleKey and releaseResources read. updateAim first lets
 * SceneBase.handleTouch claim touches on buttons. It then clamps and measures the aim against the
 * origin that centerAim stores, updates the trail, and on release launches a pooled or new
 * MovingSprite through the FlyEggManager. handleKey runs button commands, and releaseResources
 * frees and nulls what initLayers created.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;

import app.ads.AdUtils;
import app.util.ByteEncoder;
import core.App;
import game.fx.GameController;
import game.fx.Level2;

/**
 * Base class for game levels: sets up the HUD sprites and the aiming trail,
 * fires eggs from touch input and runs the button commands.
 */
abstract public class GameLevel extends SceneBase {
	/**
	 * Aim origin, set by centerAim and copied into the trail anchor and into aimController.
	 */
	public float touchX;

    public float touchY;

    public FlyEggManager inputHandler;

    public Level2 shareButton;

    public Level2 retryButton;

    public Level2 soundButton;

    public Level2 helpButton;

    public Level2 hintSprite;

    /**
     * Holds the aim state. The origin is in alpha and rotation, the slope limit in scale and the
     * minimum length in color. The raw touch is in x and y, the clamped target in vx and vy, and
     * active records whether the shot is long enough.
     */
    public SparkData aimController;

    public SlingshotTrail hud;

    public EggSprite shotProjectile;

    public ScorePanel scoreCounter;

    public Level2 scoreSprite;

    public Level2 timerSprite;

    public GameController background;

    public Level2 pauseButton;

    public Level2 menuButton;

    public ImageSprite leftRightBackground;

    // The layers the game hands its sprites to (AdGlobalsHolder.getLayers, gameState, getScene).
    public Level2 effectLayer;
    public Level2 eggLayer;
    public Level2 lineLayer;
    public Level2 flyerLayer;
    public Level2 level;
    public Level2 colorFilter;

    /**
     * Every HUD node and layer made by initLayers comes from here, so they all share the same
     * constructor arguments.
     */
    public static Level2 newSprite() {
        return new Level2(12, 0);
    }
    
    /**
     * Runs a command code, and only code 60 returns true. Codes 61 to 64 reset the game, call the
     * matching hook and start a transition. Every code except 60 and 65 then restarts the input
     * state machine, including codes with no case.
     */
    @Override
    public final boolean handleKey(int data) {
        // Stops the sound stream only when one is playing, since -1 marks no stream, before
        // leaving for screen 3.
        if (data == 60) {
            SoundManager player = App.soundManager;
            int streamId = player.currentStreamId;
            if (streamId != -1) {
                SoundManager.soundPool.stop(streamId);
            }
            player.reset();
            App.controller.switchScreen(3);
            App.transition.start(480f);
            return true;
        }

        if (data == 65) {
            // Reverse the order of the cells in every column.
            int i = AdUtils.sharedBuffer.firstColumn;
            // The upper bound is stored in the shared static AdUtils.defaultCount, so that field
            // holds the last column after this runs.
            for (AdUtils.defaultCount = AdUtils.sharedBuffer.lastColumn; i <= AdUtils.defaultCount; i++) {
                int count = AdUtils.sharedBuffer.columnHeight(i);
                // Cells are numbered from 1. For a height of 5, j runs from 1 to 2, swapping cells
                // 1 and 5 and then 2 and 4, and leaving 3 in place.
                for (int j = 1; j <= count / 2; j++) {
                    CounterSprite cell1 = AdUtils.sharedBuffer.getCell(i, j);
                    CounterSprite cell2 = AdUtils.sharedBuffer.getCell(i, count - j + 1);
                    // Both states are read before either is written, so the swap loses neither
                    // cell's state.
                    int state1 = cell1.packState();
                    int state2 = cell2.packState();
                    cell2.unpackState(state1);
                    cell1.unpackState(state2);
                }
            }

        } else {
            switch (data) {
                case 61:
                    inputHandler.resetGame();
                    onShare();
                    App.transition.start(480f);
                    break;
                case 62:
                    inputHandler.resetGame();
                    App.controller.switchScreen(2);
                    App.transition.start(480f);
                    break;
                case 63:
                    inputHandler.resetGame();
                    onPause();
                    App.transition.start(300f);
                    break;
                case 64:
                    inputHandler.resetGame();
                    onRetry();
                    App.transition.start(480f);
                    break;
            }

            inputHandler.stateMachine.begin();
        }

        return false;
    }

    public final void initLayers() {
        leftRightBackground = ImageSprite.createWithAlpha(App.sharedBitmaps.gameBackground, 0);

        leftRightBackground.tick(this);

        pauseButton = newSprite();
        menuButton = newSprite();
        shareButton = newSprite();
        retryButton = newSprite();
        soundButton = newSprite();
        helpButton = newSprite();
        scoreSprite = newSprite();
        timerSprite = newSprite();
        hintSprite = newSprite();
        effectLayer = newSprite();
        eggLayer = newSprite();
        lineLayer = newSprite();
        flyerLayer = newSprite();
        level = newSprite();
        colorFilter = newSprite();

        aimController = new SparkData();

        // Slope limit that updateAim compares with the absolute value of dy/dx.
        aimController.scale = (float) Math.atan(0.20943952F);
        // Minimum aim length, taken from ScreenMetrics.getGridSpacing, which returns its
        // leftMargin field.
        aimController.color = ScreenMetrics.getGridSpacing();

        background = new GameController(10, null);

        Bitmap leftCol = MiscUtils.loadBitmapSized(GameController.pieceSize, GameController.bottomY, "left_col");
        Bitmap rightCol = MiscUtils.loadBitmapSized(GameController.tileSize, GameController.bottomY, "right_col");

        ImageSprite leftSprite = new ImageSprite();
        // The left and right column images hang on the controller's payload and extra slots and
        // are placed at the same hudTop.
        background.payload = leftSprite;
        leftSprite.setImageAndReset(leftCol);

        ImageSprite rightSprite = new ImageSprite();
        background.extra = rightSprite;
        rightSprite.setImageAndReset(rightCol);

        ((ImageSprite) background.payload).setPosition(GameController.hudLeft, GameController.hudTop);
        ((ImageSprite) background.extra).setPosition(GameController.hudRight, GameController.hudTop);

        background.updateLayers(soundButton);

        hud = new SlingshotTrail();

        float initial = ScreenMetrics.getGridSpacing();

        // Screens 320 pixels wide or narrower get a shorter trail power: with a spacing of 32,
        // that is 96 instead of 128.
        if (App.screenWidth <= 320) {
            hud.power = 3f * initial;

        } else {
            hud.power = 4f * initial;

        }

        hud.maxPower = initial;
        hud.angle = initial / 2f;
        hud.stretch = initial / 3f;

        hud.paint.setARGB(160, 255, 255, 0);
        hud.paint.setAntiAlias(true);

        if (App.hasKey("s2_1_new")) {
            hud.dragging = true;
            hud.saveState();
        }

        // A value stored in prefs overrides the hasKey result: 1 turns dragging on and any other
        // value turns it off.
        if (App.prefs.contains("s2_1_new")) {
            if (App.readInt("s2_1_new") == 1)hud.dragging = true;
            else hud.dragging = false;
        }
    }

    public final void spawnProjectile() {
        LayoutConfig layoutConfig = LayoutConfig.getInstance();
        int baseDim = layoutConfig.width;
        int offsetDim = layoutConfig.height;

        Bitmap bitmap = layoutConfig.bitmap;
        EggSprite sprite = EggSprite.createSprite(bitmap, baseDim, offsetDim, 60);
		
        // The new egg joins activeItems, so SceneBase.handleTouch can hit-test it and releaseState
        // frees its image.
        shotProjectile = sprite;
        activeItems.add(sprite);
        
        shotProjectile.imageSprite.tick(scoreSprite); 
        shotProjectile.getClass();
    }

    public void onShare() {}

    public void onRetry() {}

    public void onPause() {}

    public final void initScore() {
        ScorePanel holder = new ScorePanel();
        scoreCounter = holder;
        holder.init();

        ArrayList frames = new ArrayList();

        LayoutConfig layoutConfig = LayoutConfig.getInstance();

        double newScale = layoutConfig.scale;
        double amnt1 = layoutConfig.scale;
        double amnt2 = layoutConfig.scale;
        double amnt3 = layoutConfig.scale;
        double amnt4 = layoutConfig.scale;
        double amnt5 = 0.3;

        // The combined scale is cut to an int and used as the height when loading the 11
        // number_score frames.
        double displayScale = ByteEncoder.combine(newScale, amnt1, amnt2, amnt3, amnt4, amnt5);

        String assetName = "number_score";
        int frameCount = 11;
        int spacing = (int) displayScale;
        MiscUtils.loadFramesByHeight(assetName, frameCount, spacing, frames);

        holder.digits = new NumberDisplay();
        holder.digits.load(2, frames);

        frames.clear();

        int posX = layoutConfig.centerX;
        int posY = layoutConfig.centerY;

        holder.digits.setPosition(posX, posY);
        // Digits start at 0 at the layout centre.
        holder.digits.setValue(0);
        scoreCounter.attachListener(scoreSprite);
    }

    public final void centerAim() {
        // Integer halving happens before the float conversion, so a width of 481 gives 240. The
        // origin sits half the top margin up from the screen bottom.
        float centerX = App.screenWidth / 2;
        float topMargin = App.screenHeight - ScreenMetrics.getTopMargin() / 2;
        touchX = centerX;
        touchY = topMargin;

        hud.anchorX = touchX;
        hud.anchorY = touchY;

        // The alpha and rotation fields of aimController hold the origin that updateAim measures
        // against.
        aimController.alpha = centerX;
        aimController.rotation = topMargin;
    }

    public void updateAim() {
        // A touch on a button makes handleTouch mark the touch finished, so the aim block below is
        // skipped for it.
        super.handleTouch();

        TouchState animState = App.touchState;
        if (!animState.finished) {
            SparkData targetData = aimController;
            targetData.getClass();
            targetData.x = animState.start;
            targetData.y = animState.position;
            targetData.life = animState.phase;

            // Both handleTouch and updateAim return early on finished, so this touch is not read
            // again.
            App.touchState.finished = true;

            SparkData aimData = aimController;

            aimData.vx = aimData.x;
            aimData.vy = aimData.y;

            // Keep the aim above the minimum angle from the horizontal.
            float diffX = aimData.vx - aimData.alpha;
            float diffY = aimData.vy - aimData.rotation;
            // Example with origin (240, 700), touch (440, 690) and scale 0.2: the ratio 0.05 is
            // below the limit, so vy becomes 700 - 40 = 660, raising the target to the limit
            // slope. A dx of 0 with a nonzero dy gives an infinite ratio and keeps the touch y.
            float ratio = Math.abs(diffY / diffX);
            if (ratio < aimData.scale) {
                diffX = Math.abs(diffX * aimData.scale);
                aimData.vy = aimData.rotation - diffX;

            } else {
                aimData.vy = aimData.y;

            }

            diffX = aimData.vx - aimData.alpha;
            diffY = aimData.vy - aimData.rotation;
            float len = (float) Math.sqrt(diffX * diffX + diffY * diffY);

            // Targets closer to the origin than the minimum length leave the shot inactive, so a
            // short drag fires nothing.
            if (len < aimData.color) {
                aimData.active = false;

            } else {
                aimData.active = true;

            }

            hud.updateTrail(aimController.vx, aimController.vy);

            SparkData shot = aimController;
            // Fires only on phase 1, the phase SceneBase.handleTouch treats as release, and only
            // while the launcher is both halfway and ready.
            if (shot.life == 1 && shot.active) {
                FlyEggManager manager = inputHandler;
                FadeLayer launcher = manager.fade;
                if (launcher.halfway && launcher.ready) {
                    float targetX = shot.vx;
                    float targetY = shot.vy;
                    MovingSprite egg;
                    // Eggs are reused from the App.movingSprites pool when one is available.
                    if (App.movingSprites.size() > 0) {
                        egg = (MovingSprite) App.movingSprites.get(0);
                        App.movingSprites.remove(0);
                    } else {
                        egg = new MovingSprite();
                        egg.init();
                    }
                    MovingSprite pouch = manager.fade.mainEgg;
                    MovingSprite.copy(pouch, egg);
                    egg.setPosition(pouch.posX, pouch.posY);
                    float dx = targetX - egg.posX;
                    float dy = targetY - egg.posY;
                    egg.speed = MovingSprite.baseSpeed;
                    // The offset is divided into steps of egg.speed, so the velocity's length
                    // equals the speed. An offset of (300, -400) at speed 10 gives 50 steps and a
                    // velocity of (6, -8).
                    float steps = (float) Math.sqrt(dy * dy + dx * dx) / egg.speed;
                    egg.velocityX = dx / steps;
                    egg.velocityY = dy / steps;
                    TouchPoints path = egg.path;
                    float startX = egg.posX;
                    float startY = egg.posY;
                    path.startX = startX;
                    path.startY = startY;
                    path.endX = targetX;
                    path.endY = targetY;
                    egg.setArea(manager.launcher);
                    egg.refreshFrame();
                    ((ArrayList) manager.spatialIndex.items).add(egg);

                    // The egg waiting in nextEgg moves to rollingEgg at the first roll path point.
                    // ready becomes false, which blocks another shot until it is set again.
                    FadeLayer current = manager.fade;
                    MovingSprite.copy(current.nextEgg, current.rollingEgg);
                    current.nextEgg.reset();
                    Point point = TouchPoints.rollPath[0];
                    current.rollingEgg.setPosition(point.x, point.y);
                    current.rollingEgg.refreshFrame();
                    current.rolling = true;
                    current.ready = false;
                    current.mainEgg.reset();

                    // Load the next egg into the launcher.
                    manager.onEggLaunched(manager.currentEgg);
                    FadeLayer refilled = manager.fade;
                    MovingSprite.copy(manager.currentEgg, refilled.nextEgg);
                    refilled.nextEgg.refreshFrame();

                    PointerState flag = manager.stopwatch;
                    // The stopwatch flag is set by the first launch and stays set after that.
                    if (!flag.down) {
                        flag.down = true;
                    }
                }
            }
        }
    }

    /**
     * Calls releaseState first, which frees every active item, including the shot projectile's
     * image. background, hud, leftRightBackground and the buttons must exist, so initLayers must
     * have run. scoreCounter may be null when initScore never ran.
     */
    public void releaseResources() {
        super.releaseState();

        background.releaseAll();
        background = null;

        hud.releaseResources();
        hud = null;

        if (scoreCounter != null) {
            scoreCounter.releaseLoops();
            scoreCounter = null;
        }
        aimController = null;

        inputHandler = null;

        leftRightBackground.release();
        leftRightBackground = null;

        // getClass on a null field throws NullPointerException, so a missing button stops the
        // release here.
        pauseButton.getClass();
        menuButton.getClass();
        retryButton.getClass();
        shareButton.getClass();
        soundButton.getClass();
        helpButton.getClass();
        timerSprite.getClass();
        scoreSprite.getClass();
        hintSprite.getClass();

		pauseButton = null;
        menuButton = null;
        retryButton = null;
        shareButton = null;
        soundButton = null;
        helpButton = null;
        hintSprite = null;
        scoreSprite = null;
        timerSprite = null;
    }
}
