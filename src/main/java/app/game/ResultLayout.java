package app.game;

/**
 * Where the level result puts its title, score line and star row, worked out once in
 * FlyEggManager.setUpGame from the screen unit.
 */
public final class ResultLayout {
    public int titleHeight;
    public int scoreHeight;
    public int starSize;
    public int starWidth;
    public int starGap;
    public int starsX;
    public int titleY;
    public int scoreY;
    public int starsY;
}
