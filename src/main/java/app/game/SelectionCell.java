/*
 * A Body that also records a board column, a row and a MovingSprite.
 */
package app.game;

public final class SelectionCell extends Body {
    public int cellColumn;
    public int cellRow;
    public MovingSprite sprite;
}
