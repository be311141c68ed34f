package game.fx;

/**
 * Several small roles in one class, told apart by the number given to the constructor. 12 is a
 * draw layer that sprites are handed to (ImageSprite.tick) and the base of the screens,
 * FrameSprite and SlingshotTrail; 7 is App.level, the layer the board cells load into; 20 is the
 * client key of the telemetry API. Each screen draws its own sprites in order, so a layer holds
 * nothing but its kind.
 */
public class Level2 {
    public final int kind;

    public Level2(int kind, int unused) {
        this.kind = kind;
    }

    public Level2(int kind) {
        this.kind = kind;
    }
}
