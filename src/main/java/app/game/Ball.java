package app.game;

import app.ads.AdUtils;
import core.App;
import globals.AdGlobalsHolder;

/**
 * Classic's moving target: an egg (body) under a plate (view) with the points it is worth above
 * (paddle). It comes in under the board, drifts from side to side as it falls, and a shot egg that
 * hits it scores; one that gets past the bottom adds a colour to the new lines.
 */
public final class Ball {
    public EndlessGamePlayScreen level;
    public MovingSprite body;
    public NumberDisplay paddle;
    public float dx;
    public float x;
    public float dy;
    public float delay;
    public int minX;
    public ImageSprite view;
    public boolean paused;
    public boolean hit;
    public boolean launched;
    public int bricks;
    public boolean alive;
    public float y;
    public float timeout;
    public int size;
    public static int paddleHeight;
    public int maxX;
    public float speed;
    // Every ball that has gone, hit or missed.
    public int combo;
    // After a hit the ball rises at lives × 60 pixels a second.
    public static int lives;

    public static Ball getInstance() {
        Ball ball = AdGlobalsHolder.getEndlessScreen().ball;
        return ball;
    }

    public final void reset() {
        this.delay = 0.0F;
        this.alive = false;
        this.paused = false;
        this.hit = false;
        this.launched = false;
        App.board.refreshCells();
        this.body.reset();
        this.view.setHidden(true);
        this.paddle.setHidden(true);
    }

    public final void update() {
        // When not launched, the ball moves by dx/dy and bounces. When launched, it rises at speed
        // and resets once y drops below 0.
        if (!this.launched) {
            this.move();
            this.draw();
            // fell below the bottom of the screen
            if (this.y > App.screenHeight + paddleHeight + this.view.height) {
                ClassicBoard board = this.level.board;
                int row = board.spawnRow;
                // Each miss raises spawnRow by one, capped at 15.
                if (row < 15) {
                    board.spawnRow = row + 1;
                }

                // Repeats reset()'s clearing, but also counts the miss and clears bricks; misses
                // and spawnRow survive reset().
                this.hit = false;
                this.bricks = 0;
                ++this.combo;
                this.alive = false;
                App.board.refreshCells();
                this.body.reset();
                this.view.setHidden(true);
                this.paddle.setHidden(true);
                this.view.update();
                this.body.detach();

                for(int cell = 0; cell < 12; ++cell) {
                    this.paddle.digitSprites[cell].update();
                }
            }
        } else {
            this.y -= App.deltaTime * this.speed;
            this.draw();
            if (this.y < 0.0F) {
                this.reset();
            }
        }

    }

    public final void move() {
        float delta = App.deltaTime;
        float newX = this.x + this.dx * delta;
        this.x = newX;
        float newY = this.y + this.dy * delta;
        this.y = newY;
        int right = this.maxX;
        float reversed;
        // bounce off the side limits
        if (newX > (float)right) {
            // Mirrors the overshoot back inside: maxX 300 and newX 310 give x 290. dx then flips
            // sign.
            this.x = (float)(right + right) - newX;
            reversed = -this.dx;
            this.dx = reversed;
        } else {
            int left = this.minX;
            if (newX < (float)left) {
                this.x = (float)(left + left) - newX;
                reversed = -this.dx;
                this.dx = reversed;
            }
        }

        // The body gets x truncated to int after any bounce.
        this.body.setPosition((int)this.x, (int)newY);
    }

    public final void draw() {
        int left = (int)this.x;
        // With y 200, paddleHeight 20 and size 16, top is 182 and the paddle sits at 162. The
        // halves use integer division.
        int top = (int)this.y - paddleHeight / 2 - this.size / 2;
        float posX = (float)left;
        this.view.setPosition(posX, top);
        this.paddle.setPosition(posX, top - paddleHeight);
    }

    /**
     * Brings the ball in when it has been gone timeout seconds: just under the board's lowest line
     * at a random x, falling one egg a second and drifting two sideways, worth what the next hit in
     * the run scores.
     */
    public final void appear() {
        this.delay = 0.0F;
        this.alive = true;
        this.hit = true;
        this.x = (float)AdUtils.nextRandomInRange(this.minX, this.maxX);
        this.y = this.level.launcher.bottomY() + (float)this.size;
        this.dx = AdUtils.nextRandom(2) == 0 ? (float)(this.size * 2) : (float)(-this.size * 2);
        this.dy = (float)this.size;
        this.body.reset();
        this.body.setFrame(AdUtils.nextRandom(this.level.board.spawnRow));
        this.body.show();
        this.body.setPosition(this.x, this.y);
        this.view.setHidden(false);
        this.paddle.setValue((App.stage == 1 ? 1000 : 200) * (this.bricks + 1));
        this.draw();
    }
}
