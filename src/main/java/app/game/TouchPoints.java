package app.game;

import android.graphics.Point;

/**
 * A line from (startX, startY) to (endX, endY): a shot's path, or the slingshot's scratch output.
 * instance holds the launcher's places: the main egg at (mainX, mainY), the next egg at
 * (nextX, nextY), and rollPath the ten points the next egg rolls along to the main place.
 */
public final class TouchPoints {
    /**
     * Ten slots shared by every instance; each stays null until assigned.
     */
    public static final Point[] rollPath = new Point[10];
    public float endY;
    public float startX;
    public float startY;
    public static TouchPoints instance;
    public float endX;
    public float mainX;
    public float mainY;
    public float nextX;
    public float nextY;
}
