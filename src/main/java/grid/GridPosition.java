package grid;

/**
 * A board cell: row is the line (first index of BoardGrid.cells) and column the slot in it.
 */
public final class GridPosition
{
    public int row;
    public int column;

    public GridPosition(Object unused)
    {
    }
}
