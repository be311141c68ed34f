/*
 * Runs one break step each time the inherited timer fires. It clears every occupied slot of the
 * bottom line (firstColumn): plain eggs become swimmers, and powered ones become bubbles or
 * petals. It then plays the break sound and lets the board drop empty lines from its window. It
 * sets the inherited pressed flag once the top line holds no egg or the new bottom line has risen
 * above the top margin.
 */
package app.game;

import core.App;
import globals.AdGlobalsHolder;

public final class BoardBreaker extends Countdown
{
    public BoardGrid board;
    public TimerState matchState;

    public final void tick()
    {
        matchState.advance(App.deltaTime);
        boolean flag;

        if (matchState.ready)
        {
            // Consuming the ready flag here means each firing of the timer breaks a single line,
            // however many ticks follow before it fires again.
            matchState.ready = false;
            flag = true;
        }
        else
        {
            flag = false;
        }

        if (flag)
        {
            int column = board.firstColumn;
            StageManager stageManager = AdGlobalsHolder.currentScreen().stage;

            for (int i = 0; i <= board.columnHeight(column); i++)
            {
                CounterSprite counterSprite = board.getCellAt(column, i);

                if (counterSprite.falling)
                {
                    if (!counterSprite.powerActive)
                    {
                        int x = board.cellX(counterSprite.countA, counterSprite.countB);
                        // The swimmer starts where the egg sits: x comes from the egg's line
                        // parity and slot, and y from that line's current scroll position.
                        int y = (int)board.columnY[counterSprite.countA];
                        Swimmer swimmer = App.obtainSwimmer();
                        swimmer.setup(counterSprite.frame, x, y, false);
                        stageManager.swimmers.add(swimmer);
                    }
                    else
                    {
                        if (counterSprite.powerActive && counterSprite.powerType == 1) {
                            stageManager.addBubble(counterSprite);
                        }

                        if (counterSprite.fast) {
                            stageManager.spawnPetals(counterSprite);
                        }
                    }

                    counterSprite.reset();
                }
            }

            App.soundManager.playSound(App.soundManager.gemBreakSoundId);
            board.shiftWindow();
            int safeY = ScreenMetrics.getTopMargin();
            int lastCol = board.lastColumn;
            int maxRow = board.columnHeight(lastCol);
            boolean safe = true;

            for (int i = 1; i <= maxRow; i++)
            {
                if (board.cells[lastCol][i].falling)
                {
                    safe = false;
                    break;
                }
            }
            // Smaller y is higher on screen, since setScroll gives higher lines smaller y, so the
            // second test holds once the bottom line has scrolled above the top margin.
            if (safe || board.columnY[board.firstColumn] < (float)safeY) {
                pressed = true;
            }
        }
    }
}
