/*
 * Runs the timed game on top of FlyEggManager. initialize builds the level scene, board, HUD and
 * helpers, and restart fills a stretch of board columns with random eggs sized by difficulty. Each
 * frame, updateFrame scrolls the board toward its target line and counts the rows still left.
 * updateStopwatch shows the elapsed time and rows. onTouchEvent ends the game once the last column
 * has no falling cell and moves the state machine to its won state.
 */
package app.game;

import app.ads.AdUtils;
import core.App;
import globals.AdGlobalsHolder;
import app.state.StateMachine;
import app.game.Viewport;
import game.fx.GameController;

public final class GameplayScreen extends FlyEggManager {
    public int scoreCount;
    public int rowCount;
    public Slot basket;
    public GameLevelScreen hud2;
    public int levelRows;
    public ValueProvider eggSprite;

    @Override
    public void releaseResources() {
        // Logs first, while the stopwatch is still reachable; basket.owner is cleared so the slot
        // no longer points back at this screen.
        AdGlobalsHolder.logFlag("releaseHeapMemoryGamePlay", this.stopwatch.moved);
        this.eggSprite = null;
        this.basket.owner = null;
        this.basket = null;
        this.hud2.releaseResources();
        this.hud2 = null;
        super.releaseResources();
        AdUtils.clearAllPendingObjects();
    }

    @Override
    public void resetGame() {
        super.resetGame();
    }

    @Override
    public void restart() {
        super.restart();
        this.launcher.resetCells();
        BoardGrid bg = this.launcher;
        BoardGrid grid = this.launcher;
        int i = (bg.visibleColumns - 1) - 2;
        int difficulty = App.stage;
        int lastColumnIndex = i;
        // Hard (stage 1) fills 15 columns using nextRandom(9); any other stage fills 50 columns
        // using nextRandom(5). For example, visibleColumns 120 gives lastColumn 117, and easy
        // gives firstColumn 68, so 50 columns with rows 1 to columnHeight each.
        int difficultyMultiplier = difficulty == 1 ? 15 : 50;
        this.rowCount = App.stage != 1 ? 5 : 9;
        int i2 = lastColumnIndex;
        grid.lastColumn = lastColumnIndex;
        int firstColumnIndex = (i2 - difficultyMultiplier) + 1;
        grid.firstColumn = firstColumnIndex;
        int solutionLimit = firstColumnIndex;
        for (int colIndex = solutionLimit; colIndex <= i2; colIndex++) {
            for (int rowIndex = 1; rowIndex <= this.launcher.columnHeight(colIndex); rowIndex++) {
                int randomChoice = AdUtils.nextRandom(this.rowCount);
                GameplayScreen ball = this;
                ball.launcher.cells[colIndex][rowIndex].setFrame(randomChoice);
                ball.launcher.cells[colIndex][rowIndex].activate();
            }
        }
        // Scrolls the board to the first filled column before the launcher and overlay are reset.
        this.launcher.setScroll(firstColumnIndex, 0.0f);
        resetLauncher();
        ((ImageSprite) this.overlay.payload).setAlpha(255);
        this.showAll();
    }

    @Override
    public void updateFrame() {
        this.hud2.updateAim();
        super.updateFrame();
        // Scroll the board so that its lowest row stays above the basket
        Slot slot = this.basket;
        // No scrolling happens while the pointer is moving. The target is half an egg
        // (slot.position) above Viewport.height. A board whose bottom is below it moves up by at
        // most deltaTime times slot.index. One above it moves down by at most deltaTime times
        // slot.count, only while its top is above scoreCount. Neither move goes past either line;
        // for example, a step of 12 and a gap of 5 give a move of 5.
        if (!PointerState.getCurrent().moved) {
            BoardGrid board = AdGlobalsHolder.currentBoard();
            float bottom = board.bottomY();
            float top = board.topY();
            float target = (int) (Viewport.height - slot.position / 2.0F);
            if (bottom != target) {
                if (bottom > target) {
                    float step = App.deltaTime * slot.index;
                    if (step > 0.0F) {
                        float gap = bottom - target;
                        board.scrollBy(-(step > gap ? gap : step));
                    }
                } else {
                    GameplayScreen owner = slot.owner;
                    float limit = owner.scoreCount;
                    if (top < limit) {
                        float step = App.deltaTime * slot.count;
                        float room = limit - top;
                        float gap = target - bottom;
                        if (room > gap) {
                            room = gap;
                        }
                        float move = step > 0.0F && step > room ? room : step;
                        owner.launcher.scrollBy(move);
                    }
                }
            }
        }
        this.overlay.updateWith(this.launcher);
        boolean moved = this.stopwatch.moved;
        // Before the game ends, levelRows counts columns from firstColumn to lastColumn, e.g. 68
        // to 117 gives 50. Afterwards it is 0, and the current PlayState gets onUpdate every
        // frame.
        if (moved) {
            this.levelRows = 0;
        } else {
            BoardGrid boardGrid2 = this.launcher;
            this.levelRows = (boardGrid2.lastColumn - boardGrid2.firstColumn) + 1;
        }
        if (moved) {
            PlayState finishState = (PlayState) this.stateMachine.current;
            if (finishState != null) {
                finishState.onUpdate();
            }
        }
    }

    @Override
    public void playStateSound() {
        this.fade.mainEgg.setBonusType(5);
    }

    @Override
    public void updateScore(int i, int i2, float f) {}

    @Override
    public void updateStopwatch() {
        super.updateStopwatch();

        GameLevelScreen hud = this.hud2;
        // Whole seconds: 125 shows as 2, 0 and 5, and minutes go to leftNumber uncapped.
        int elapsed = (int) this.stopwatch.pressure;

        // Time display as m:ss
        int minutes = elapsed / 60;
        int seconds = elapsed % 60;
        GameAssets.leftNumber.setValue(minutes);
        GameAssets.middleNumber.setValue(seconds / 10);
        GameAssets.rightNumber.setValue(seconds % 10);

        GameAssets panel = hud.overlay;
        int rows = panel.screen.levelRows;
        // The label text is rebuilt only when the row count changes.
        if (panel.shownRows != rows) {
            panel.shownRows = rows;
            String rowText = MiscUtils.formatString("%d rows", rows);
            GameAssets.rowsLabel.setText(rowText);
        }
    }

    @Override
    public void onEggLaunched(MovingSprite movingS) {
        int i = this.launcher.resolveMatches();
        movingS.reset();
        movingS.setFrame(i);
        if (AdUtils.rollChance(this.eggSprite.value)) {
            movingS.setBonusType(5);
        }
    }

    @Override
    public void onTouchEvent(int i, int i2) {

        this.advanceSpawnCounter();
        this.launcher.shiftWindow();

        int touchResult = 0;

        // Checked only while the stopwatch is down and the game is not yet finished. The flag
        // stays true only if no cell in rows 1 to columnHeight of lastColumn is falling.
        if (this.stopwatch.down && !this.stopwatch.moved) {
            BoardGrid touchGrid = this.launcher;
            int colIdx = touchGrid.lastColumn;
            int maxRow = touchGrid.columnHeight(colIdx);
            boolean hasNonFallingCell = true;

            for (int r = 1; r <= maxRow; r++) {
                if (touchGrid.cells[colIdx][r].falling) {
                    hasNonFallingCell = false;
                    break;
                }
            }

            if (hasNonFallingCell) {
                touchResult = 1;
            }
        }

        if (touchResult != 0) {
            SoundManager soundManager = App.soundManager;
            soundManager.playSound(soundManager.messageSoundId);

            // moved is set before the switch, so from the next frame updateFrame stops scrolling
            // and shows 0 rows; the state machine's source is cast to TimeWonState and made
            // current.
            this.stopwatch.moved = true;
            StateMachine stateMachine = this.stateMachine;

            // switch state to TimeWonState (transition)
            TimeWonState next = (TimeWonState) stateMachine.source;
            stateMachine.current = next;
            next.finishIntro();
        }
    }

    /**
     * Builds the game when Time is chosen; restart then fills a new board. The scene comes first,
     * since the game parts are put on its layers, and the board before them.
     */
    public final void initialize() {
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        // The HUD's unit is two egg sizes. The clock's digits (0.3 of it high) end half an egg
        // from the right edge, level with the rows label that GameLevelScreen puts at the top.
        int egg = ScreenMetrics.getTopMargin();
        metrics.unitHeight = egg * 2;
        metrics.unitWidth = egg * 2;
        metrics.scoreRight = App.screenWidth - egg / 2;
        metrics.scoreTop = ScreenMetrics.getBottomMargin() - (int) ((int) (metrics.unitHeight * 0.2) * 0.9);

        GameLevelScreen level = new GameLevelScreen();
        this.scene = level;
        this.launcher = new BoardGrid();
        this.launcher.initBoard();
        this.launcher.createBoard(120);
        level.setupLevel();
        this.hud2 = level;
        this.setUpGame();
        this.overlay = GameController.createCeilingLayer();

        // Every ninth shot the launcher's egg carries a freeze bonus (playStateSound).
        Setting shots = new Setting();
        shots.height = 9;
        this.frameTimer = shots;
        // Besides, 2 in a thousand new eggs carry one (onEggLaunched).
        this.eggSprite = new ValueProvider();

        // The lowest line settles half an egg above the bottom line; a board that is not that
        // long hangs from the top of the play area. It moves at ten lines a second.
        Slot slot = new Slot();
        slot.owner = this;
        slot.position = egg;
        slot.index = ScreenMetrics.getBottomMargin() * 10;
        slot.count = ScreenMetrics.getBottomMargin() * 10;
        this.basket = slot;
        // The top limit for updateFrame: the board moves down only while its top is above this
        // line.
        this.scoreCount = Viewport.getReservedHeight();
    }
}
