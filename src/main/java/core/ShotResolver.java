package core;

import java.util.ArrayList;

import app.game.CounterSprite;
import app.game.Egg;
import app.game.ImageSprite;
import app.game.StageManager;
import app.game.Swimmer;

/**
 * Two roles in one class, told apart by the number given to the constructor.
 * <p>
 * 10 shows what a shot does to the board: subject is the ScoreCalculator, resource the
 * StageManager that runs the effects and extra the game.
 * <p>
 * 9 is the bottom line under the board: resource is its bitmap, subject its ImageSprite and extra
 * the TimedEffect that fades it. The statics give its size and the y of its centre.
 */
public final class ShotResolver {
    public static int lineWidth;
    public static int lineHeight;
    public static float lineY;

    public final int kind;
    public Object subject;
    public Object resource;
    public Object extra;

    public ShotResolver(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * The egg breaks into shell pieces where it is.
     */
    public final void burst(Egg egg) {
        Swimmer swimmer = App.obtainSwimmer();
        swimmer.setup(egg.frame, egg.posX, egg.posY, false);
        ((StageManager) resource).swimmers.add(swimmer);
    }

    /**
     * The cells fall off the board, each as a falling egg, and are emptied.
     */
    public final void removeCells(ArrayList cells) {
        StageManager stage = (StageManager) resource;
        for (int index = 0; index < cells.size(); index++) {
            CounterSprite cell = (CounterSprite) cells.get(index);
            stage.addBubble(cell);
            cell.reset();
        }
    }

    public final void release() {
        if (kind == 9) {
            ((ImageSprite) subject).release();
        }
        subject = null;
        resource = null;
        extra = null;
    }
}
