package app.game;

/**
 * The launcher: mainEgg is the egg about to be shot, nextEgg the one after it, and rollingEgg
 * the copy of nextEgg that rolls along TouchPoints.rollPath into the main place (for duration
 * seconds) after a shot. ready means a shot may be fired; rolling that the roll runs.
 */
public final class FadeLayer {
    public FlyEggManager manager;
    public boolean visible;
    public TouchPoints points;
    public MovingSprite mainEgg;
    public MovingSprite rollingEgg;
    public MovingSprite nextEgg;
    public SpawnInfo path;
    public float time;
    public boolean ready;
    public int step;
    public float currentAlpha;
    public float duration;
    public boolean halfway;
    public boolean rolling;

    public final void draw() {
        if (!visible) {
            return;
        }
        this.nextEgg.draw();
        this.rollingEgg.draw();
        this.mainEgg.draw();
    }

    public final void setAlpha(int alpha) {
        // Values above 255 are clamped to 255. Only the main and next eggs take the value; the
        // rolling egg is left unchanged.
        this.currentAlpha = alpha > 255 ? (float) 255 : (float) alpha;
        this.mainEgg.setAlpha((int) this.currentAlpha);
        this.nextEgg.setAlpha((int) this.currentAlpha);
    }
}
