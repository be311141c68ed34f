package app.ui;

import app.game.MovingSprite;

/**
 * Arcade's count of the eggs handed to the launcher in a level (ArcadeGamePlay.onEggLaunched).
 * restart starts it again at index 0 with count 1, the step each egg adds. Nothing draws it.
 */
public final class TutorialPanel {
    public int index;
    public int count;

    public TutorialPanel(Object unused) {
    }

    public final void show(MovingSprite egg) {
        index += count;
    }
}
