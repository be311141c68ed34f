package spatial;

import android.graphics.Rect;

import app.game.MovingSprite;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One holder for three jobs, told apart by the number given to the constructor: 6 is the visited
 * grid of the match search (a mark for each board cell, 120 lines by 14 slots like BoardGrid), 7
 * keeps the flying eggs in items, and 8 keeps the Rect that a text paint measures into, in value.
 */
public final class SpatialIndex
{
    public final int kind;
    public Object value;
    public Object items;

    public SpatialIndex(int kind)
    {
        this.kind = kind;
        if (kind == 6)
        {
            value = new boolean[120][14];
        }
        else if (kind == 8)
        {
            value = new Rect();
        }
    }

    public SpatialIndex(int kind, int unused)
    {
        this(kind);
    }

    /**
     * Kind 7: draws the flying eggs.
     */
    public final void drawAll()
    {
        ArrayList eggs = (ArrayList) items;
        for (int i = 0; i < eggs.size(); i++)
        {
            ((MovingSprite) eggs.get(i)).draw();
        }
    }

    public final void clear()
    {
        for (boolean[] line : (boolean[][]) value)
        {
            Arrays.fill(line, false);
        }
    }

    public final void mark(int x, int y)
    {
        ((boolean[][]) value)[x][y] = true;
    }

    public final boolean isUnmarked(int x, int y)
    {
        return !((boolean[][]) value)[x][y];
    }
}
