package app.game;

/**
 * The layout of the won result (FlyEggManager.setUpGame): the title, the score line under it and
 * the row of three stars, as sizes and centres in pixels.
 */
public final class ResultLayout {
    public int titleHeight;
    public int scoreHeight;
    public int starSize;
    public int starWidth;
    public int starGap;
    public float starsX;
    public int titleY;
    public int scoreY;
    public int starsY;
}
