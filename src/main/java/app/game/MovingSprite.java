package app.game;

public final class MovingSprite extends Egg {
    public TouchPoints touchPoints;
    public float direction;
    public float baseSpeed;
    public float accelY;
    public float velocityY;
    public float offsetB;
    public float extraScale;
    public float accumulated;
    public float offsetA;
    public static boolean paused;
    public static float globalSpeed;
    public boolean stopped;
    public float positionY;
    public int frameCounter;
    public static int minY;
    public static int maxY;
    public static int topMargin;

    /**
     * A power state takes precedence over the frame. The target's existing bonus is kept when the
     * source has none.
     */
    public static void copyState(Egg source, Egg target) {
        if (!source.powerActive) {
            target.setFrame(source.frame);
        } else {
            target.setPower(source.powerType);
        }
        if (source.bonusActive) {
            target.setBonusType(source.bonusType);
        }
    }

    @Override
    public final void reset() {
        super.reset();
        this.stopped = false;
    }

    public final void dispose() {
        this.mainSprite.draw();
        ImageSprite bs = this.bonusSprite;
        if (bs != null) {
            bs.draw();
        }
    }

    public final void init() {
        this.createMainSprite();
        this.touchPoints = new TouchPoints();
        // topMargin is static, so each init overwrites it for every sprite.
        topMargin = ScreenMetrics.getTopMargin();
    }

    /**
     * Overshoot folds back inside the range, so with max 500 a y of 520 becomes 480. Velocity and
     * direction flip, and accumulated grows without changing velocity.
     */
    public final void bounce() {
        this.positionY = this.positionY + this.velocityY;
        this.accumulated += this.accelY;
        if (this.positionY > (float) maxY) {
            this.positionY = maxY * 2 - this.positionY;
            this.velocityY = -this.velocityY;
            this.direction = -this.direction;
        } else if (this.positionY < (float) minY) {
            this.positionY = minY * 2 - this.positionY;
            this.velocityY = -this.velocityY;
            this.direction = -this.direction;
        }
    }
}
