package app.game;

import android.graphics.Point;

public final class TouchPoints {
    /**
     * Ten slots shared by every instance; each stays null until assigned.
     */
    public static final Point[] points = new Point[10];
    public float endY;
    public float startX;
    public float startY;
    public static TouchPoints instance;
    public float endX;
}
