package app.render;

import app.game.MovingSprite;

import java.util.ArrayList;

/**
 * The eggs Puzzle has prepared for its launcher, in the order they were handed out
 * (GamePlayScreen.onEggLaunched).
 */
public final class SpriteList {
    public final ArrayList items = new ArrayList();

    public final void add(MovingSprite egg) {
        items.add(egg);
    }
}
