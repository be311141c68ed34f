/*
 * Board variant whose cells form columns that fill one at a time and are recentred inside a fixed
 * grid. spawnRows fills the column after the last filled one with randomly framed eggs.
 * scrollBoard moves the whole filled span, from firstColumn to lastColumn, back or forward when it
 * drifts too close to either end, copying cell state column by column and clearing the columns it
 * leaves. Both methods read and update the base grid's shared firstColumn, lastColumn and columnY
 * fields, so that span must stay consistent between calls.
 */
package app.game;

import app.ads.AdUtils;

public final class ClassicBoard extends BoardGrid {
    public int spawnRow;

    @Override
    public final void initBoard() {
        super.initBoard();
    }

    @Override
    public final void releaseMemory() {
        super.releaseMemory();
    }

    /**
     * Picks the column after lastColumn, or maxColumn when lastColumn is negative or already at
     * maxColumn: lastColumn 4 with maxColumn 10 gives 5, and lastColumn -1 gives 10. Every cell of
     * that column is reset, given a frame from AdUtils.nextRandom(spawnRow) and activated, then
     * the scroll is refreshed from the first column's Y.
     */
    public final void spawnRows() {
        int row = 1;
        int nextColumn = this.lastColumn >= 0 && this.lastColumn < this.maxColumn ? this.lastColumn + 1 : this.maxColumn;
        while(row <= this.columnHeight(nextColumn)) {
            this.cells[nextColumn][row].reset();
            this.cells[nextColumn][row].setFrame(AdUtils.nextRandom(this.spawnRow));
            this.cells[nextColumn][row].activate();
            ++row;
        }

        this.lastColumn = nextColumn;
        this.setScroll(this.firstColumn, this.columnY[this.firstColumn]);
    }

    public final void scrollBoard() {
        // Shift the filled columns back towards the start when they run near the end of the grid
        if(this.lastColumn > this.rowCount - 10 && this.firstColumn > 20) {
            // The shift is forced even, so each column moves onto one of the same parity;
            // firstColumn 27 gives shift 7, rounded to 6, and a new first column of 21.
            int shift = this.firstColumn - 20;
            if(shift % 2 == 1) {
                --shift;
            }

            int newFirst = this.firstColumn - shift;
            int newLast = this.lastColumn - shift;
            int column = newFirst;
            // The copy runs in ascending order because each source lies shift columns ahead of its
            // destination, so no source is overwritten before it is read.
            for(int sourceColumn = shift + newFirst; column <= newLast; ++column, ++sourceColumn) {
                int row;
                for(row = 1; row <= this.columnHeight(column); ++row) {
                    this.cells[column][row].unpackState(this.cells[sourceColumn][row].packState());
                }
            }

            // Columns between the new last and the old last no longer belong to the span and are
            // emptied.
            column = newLast + 1;
            while(column <= this.lastColumn) {
                int height = this.columnHeight(column);
                int row = 1;
                while(true) {
                    if(row > height) {
                        break;
                    }

                    this.cells[column][row].reset();
                    ++row;
                }

                ++column;
            }

            // The new first column keeps the old first column's Y, and every other column is
            // re-derived rowSpacing apart, with higher indices getting smaller Y.
            this.columnY[newFirst] = this.columnY[this.firstColumn];
            column = newFirst - 1;
            while(column >= 0) {
                this.columnY[column] = this.columnY[column + 1] + this.rowSpacing;
                --column;
            }

            column = newFirst + 1;
            while(column < this.rowCount) {
                this.columnY[column] = this.columnY[column - 1] - this.rowSpacing;
                ++column;
            }

            this.lastColumn = newLast;
            this.firstColumn = newFirst;
            this.layoutCells();
        }

        // Shift the filled columns forward when they run near the start of the grid
        if(this.firstColumn >= 5 || this.lastColumn >= this.rowCount - 20) {
            return;
        }

        // Here shift is the distance that puts lastColumn 20 short of rowCount, again rounded down
        // to even; rowCount 60 with lastColumn 13 gives 27, then 26.
        int shift = this.rowCount - 20 - this.lastColumn;
        if(shift % 2 == 1) {
            --shift;
        }

        int newFirst = this.firstColumn + shift;
        int newLast = this.lastColumn + shift;
        // Destinations lie ahead of their sources, so the copy runs from the last column down to
        // avoid reading cells that were already overwritten.
        int column = newLast;
        while(column >= newFirst) {
            int row = 1;
            while(row <= this.columnHeight(column)) {
                this.cells[column][row].unpackState(this.cells[column - shift][row].packState());
                ++row;
            }

            --column;
        }

        // Every column from the old first up to the new first is cleared, including any that the
        // moved span never covered.
        column = this.firstColumn;
        while(column < newFirst) {
            int height = this.columnHeight(column);
            int row = 1;
            while(true) {
                if(row > height) {
                    break;
                }

                this.cells[column][row].reset();
                ++row;
            }

            ++column;
        }

        // setScroll receives the old first column's Y because firstColumn is only updated after
        // this call; this branch neither rewrites columnY nor calls layoutCells.
        this.setScroll(newFirst, this.columnY[this.firstColumn]);
        this.firstColumn = newFirst;
        this.lastColumn = newLast;
    }
}
