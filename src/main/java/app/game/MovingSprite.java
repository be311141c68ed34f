package app.game;

import game.fx.Level2;

/**
 * An egg off the board: the launcher's eggs and the shot eggs, which fly at velocity (pixels per
 * second) in sub-steps of stepX/stepY from nextX/nextY and bounce off the walls minX and maxX
 * (the smallest and largest x of an egg's centre).
 */
public final class MovingSprite extends Egg {
    public TouchPoints path;
    public float velocityX;
    public float speed;
    public float stepY;
    public float stepX;
    public float deltaX;
    public float deltaY;
    public float nextY;
    public float velocityY;
    public static boolean freezeActive;
    public static float baseSpeed;
    public boolean removed;
    public float nextX;
    public int steps;
    public static int minX;
    public static int maxX;
    public static int unit;
    // The time a board line takes to come down one line, unit × 60, 20 times longer while a
    // freeze flyer lives.
    public static int fallInterval;
    // 4 is the bomb, which breaks every egg round the cell it lands in.
    public int mode;
    public Level2 parent;

    /**
     * A shot egg or a launcher egg takes the look and the mode of another, shown.
     */
    public static void copy(MovingSprite source, MovingSprite target) {
        target.reset();
        copyState(source, target);
        target.mode = source.mode;
        target.show();
    }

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
        this.removed = false;
        this.mode = 0;
    }

    public final void draw() {
        this.mainSprite.draw();
        ImageSprite bs = this.bonusSprite;
        if (bs != null) {
            bs.draw();
        }
    }

    public final void init() {
        this.createMainSprite();
        this.path = new TouchPoints();
        // unit is static, so each init overwrites it for every sprite.
        unit = ScreenMetrics.getTopMargin();
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The walls are the board's edges, half an egg in.
     */
    public final void setArea(BoardGrid board) {
        minX = board.originX + unit / 2;
        maxX = board.boardRight - unit / 2;
    }

    /**
     * Overshoot folds back inside the walls, so with max 500 an x of 520 becomes 480. The step
     * and the velocity flip, and nextY moves on unchanged.
     */
    public final void advance() {
        this.nextX = this.nextX + this.stepX;
        this.nextY += this.stepY;
        if (this.nextX > (float) maxX) {
            this.nextX = maxX * 2 - this.nextX;
            this.stepX = -this.stepX;
            this.velocityX = -this.velocityX;
        } else if (this.nextX < (float) minX) {
            this.nextX = minX * 2 - this.nextX;
            this.stepX = -this.stepX;
            this.velocityX = -this.velocityX;
        }
    }
}
