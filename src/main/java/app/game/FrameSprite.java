/*
 * A final Level2 node built with the same (12, 0) arguments the scene classes pass.
 */
package app.game;

import game.fx.Level2;

public final class FrameSprite extends Level2 {
    public FrameSprite() {
        super(12, 0);
    }
}
