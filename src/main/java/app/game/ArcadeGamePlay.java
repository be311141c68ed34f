/*
 * Runs an arcade round on top of FlyEggManager and draws its three-star score bar. initialize must
 * run first, since it builds the board, gauges, lane table and bar. restart then loads the stage
 * limits, places the stars at their thresholds and scrolls the board in through gainVelocity. Each
 * updateFrame runs that opening scroll, or advances the board at a lane-dependent speed while play
 * runs (after spending any touch or pause pushback held in dropVelocity), or hands over to the
 * current PlayState once onTouchEvent finds the board clear. It then always eases the bar toward
 * the score; releaseResources frees what initialize built.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.gms.internal.ads.fm0;

import globals.AdGlobalsHolder;
import app.ads.AdUtils;
import ui.SafeArea;
import core.App;
import app.state.StateMachine;
import app.ui.TutorialPanel;
import app.util.ByteEncoder;
import app.util.ScreenInfo;
import core.ShotResolver;
import game.fx.GameController;
import game.fx.Level2;

public final class ArcadeGamePlay extends FlyEggManager {

    public StageHandler background;
    public ArcadeStatus gauge;
    public LaneOffsets speedTable;
    public TutorialPanel tutorialPanel;
    public int elapsedFrames;
    /**
     * Third star threshold: limit 4 times 1000, set in restart.
     */
    public int bonusTime;
    /**
     * Second star threshold: limit 3 times 1000, set in restart.
     */
    public int timeLeft;
    public ScoreStarBar resultScreen;
    public EffectSpawner scoreCounter;
    /**
     * First star threshold, derived in restart from the base time with factor 0.6.
     */
    public int scoreLimit;
    /**
     * True from restart until updateFrame has drained gainVelocity; clearing it ends the opening
     * scroll and shows the fade layer and HUD.
     */
    public boolean clearing;
    /**
     * Scroll still owed by the opening scroll; restart adds one line spacing per board column to
     * it.
     */
    public Gauge gainVelocity;
    /**
     * Pushback owed after a touch or a pause; while positive it is drained instead of advancing
     * the board at lane speed.
     */
    public Gauge dropVelocity;
    public float startOffset;

    @Override
    public final int calculatePoints(int cluster, int level) {
        int basePoints = 80 + 10 * (cluster - 1);
        int clusterPoints = basePoints * cluster / 2;
        int levelPoints = (120 + 20 * (level - 1)) * level / 2;
        return clusterPoints + levelPoints;
    }

    @Override
    public final void resetGame() {
        // The base reset runs first; the local gauges are then emptied so no opening scroll or
        // pushback carries into the next round.
        super.resetGame();
        this.gainVelocity.amount = 0.0f;
        this.gainVelocity.rate = 0.0f;
        this.dropVelocity.amount = 0.0f;
        this.dropVelocity.rate = 0.0f;
    }

    @Override
    public final void onEggLaunched(MovingSprite egg) {
        // The match result is taken first; the egg is then reset, which clears its mode and
        // removed flag, before it takes that frame.
        int t = this.launcher.resolveMatches();
        egg.reset();
        egg.setFrame(t);
        this.tutorialPanel.show(egg);
    }

    @Override
    public final void onStart() {
        // Adds six line spacings to the left scroll gauge with a rate ten times the amount;
        // onFinish gives the right gauge a rate equal to its amount.
        float amount = ScreenMetrics.getBottomMargin() * 6;
        SoundManager sound = App.soundManager;
        sound.playSound(sound.stoneDropSoundId);
        this.leftScrollGauge.amount += amount;
        this.leftScrollGauge.rate = amount * 10.0f;
    }

    @Override
    public final void onPaused() {
        super.onPaused();
        // The pushback is replaced, not added to: 0.15 of a line spacing at a rate of half a
        // spacing. A spacing of 40 gives 6 at rate 20.
        float gap = ScreenMetrics.getBottomMargin();
        this.dropVelocity.amount = 0.15f * gap + 0.0f;
        this.dropVelocity.rate = gap * 0.5f;
    }

    @Override
    public final void onTouchEvent(int fingerId, int event) {
        super.onTouchEvent(fingerId, event);
        // stopwatch.moved latches the win, so this branch runs at most once while it stays set.
        boolean cleared = !this.stopwatch.moved && this.launcher.isClear();
        if (cleared) {
            SoundManager sound = App.soundManager;
            sound.playSound(sound.messageSoundId);
            // Setting moved switches updateFrame from scrolling the board to updating the current
            // PlayState.
            this.stopwatch.moved = true;
            MiscUtils.advanceCounter(App.currentIndex);
            StateMachine fsm = this.stateMachine;
            // The items slot must hold a LevelWonState or the cast throws; it becomes current and
            // is restarted.
            LevelWonState gs = (LevelWonState) fsm.items;
            fsm.current = gs;
            gs.restart();
        } else {
            // Any other touch refreshes the same pushback as onPaused.
            float gap = ScreenMetrics.getBottomMargin();
            this.dropVelocity.amount = 0.15f * gap + 0.0f;
            this.dropVelocity.rate = gap * 0.5f;
        }
    }

    @Override
    public final void updateScore(int cluster, int level, float scale) {
        super.updateScore(cluster, level, scale);
        // The score in offset becomes the bar's target; updateFrame eases the shown value toward
        // it.
        this.resultScreen.targetValue = this.offset;
    }

    @Override
    public final void onFinish() {
        float amount = ScreenMetrics.getBottomMargin() * 6;
        SoundManager sound = App.soundManager;
        sound.playSound(sound.pushupSoundId);
        this.rightScrollGauge.amount += amount;
        this.rightScrollGauge.rate = amount;
    }

    @Override
    public final void releaseResources() {
        boolean cleared = this.stopwatch.moved;
        AdGlobalsHolder.logEvent("ArcadeGamePlay - releaseHeapMemoryGamePlay", cleared);
        // Parts are released before their references are nulled, and the base release runs after
        // this class's own fields. initialize must run again before restart or updateFrame, which
        // dereference these fields.
        this.background.releaseResources();
        this.background = null;
        this.gainVelocity = null;
        this.dropVelocity = null;
        this.gauge = null;
        this.scoreCounter.clear();
        this.scoreCounter = null;
        this.tutorialPanel = null;
        ScoreStarBar rs = this.resultScreen;
        rs.scoreFill.release();
        rs.scoreFill = null;
        // Nothing here clears ScoreStarBar.bitmapsLoaded, so the shared bitmaps are reused by the
        // next initialize.
        rs.scoreBar.frameData = null;
        rs.scoreBar = null;
        for (int i = 0; i < 3; ++i) {
            rs.stars[i].release();
            rs.stars[i] = null;
        }
        rs.canvasSprite.release();
        rs.canvasSprite = null;
        this.resultScreen = null;
        this.speedTable = null;
        super.releaseResources();
        AdUtils.clearAllPendingObjects();
    }

    @Override
    public final void restart() {
        super.restart();
        this.launcher.resetCells();
        this.scoreCounter.timer = 0.0f;
        this.offset = 0;
        this.scene.scoreCounter.digits.setValue(this.offset);
        Setting sw = this.frameTimer;
        sw.visible = false;
        sw.width = 0;
        TutorialPanel tp = this.tutorialPanel;
        tp.index = 0;
        tp.count = 1;
        int rows = App.stage;
        int depth = App.currentIndex;
        // App.limits is read only after the table for the current mode, stage and index is loaded.
        AdUtils.loadTableFromAssets(App.gameMode, rows, depth);
        int[] params = App.limits;
        // Limit 3 is scaled by 1000, so 60 gives 60000.
        int baseTime = params[3] * 1000;
        this.timeLeft = baseTime;
        int bonus = params[4] * 1000;
        this.bonusTime = bonus;
        this.scoreLimit = (int) ByteEncoder.scaleValue(
                (double) baseTime, (double) baseTime, (double) baseTime, (double) baseTime, 0.6);
        ScoreStarBar rs = this.resultScreen;
        rs.threshold2 = baseTime;
        rs.threshold3 = bonus;
        rs.threshold1 = this.scoreLimit;
        // totalRange is the score that fills the whole bar, derived from the bonus threshold with
        // factor 1.4.
        rs.totalRange = (int) ByteEncoder.scaleValueEased(
                (double) bonus, (double) bonus, (double) bonus, (double) bonus, (double) bonus, 1.4);
        int x = rs.barX;
        int segment = rs.totalRange;
        float width = rs.barWidth;
        int offset = rs.barHeight / 2;
        // Each star sits at its threshold's fraction of the bar, shifted left by half the bar
        // height. With barX 100, width 500, totalRange 10000 and threshold 6000, the star is at
        // 400 minus the shift.
        rs.stars[0].setPosition(x + (int) ((float) this.scoreLimit / (float) segment * width) - offset, rs.barY);
        rs.stars[1].setPosition(x + (int) ((float) baseTime / (float) segment * width) - offset, rs.barY);
        rs.stars[2].setPosition(x + (int) ((float) bonus / (float) segment * width) - offset, rs.barY);
        // The marker's right edge meets the bar's right end.
        rs.canvasSprite.setPosition(rs.barX + rs.barWidth - ScoreStarBar.canvasBitmap.getWidth(), rs.barY);
        // The bar restarts empty, with all stars off, the marker hidden and no fill.
        rs.targetValue = 0.0f;
        rs.displayValue = 0.0f;
        for (int i = 0; i < 3; ++i) {
            rs.stars[i].setBitmapOnly(ScoreStarBar.clearStarOff);
        }
        rs.star1Lit = false;
        rs.star2Lit = false;
        rs.star3Lit = false;
        rs.displayedBar = 0;
        rs.canvasSprite.setHidden(true);
        rs.scoreBar.fill = (int) (float) rs.displayedBar;
        // Limit 7 is a percentage: 150 gives a scale of 1.5, which multiplies the lane speed in
        // updateFrame.
        this.gauge.scale = (float) params[7] / 100.0f;
        this.resetLauncher();
        ((ImageSprite) this.overlay.payload).setAlpha(255);
        this.stateMachine.begin();
        Viewport vp = Viewport.getInstance();
        // The board's last column is placed at the middle of the area below the reserved height,
        // then scrolled back through gainVelocity.
        int screenH = ScreenInfo.screenHeight - vp.reservedHeight;
        int scrollY = screenH / 2 + vp.reservedHeight;
        int gap = ScreenMetrics.getBottomMargin();
        this.launcher.setScroll(this.launcher.lastColumn, scrollY);
        // With columns 0 to 11 and a spacing of 40, 480 is added, drained at rate 400. The gauge
        // is added to, not replaced.
        int totalScroll = (this.launcher.lastColumn - this.launcher.firstColumn + 1) * gap;
        this.gainVelocity.amount += (float) totalScroll;
        this.gainVelocity.rate = gap * 10;
        this.clearing = true;
        AdGlobalsHolder.getGameLevel().hud.visible = false;
        ((ImageSprite) this.overlay.payload).setAlpha(255);
        ((ImageSprite) this.hud.subject).setAlpha(0);
        this.fade.visible = false;
        this.fade.setAlpha(0);
        // isActive is cleared so updateFrame can start the progress overlay once, when the board
        // bottom rises above the screen bottom.
        ProgressState ps = (ProgressState) this.stateSlot.state;
        ps.isActive = false;
        ps.isDone = false;
    }

    @Override
    public final void updateFrame() {
        this.background.updateAim();
        super.updateFrame();

        // After the win only the current PlayState updates, and only when one is set; the bar
        // easing below runs in both branches.
        if (this.stopwatch.moved) {
            PlayState s = (PlayState) this.stateMachine.current;
            if (s != null) {
                s.onUpdate();
            }
        } else {
            // While play runs, pushback is spent first; the board advances at lane speed only when
            // dropVelocity is empty.
            if (this.stopwatch.down) {
                boolean dragging = this.dropVelocity.amount <= 0.0f;
                if (dragging) {
                    ArcadeStatus gs = this.gauge;
                    gs.getClass();
                    float speed = gs.scale * 25.0f;
                    ArcadeGamePlay lax = gs.owner;
                    float cornerY = lax.launcher.bottomY();
                    LaneOffsets wsb = lax.speedTable;
                    int col = 0;
                    // col becomes the first index whose offset is at or above the board bottom, and
                    // only indices 0 to 9 are read.
                    while (col < 10 && wsb.offsets[col] > cornerY) {
                        col++;
                    }
                    // If no offset is at or above the board bottom, col is 10 and the default
                    // multiplier 12.5 applies.
                    if (col >= 10) {
                        wsb.getClass();
                        col = 10;
                    }

                    float laneMult;
                    // Higher lane indices advance faster: 0.3 at lane 0 up to 12.5, with lane 4
                    // giving 2.5.
                    switch (col) {
                        case 0:
                            laneMult = 0.3f;
                            break;
                        case 1:
                            laneMult = 0.7f;
                            break;
                        case 2:
                            laneMult = 0.9f;
                            break;
                        case 3:
                            laneMult = 1.4f;
                            break;
                        case 4:
                            laneMult = 2.5f;
                            break;
                        case 5:
                            laneMult = 3.5f;
                            break;
                        case 6:
                            laneMult = 5.0f;
                            break;
                        case 7:
                            laneMult = 6.5f;
                            break;
                        case 8:
                            laneMult = 10.0f;
                            break;
                        case 9:
                            laneMult = 12.0f;
                            break;
                        default:
                            laneMult = 12.5f;
                            break;
                    }

                    float mult = 1.0f;
                    if (AdUtils.isLargeScreen()) {
                        mult = 0.9f;
                    }
                    float drop = speed * laneMult * mult;
                    // With scale 1, lane 4, a normal screen and a spacing of 40, drop is 62.5 and
                    // powerLevel is 1000. That gives 40 × 0.625 = 25 units a second, so a 0.016 s
                    // frame moves 0.4.
                    float scaledDrop = App.powerLevel / 25.0f * (drop / 100.0f);
                    float step = scaledDrop * App.deltaTime;
                    this.launcher.scrollBy(step);
                } else {
                    // Pushback scrolls opposite to the lane advance.
                    float step = this.dropVelocity.drainAmount();
                    this.launcher.scrollBy(-step);
                }
                this.updateTrailScroll();
                this.overlay.updateWith(this.launcher);
            } else if (this.clearing) {
                float step = this.gainVelocity.drainAmount();
                this.launcher.scrollBy(-step);
                this.overlay.updateWith(this.launcher);
                // The progress overlay starts once, when the board bottom rises above the screen
                // bottom; isActive stops a restart each frame.
                if (this.launcher.bottomY() < ScreenInfo.screenHeight) {
                    ProgressState ps = (ProgressState) this.stateSlot.state;
                    if (!ps.isActive) {
                        ps.offsetX = 1.0f;
                        ps.offsetY = 0.0f;
                        ps.isSaved = true;
                        ps.isActive = true;
                        ps.isDone = false;
                        ((TimedEffect) this.hud.extra).start(1.0f);
                    }
                }
                // When the gauge is spent the opening ends, and the fade layer and level HUD are
                // shown.
                if (this.gainVelocity.amount <= 0.0f) {
                    this.clearing = false;
                    this.fade.visible = true;
                    AdGlobalsHolder.getGameLevel().hud.visible = true;
                }
            }

            // Score effects update every frame before the win, whether or not play runs.
            this.scoreCounter.updateParticles();
            this.scoreCounter.tick();

            if (this.stopwatch.down && !this.stopwatch.moved) {
                this.musicPlayer.update();
            }
        }

        ScoreStarBar result = this.resultScreen;
        float current = result.displayValue;
        float target = result.targetValue;
        // The shown score moves up 2000 a second, or 10000 when more than 1000 behind, or 50000
        // when more than 10000 behind; 5000 behind with a 0.02 s frame adds 200. The increment is
        // always positive and overshoot snaps, so a lower target is taken at once.
        if (current != target) {
            float diff = target - current;
            float step = 2000.0f;
            if (diff > 10000.0f) {
                step = 50000.0f;
            } else if (diff > 1000.0f) {
                step = 10000.0f;
            }
            float increment = step * App.deltaTime;
            float nextValue = current + increment;
            if (nextValue <= target) {
                result.displayValue = nextValue;
            } else {
                result.displayValue = target;
            }

            // Each star lights once, when the shown score passes its threshold, and stays lit
            // until restart.
            if (!result.star1Lit && result.displayValue > (float) result.threshold1) {
                result.star1Lit = true;
                result.stars[0].setBitmapOnly(ScoreStarBar.clearStarOn);
            }
            if (!result.star2Lit && result.displayValue > (float) result.threshold2) {
                result.star2Lit = true;
                result.stars[1].setBitmapOnly(ScoreStarBar.clearStarOn);
            }
            if (!result.star3Lit && result.displayValue > (float) result.threshold3) {
                result.star3Lit = true;
                result.stars[2].setBitmapOnly(ScoreStarBar.clearStarOn);
            }

            ImageSprite cs = result.canvasSprite;
            if (cs.enabled && result.displayValue > (float) result.totalRange) {
                cs.setHidden(false);
            }

            // With 3000 of 10000 shown on a 500-wide bar, the fill is 150; past totalRange it
            // exceeds the bar width.
            int progress = (int) (result.displayValue / (float) result.totalRange * result.barWidth);
            result.displayedBar = progress;
            result.scoreBar.fill = (int) (float) progress;
        }
    }

    public final void initialize() {
        int reserved = Viewport.getReservedHeight();
        this.startOffset = (float) (ScreenInfo.screenHeight - reserved);
        // One StageHandler serves as both background and scene.
        StageHandler ss = new StageHandler(0);
        this.background = ss;
        this.scene = ss;
        ss.init();
        this.launcher = new BoardGrid();
        this.launcher.initBoard();
        App.prepareLevel();
        this.launcher.createBoard(120);
        this.setUpGame();

        this.musicPlayer = WaveController.create();
        // The unit of the advance in updateFrame: 25 line spacings make a quarter of a line a
        // second for each unit of lane speed.
        App.powerLevel = ScreenMetrics.getBottomMargin() * 25;

        this.gauge = new ArcadeStatus();
        // updateFrame reads the board bottom and lane offsets through owner, the global arcade
        // game, not through this.
        this.gauge.owner = (ArcadeGamePlay) AdGlobalsHolder.getArcadeGame();
        this.gainVelocity = new Gauge();
        this.dropVelocity = new Gauge();

        int h = ScreenInfo.screenHeight;
        this.speedTable = LaneOffsets.computeOffsets((float) h, this.startOffset);
        this.overlay = GameController.createCeilingLayer();
        this.tutorialPanel = new TutorialPanel(null);

        Setting sw = new Setting();
        sw.visible = false;
        sw.width = 0;
        sw.height = 9;
        this.frameTimer = sw;

        EffectSpawner ss2 = new EffectSpawner();
        ss2.interval = 1.0f;
        ss2.pool = AdGlobalsHolder.getBoard();
        ss2.buffer = new fm0(5);
        ss2.count = 10;
        this.scoreCounter = ss2;

        ShotResolver st = this.hud;
        st.getClass();
        ScreenInfo.screenHeight = h;
        ImageSprite si = (ImageSprite) st.subject;
        si.centerY = (float) h;
        si.setPosition(si.centerX, (float) h);

        int gridTop = ScreenMetrics.getGridSpacing();
        ScoreStarBar rs = new ScoreStarBar();
        this.resultScreen = rs;
        int padding = ScreenMetrics.getTopMargin();
        // The bar is five grid spacings wide; its height is derived from the top margin with
        // factor 0.3.
        int barW = gridTop * 5;
        double v = padding;
        int barH = (int) ByteEncoder.scaleValueEased(v, v, v, v, v, 0.3);
        rs.barWidth = barW;
        rs.barHeight = barH;
        // The bar and star bitmaps are shared and only loaded once
        if (!ScoreStarBar.bitmapsLoaded) {
            ScoreStarBar.scoreBarOn = MiscUtils.loadBitmapSized(barW, barH, "score_bar_on");
            ScoreStarBar.scoreBarOff = MiscUtils.loadBitmapSized(barW, barH, "score_bar_off");
            ScoreStarBar.clearStarOff = MiscUtils.loadBitmapByHeight("clear_star_off", barH);
            ScoreStarBar.clearStarOn = MiscUtils.loadBitmapByHeight("clear_star_on", barH);
            // The marker is a tenth of the bar height wide but at least one pixel (height 8 gives
            // 1), filled opaque white.
            int markerWidth = (int) (barH * 0.1f);
            Bitmap marker = MiscUtils.createArgbBitmap(markerWidth <= 0 ? 1 : markerWidth, barH);
            new Canvas(marker).drawARGB(255, 255, 255, 255);
            ScoreStarBar.canvasBitmap = marker;
            ScoreStarBar.bitmapsLoaded = true;
        }

        rs.scoreFill = new ImageSprite();
        rs.scoreFill.setImageAndReset(ScoreStarBar.scoreBarOff);
        // scoreBar keeps the on bitmap, its width in bitrate and its height in samplesPerFrame;
        // updateFrame sets its fill.
        Mp3FrameHeader header = new Mp3FrameHeader();
        rs.scoreBar = header;
        Bitmap fillBmp = ScoreStarBar.scoreBarOn;
        header.frameData = fillBmp;
        header.bitrate = fillBmp.getWidth();
        header.samplesPerFrame = fillBmp.getHeight();

        for (int i = 0; i < 3; ++i) {
            rs.stars[i] = new ImageSprite();
            rs.stars[i].setImageAndReset(ScoreStarBar.clearStarOff);
        }

        rs.canvasSprite = new ImageSprite();
        rs.canvasSprite.setImageAndReset(ScoreStarBar.canvasBitmap);
        rs.canvasSprite.setHidden(true);

        int topInset = SafeArea.topInset();
        // The bar is centred across the screen just below the top inset; barY is its vertical
        // centre and barX its left edge.
        int centerY = topInset + barH / 2;
        int screenCX = App.screenWidth / 2;
        rs.barY = centerY;
        rs.barX = screenCX - barW / 2;

        rs.scoreFill.setPosition(screenCX, centerY);
        // version holds the bar's left edge; frameSize and sampleRate hold the top and bottom of
        // the on bitmap, centred on barY.
        header.version = screenCX - barW / 2;
        int halfH = header.samplesPerFrame / 2;
        header.frameSize = centerY - halfH;
        header.sampleRate = centerY + halfH;

        Level2 palette = AdGlobalsHolder.getGameLevel().scoreSprite;
        rs.scoreFill.tick(palette);
        header.getClass();
        for (int i = 0; i < 3; ++i) {
            rs.stars[i].tick(palette);
        }
        rs.canvasSprite.tick(palette);
    }
}
