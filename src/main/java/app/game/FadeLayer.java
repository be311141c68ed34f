package app.game;

public final class FadeLayer {
    public FlyEggManager owner;
    public boolean visible;
    public TouchPoints touchPoints;
    public MovingSprite spriteC;
    public MovingSprite spriteB;
    public MovingSprite spriteA;
    public SpawnInfo spawnInfo;
    public float fadeProgress;
    public boolean enabled;
    public int level;
    public float currentAlpha;
    public float alpha;
    public boolean locked;
    public boolean dirty;

    public final void recycle() {
        this.spriteA.dispose();
        this.spriteB.dispose();
        this.spriteC.dispose();
    }

    public final void setAlpha(int alpha) {
        // Values above 255 are clamped to 255. Only sprites C and A take the value; B is left
        // unchanged.
        this.currentAlpha = alpha > 255 ? (float) 255 : (float) alpha;
        this.spriteC.setDepth((int) this.currentAlpha);
        this.spriteA.setDepth((int) this.currentAlpha);
    }
}
