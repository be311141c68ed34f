package select;

import app.game.MovingSprite;

/**
 * Decides whether the egg just made ready for the launcher carries a bonus. The constructor's
 * argument is unused.
 */
public abstract class SelectorBase {
    public SelectorBase(Object unused) {
    }

    public abstract void chooseMove(MovingSprite sprite);
}
