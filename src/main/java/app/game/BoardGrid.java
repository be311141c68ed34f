/*
 * Holds a hexagonal board of egg sprites in lines, each line offset half a cell from its
 * neighbours, and maps between lines, slots and screen positions. initBoard computes slot x
 * positions from screen metrics. createBoard then allocates the sprites, their x targets and their
 * neighbour lists. setScroll gives each line a y so that higher-index lines sit higher on screen.
 * The per-frame scans walk the window from firstColumn (bottom line) to lastColumn (top line) over
 * slots 1 to columnHeight, and treat a cell with falling set as an egg on the board.
 */
package app.game;

import app.ads.AdUtils;
import core.App;
import globals.AdGlobalsHolder;
import grid.GridPosition;
import game.fx.Level2;
import game.fx.Queue;
import spatial.SpatialIndex;
import java.util.ArrayList;

public class BoardGrid
{

    public int cellSize;
    public int columnCount;
    public int eggSize;
    public int rowSpacing;
    public int visibleColumns;
    public int maxColumn;
    public int selectedIndex;
    public int originX;
    public int boardRight;
    public int rowCount;

    /**
     * x centre of each slot on odd lines, indexed 1 to columnCount; evenRowX holds the same
     * positions shifted half a cell right, indexed 1 to columnCount - 1.
     */
    public final int[] oddRowX;
    public final int[] evenRowX;
    /**
     * Indexed [line][slot], with up to 120 lines and 14 slots, so columnCount must stay at or
     * below 13 for the 1-based slot loops and offset tables to fit.
     */
    public final CounterSprite[][] cells;
    public final float[] columnY;
    public final int[][] cellTargets;
    public int firstColumn;
    public int lastColumn;
    public GridPosition position;

    public BoardGrid()
    {
        cells = new CounterSprite[120][14];
        oddRowX = new int[14];
        evenRowX = new int[14];
        columnY = new float[120];
        cellTargets = new int[120][14];
    }

    /**
     * Marks the distinct frames of plain (unpowered) eggs in the window in AdGlobalsHolder.flags,
     * pushes each marked frame into ShuffleBag in ascending order and returns ShuffleBag.pop(), or
     * 0 when the window holds no plain egg. Frames must lie in 0..14; for example, plain eggs of
     * frames 2, 2 and 7 push 2 and 7 once each.
     */
    public final int resolveMatches()
    {
        for (int i = 0; i < 15; i++)
        {
            AdGlobalsHolder.flags[i] = false;
        }

        for (int i = firstColumn; i <= lastColumn; i++)
        {
            int height = columnHeight(i);
            for (int j = 1; j <= height; j++)
            {
                Egg egg = cells[i][j];

                if (egg.falling && !egg.powerActive) {

                    AdGlobalsHolder.flags[egg.frame] = true;
                }
            }
        }

        ShuffleBag.count = 0;

        for (int i = 0; i < 15; i++)
        {
            if (AdGlobalsHolder.flags[i])
            {
                ShuffleBag.push(i);
            }
        }

        if (ShuffleBag.count > 0) {
            return ShuffleBag.pop();
        }

        return 0;
    }

    public final void updateEggs()
    {
        // Lines are drawn from the top line down, so lower lines paint over higher ones; a line
        // whose y is 0 or less is skipped as off the top of the canvas.
        for (int col = lastColumn; col >= firstColumn; col--)
        {
            if (columnY[col] > 0.0F)
            {
                int maxRow = columnHeight(col);
                for (int row = 1; row <= maxRow; row++)
                {
                    Egg egg = cells[col][row];

                    if (egg.falling) {
                        egg.mainSprite.draw();
                        ImageSprite bonus = egg.bonusSprite;
                        if (bonus != null) {
                            bonus.draw();
                        }
                    }
                }
            }
        }
    }

    public final CounterSprite getCell(int col, int row)
    {
        return cells[col][row];
    }

    /**
     * Writes the nearest line and slot into the shared position object and returns that object, so
     * each call overwrites the previous result, and initBoard must already have created it.
     */
    public final GridPosition locate(MovingSprite paddle)
    {
        float x = paddle.nextX;
        float y = paddle.nextY;
        float topY = columnY[firstColumn] - (float) (eggSize / 2);
        // Lines are counted upward from the top edge of the bottom line, and the cast truncates
        // toward zero, so points above that edge need the extra step. Example: topY 480,
        // rowSpacing 35, y 430 gives 50 / 35 = 1, plus 1, which is firstColumn + 2; y 490 gives
        // -10 / 35 = 0 and stays on firstColumn.
        int rowOffset = (int)(topY - y) / rowSpacing;
        if (y < topY)
        {
            rowOffset++;
        }
        int row = firstColumn + rowOffset;
        int left = originX;
        boolean oddRow = (row % 2) != 0;
        if (!oddRow)
        {
            left += cellSize / 2;
        }
        int col = (int)((x - left) / cellSize);
        // The 1-based slot is clamped to 1..maxCol, so points beside the board still land on an
        // edge slot.
        int maxCol = oddRow ? columnCount : columnCount - 1;
        int searchIndex = col + 1;

        if (searchIndex > maxCol)
        {
            searchIndex = maxCol;
        }

        if (searchIndex <= 0)
        {
            searchIndex = 1;
        }

        GridPosition slot = position;
        slot.row = row;
        slot.column = searchIndex;
        return slot;
    }

    public final CounterSprite getCellAt(int col, int row)
    {
        return cells[col][row];
    }

    public final int columnHeight(int col)
    {
        return col % 2 != 0 ? columnCount : columnCount - 1;
    }

    public final float bottomY()
    {
        return columnY[firstColumn] + (float)(eggSize / 2);
    }

    public final int cellX(int count, int row)
    {
        if ((count % 2 != 0 ? 1 : 0) != 0) {
           return oddRowX[row];
        }

        return evenRowX[row];
    }

    public final float topY()
    {
        return columnY[lastColumn] - (float)(eggSize / 2);
    }

    /**
     * Must run before createBoard, which copies these positions into cellTargets. Example: originX
     * 10 and cellSize 40 put odd slots at 30, 70, 110 and even slots at 50, 90.
     */
    public void initBoard()
    {
        position = new GridPosition(null);
        AdUtils.sharedBuffer = AdGlobalsHolder.getBoard();
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        columnCount = metrics.gridSpacing;
        cellSize = metrics.leftMargin;
        eggSize = metrics.topMargin;
        rowSpacing = metrics.bottomMargin;
        originX = metrics.getLeftEdge();
        boardRight = App.screenWidth - originX;

        for (int i = 1; i <= columnCount; i++) {
            oddRowX[i] = originX + cellSize / 2 + (i - 1) * cellSize;
        }
        for (int row = 1; row <= columnCount - 1; row++) {
            evenRowX[row] = oddRowX[row] + cellSize / 2;
        }
    }

    /**
     * A powered egg that is not fast does not block a clear board; any plain egg or fast powered
     * egg in the window does.
     */
    public final boolean isClear()
    {
        for (int col = firstColumn; col <= lastColumn; col++)
        {
            int maxRow = columnHeight(col);

            for (int row = 1; row <= maxRow; row++) {

                Egg egg = cells[col][row];

                if (egg.falling && (!egg.powerActive || egg.fast))
                {
                    return false;
                }
            }
        }

        return true;
    }

    public final void scrollBy(float delta)
    {
        setScroll(firstColumn, columnY[firstColumn] + delta);
    }

    /**
     * Disposes every created cell and nulls its slot, so createBoard must run again before any
     * other cell access, including a second call here.
     */
    public void releaseMemory() {
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < 14; col++) {
                AdGlobalsHolder.check("EggManager - releaseHeapMemory", cells[row][col] != null);

                CounterSprite sprite = cells[row][col];

                if (sprite.children != null) {
                    sprite.children.clear();
                }

                sprite.dispose();
                cells[row][col] = null;
            }
        }
    }

    public final void shiftWindow()
    {
        for (int col = firstColumn; col <= lastColumn; col++)
        {
            int maxRow = columnHeight(col);
            boolean columnClear = true;

            for (int i = 1; i <= maxRow; i++)
            {
                if (cells[col][i].falling)
                {
                    columnClear = false;
                    break;
                }
            }
            if (!columnClear)
            {
                return;
            }

            firstColumn = firstColumn >= 0 && firstColumn < maxColumn ? firstColumn + 1 : maxColumn;
        }
    }

    public final void resetCells()
    {
        for (int row = 0; row < rowCount; row++)
        {
            for (int col = 0; col < 14; col++)
            {
                 cells[row][col].reset();
            }
        }
    }

    /**
     * Allocates cells for rows lines, capped at the 120 the arrays hold. It gives each cell its x
     * target, its line (countA) and its slot (countB), adds the cells to the scene's level from
     * the top line down, and links each cell to its neighbours. initBoard must run first.
     */
    public final void createBoard(int rows)
    {
        if (rows <= 120)
        {
            rowCount = rows;
        }
        else
        {
            rowCount = 120;
        }
        // visibleColumns is the number of lines here, as the level loader and the modes read it
        // (it was 14, the slots per line, which put level files at lines 11 and below).
        visibleColumns = rowCount;
        maxColumn = rowCount;
        selectedIndex= -1;

        for (int row = 0; row < rowCount; row++)
        {
            int maxCol = columnHeight(row);

            for (int col = 1; col <= maxCol; col++)
            {
                boolean oddRow;
                if (row % 2 != 0)
                {
                    oddRow = true;
                }
                else
                {
                    oddRow = false;
                }
                if (oddRow)
                {
                    cellTargets[row][col] = oddRowX[col];
                }
                else
                {
                    cellTargets[row][col] = evenRowX[col];
                }
            }
        }

        for (int row = 0; row < rowCount; row++)
        {
            for (int col = 0; col < 14; col++)
            {
                cells[row][col] = new CounterSprite();
                CounterSprite cell = cells[row][col];
                cell.createMainSprite();
                cell.children = new ArrayList(6);
                cells[row][col].countA = row;
                cells[row][col].countB = col;
            }
        }

        Level2 level = AdGlobalsHolder.getScene().level;

        for (int row = rowCount - 1; row >= 0; row--)
        {
            for (int col = 0; col < 14; col++)
            {
                cells[row][col].addToLayer(level);
            }
        }

        int[] horizontalOffsets = { 1, 1, 0, 0, -1, -1 };
        int[] evenRowNeighbours = { 0, 1, -1, 1, 0, 1 };
        int[] oddRowNeighbours = { -1, 0, -1, 1, -1, 0 };

        for (int row = 0; row < rowCount; row++)
        {
            for (int col = 0; col < 14; col++)
            {
                CounterSprite cell = cells[row][col];
                boolean rowIsEven;
                if (row % 2 == 0)
                {
                    rowIsEven = true;
                }
                else
                {
                    rowIsEven = false;
                }

                int[] verticalOffsets;
                if (rowIsEven)
                {
                    verticalOffsets = evenRowNeighbours;
                }
                else
                {
                    verticalOffsets = oddRowNeighbours;
                }

                for (int i = 0; i < 6; i++)
                {
                    int neighbourRow = horizontalOffsets[i] + row;
                    int neighbourCol = verticalOffsets[i] + col;
                    boolean validPosition;

                    if (neighbourRow >= 0 && neighbourRow < rowCount)
                    {
                        int maxNeighborCol = columnHeight(neighbourRow);
                        validPosition = neighbourCol >= 1 && neighbourCol <= maxNeighborCol;
                    }
                    else
                    {
                        validPosition = false;
                    }

                    if (validPosition) {
                        cell.children.add(cells[neighbourRow][neighbourCol]);
                    }
                }
            }
        }
    }

    public final void refreshCells()
    {
        for (int row = firstColumn; row <= lastColumn; row++) {

            int maxCol = columnHeight(row);

            for (int col = 1; col <= maxCol; col++)
            {
                Egg egg = cells[row][col];
                if (egg.falling)
                {
                    egg.show();
                }
            }
        }
    }

    public final void setScroll(int startColumn, float startY)
    {
        columnY[startColumn] = startY;

        for (int col = startColumn - 1; col >= 0; col--)
        {
            columnY[col] = columnY[col + 1] + (float) rowSpacing;
        }

        for (int col = startColumn + 1; col < rowCount; col++)
        {
            columnY[col] = columnY[col - 1] - (float) rowSpacing;
        }

        layoutCells();
    }

    public final void layoutCells()
    {
        for (int row = firstColumn; row <= lastColumn; row++)
        {
            int maxCol = columnHeight(row);

            for (int col = 1; col <= maxCol; col++)
            {
                cells[row][col].setPosition(cellTargets[row][col], columnY[row]);
            }
        }
    }

    /**
     * Adds to out every egg that no longer hangs from the top line (lastColumn) through touching
     * eggs: the eggs that fall after a shot.
     */
    public final void collectLoose(ArrayList out)
    {
        // The queue and visited index are shared through AdUtils and cleared on entry, so this
        // must not run while another search is using them.
        Queue queue = AdUtils.queue;
        SpatialIndex held = AdUtils.visited;
        queue.clear();
        held.clear();
        for (int row = 1; row <= columnHeight(lastColumn); row++)
        {
            if (cells[lastColumn][row].falling)
            {
                queue.add(cells[lastColumn][row]);
                held.mark(lastColumn, row);
            }
        }
        // Breadth-first walk over the neighbour lists built by createBoard; marking each egg
        // before enqueueing it keeps it from entering the queue twice.
        while (queue.readIndex != queue.writeIndex)
        {
            CounterSprite cell = ((CounterSprite[]) queue.items)[queue.readIndex++];
            for (int i = 0; i < cell.children.size(); i++)
            {
                CounterSprite neighbour = (CounterSprite) cell.children.get(i);
                if (neighbour.falling && held.isUnmarked(neighbour.countA, neighbour.countB))
                {
                    held.mark(neighbour.countA, neighbour.countB);
                    queue.add(neighbour);
                }
            }
        }
        for (int col = firstColumn; col <= lastColumn; col++)
        {
            for (int row = 1; row <= columnHeight(col); row++)
            {
                if (cells[col][row].falling && held.isUnmarked(col, row))
                {
                    out.add(cells[col][row]);
                }
            }
        }
    }
}
