package app.game;

import core.App;
import globals.AdGlobalsHolder;

public final class Ball {
    public EndlessGamePlayScreen level;
    public Paddle body;
    public Field paddle;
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
    public int misses;
    public static int lives;

    public static Ball current() {
        Ball ball = AdGlobalsHolder.getFlyEggManager().ball;
        return ball;
    }

    public final void reset() {
        this.delay = 0.0F;
        this.alive = false;
        this.paused = false;
        this.hit = false;
        this.launched = false;
        App.board.reset();
        this.body.reset();
        this.view.setHidden(true);
        this.paddle.setVisible(true);
    }

    public final void update() {
        // When not launched, the ball moves by dx/dy and bounces. When launched, it rises at speed
        // and resets once y drops below 0.
        if (!this.launched) {
            this.move();
            this.draw();
            // fell below the bottom of the screen
            if (this.y > App.screenHeight + paddleHeight + this.view.height) {
                GridBoard board = this.level.board;
                int row = board.spawnRow;
                // Each miss raises spawnRow by one, capped at 15.
                if (row < 15) {
                    board.spawnRow = row + 1;
                }

                // Repeats reset()'s clearing, but also counts the miss and clears bricks; misses
                // and spawnRow survive reset().
                this.hit = false;
                this.bricks = 0;
                ++this.misses;
                this.alive = false;
                App.board.reset();
                this.body.reset();
                this.view.setHidden(true);
                this.paddle.setVisible(true);
                this.view.update();
                this.body.move();

                for(int cell = 0; cell < 12; ++cell) {
                    this.paddle.cells[cell].update();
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
}
