package app.game;

import java.util.ArrayList;

import app.ads.AdUtils;
import app.state.StateMachine;
import core.App;
import moves.MoveContext;
import search.SearchContext;
import ui.SafeArea;

/**
 * Classic, the endless game. The board comes down all the time and a new line of eggs comes in
 * above its top line whenever that line is all in view. A ball drifts down under the board: a hit
 * scores and speeds the board up for a while, a ball that gets away adds a colour to the new
 * lines, up to fifteen. The game is over when the board stays past the danger line, and its score
 * is then offered to the Classic high scores.
 */
public final class EndlessGamePlayScreen extends FlyEggManager {
    public ClassicBoard board;
    public Ball ball;
    public Tracker tracker;
    public MoveSelector selector;
    public ThermometerView mover;
    // How fast the board comes down, as a multiple of its normal pace (refresh).
    public float pace;
    // The y of the top line once it is all in view.
    public int ceilingY;

    @Override
    public final void onEggLaunched(MovingSprite egg) {
        // The next egg takes one of the colours on the board and perhaps a bonus.
        int frame = this.launcher.resolveMatches();
        egg.reset();
        egg.setFrame(frame);
        this.selector.chooseMove(egg);
    }

    @Override
    public final void onFinish() {
        // A push-up lifts the board three lines, at three lines a second.
        float amount = ScreenMetrics.getBottomMargin() * 3;
        SoundManager sound = App.soundManager;
        sound.playSound(sound.pushupSoundId);
        this.rightScrollGauge.amount += amount;
        this.rightScrollGauge.rate = amount;
    }

    /**
     * Classic has no result screen: its game over (the state machine's base) breaks the board,
     * shows "GAME OVER" and then the high scores, which take the score from this game.
     */
    @Override
    public final void onGameOver() {
        this.stopwatch.moved = true;
        StateMachine screens = this.stateMachine;
        GameOverState gameOver = (GameOverState) screens.base;
        screens.current = gameOver;
        gameOver.start();
        int stream = App.soundManager.currentStreamId;
        if (stream != -1) {
            SoundManager.soundPool.stop(stream);
        }
    }

    @Override
    public final void releaseResources() {
        this.scene.releaseResources();
        Ball ball = this.ball;
        ball.level = null;
        ball.body = null;
        ball.view.release();
        ball.view = null;
        ball.paddle.dispose();
        ball.paddle = null;
        this.ball = null;
        this.board = null;
        this.tracker = null;
        this.selector = null;
        this.mover = null;
        super.releaseResources();
        AdUtils.clearAllPendingObjects();
    }

    /**
     * A new game: six lines in the colours of the difficulty (five on easy, seven on hard), the
     * top one at the ceiling; no ball yet, no score, the normal pace.
     */
    @Override
    public final void restart() {
        super.restart();
        this.offset = 0;
        this.scene.scoreCounter.digits.setValue(0);
        ClassicBoard board = this.board;
        board.spawnRow = App.stage == 1 ? 7 : 5;
        board.firstColumn = 20;
        board.lastColumn = 19;
        for (int line = 0; line < 6; ++line) {
            board.spawnRows();
        }
        board.setScroll(board.lastColumn, (float) this.ceilingY);

        Ball ball = this.ball;
        ball.reset();
        ball.bricks = 0;
        ball.combo = 0;
        Tracker tracker = this.tracker;
        tracker.stats.bestHits = 0;
        tracker.stats.bonus = 0.0F;
        tracker.boost.y = 0.0F;
        tracker.motion.velocity = 0.0F;
        tracker.motion.frames = 0;
        this.refresh();

        this.resetLauncher();
        this.showAll();
        this.stateMachine.begin();
    }

    /**
     * From the first shot until the game is over the board comes down, new lines come in, the ball
     * moves and the danger line is watched.
     */
    @Override
    public final void updateFrame() {
        this.scene.updateAim();
        super.updateFrame();
        if (this.stopwatch.down && !this.stopwatch.moved) {
            ClassicBoard board = this.board;
            // At the normal pace a line comes down every fallInterval / (unit × 6) seconds: 10 s,
            // and 200 s in a freeze.
            float lines = this.pace * MovingSprite.unit * 6.0F / (float) MovingSprite.fallInterval;
            board.scrollBy(lines * (float) board.rowSpacing * App.deltaTime);
            this.updateTrailScroll();
            if (board.columnY[board.lastColumn] >= (float) this.ceilingY) {
                board.spawnRows();
            }
            board.scrollBoard();

            Ball ball = this.ball;
            if (ball.alive) {
                ball.update();
            } else if ((ball.delay += App.deltaTime) >= ball.timeout) {
                ball.appear();
            }

            // A hit's speed-up and the danger line's slow-down wear off.
            Tracker tracker = this.tracker;
            if (tracker.boost.y > 0.0F) {
                tracker.boost.y -= App.deltaTime;
            }
            if (tracker.motion.velocity > 0.0F) {
                tracker.motion.velocity -= App.deltaTime;
            }
            this.musicPlayer.update();
        }

        this.refresh();
        this.mover.animate();
    }

    /**
     * The pace: 1, plus the bonus of the best run of hits, plus a hit's speed-up as it wears off,
     * cut by the danger line's slow-down while that lasts. The thermometer shows it, full at 3.
     */
    public final void refresh() {
        Tracker tracker = this.tracker;
        Vector3 boost = tracker.boost;
        float pace = 1.0F + tracker.stats.bonus;
        if (boost.y > 0.0F) {
            pace += boost.z * boost.y / boost.x;
        }
        Motion motion = tracker.motion;
        if (motion.velocity > 0.0F) {
            pace *= 1.0F - motion.angle;
        }
        this.pace = pace;
        this.mover.setValue((int) (pace * 100.0F));
    }

    /**
     * The level of the board's lowest line: how many whole lines it can still come down before it
     * reaches the danger line, 0 once it is there.
     */
    public final int getLevelIndex() {
        BoardGrid board = this.launcher;
        int lines = (int) ((this.musicPlayer.triggerX - board.bottomY()) / (float) board.rowSpacing);
        return lines > 0 ? lines : 0;
    }

    /**
     * Builds the Classic game once, when the mode is chosen: the scene, the board, the ball, the
     * shared game parts, the pace, the bonus chooser and the pace thermometer. restart then deals
     * the first lines.
     */
    public final void initialize() {
        StageHandler view = new StageHandler(1);
        this.scene = view;
        view.init();
        ClassicBoard grid = new ClassicBoard();
        this.board = grid;
        this.launcher = grid;
        grid.initBoard();
        App.prepareLevel();
        grid.createBoard(120);
        int cell = ScreenMetrics.getGridSpacing();
        this.ceilingY = SafeArea.topInset() + cell;

        // The ball comes before setUpGame, which keeps it for the hit test. It moves between the
        // board's side walls and comes back five seconds after it has gone.
        Ball target = new Ball();
        this.ball = target;
        target.level = this;
        int size = ScreenMetrics.getTopMargin();
        target.size = size;
        target.minX = grid.originX + size / 2;
        target.maxX = grid.boardRight - size / 2;
        target.timeout = 5.0F;
        (target.body = new MovingSprite()).init();
        ArrayList frames = new ArrayList();
        MiscUtils.loadFramesByHeight("number_score", 11, cell / 2, frames);
        target.paddle = new NumberDisplay();
        target.paddle.load(0, frames);
        Ball.paddleHeight = target.paddle.digitHeight;
        target.view = new ImageSprite();
        target.view.setImageAndReset(MiscUtils.loadBitmapSized(size, Ball.paddleHeight, "ball_plate"));
        Ball.lives = size / 4;

        this.setUpGame();
        this.musicPlayer = WaveController.create();

        // Past the danger line the board slows by 30 %, and by 50 % and 70 % when it gets there
        // again while the slow-down lasts.
        this.tracker = new Tracker();
        float[] slowdowns = this.tracker.motion.position;
        slowdowns[0] = 0.3F;
        slowdowns[1] = 0.5F;
        slowdowns[2] = 0.7F;

        // A special egg every nine shots, as in Arcade.
        Setting counter = new Setting();
        counter.height = 9;
        this.frameTimer = counter;

        // Per-mille chances, by the number of balls so far, the run of hits and the colours.
        MoveSelector chooser = new MoveSelector();
        MoveContext tables = new MoveContext();
        tables.ball = target;
        tables.screen = this;
        tables.missTable = new int[] {20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 95, 100, 105, 110, 120};
        tables.brickTable = new int[] {0, 5, 10, 15, 20, 25, 30, 35, 40, 50};
        tables.rowTable = new int[] {0, 0, 0, 0, 0, 0, 10, 20, 30, 40};
        chooser.tables = tables;
        SearchContext context = new SearchContext();
        context.ball = target;
        context.gameState = this;
        context.wave = this.musicPlayer;
        context.pointsTable = new int[] {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 65, 70, 75, 80, 85, 90, 100};
        chooser.context = context;
        chooser.rng = this.sprites;
        chooser.candidates = new ArrayList();
        this.selector = chooser;

        // The pace thermometer stands at the lower left.
        ThermometerView meter = new ThermometerView();
        meter.load();
        meter.maxValue = 300;
        this.mover = meter;
    }
}
