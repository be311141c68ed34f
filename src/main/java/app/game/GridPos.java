/*
 * Plain column and row pair addressing one cell of the grid.
 */
package app.game;

public final class GridPos {
    public int col;
    public int row;
}
