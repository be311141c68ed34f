/*
 * Holds one button's placement, a 14x11 grid of cell sprites, three slot sprites and its
 * background, overlay and number-display sprites. setActive shows or hides these together. hitTest
 * accepts a point only while the button is active. updateIcon swaps the background bitmap between
 * the skin's border and selectedBorder. The sprite arrays are created empty, so every element must
 * be assigned before hideAllCells or setActive(false) runs.
 */
package app.game;

import android.graphics.Bitmap;

import game.fx.Level2;

// Button with a 14x11 grid of cell sprites, three slot sprites and a number display.
public final class Button2 {

    // ── Grid layout ──
    public float centerX;
    public float centerY;
    public int row;
    public int column;
    public GridLayout size;

    public final ImageSprite[][] cells = new ImageSprite[14][11]; // 14x11 = 154 cells
    public final ImageSprite[] slots = new ImageSprite[3];

    // ── Overlays / poses ──
    public final Bitmap[] icons = new Bitmap[15];
    public ImageSprite overlay;
    public boolean active;
    public boolean pressed;
    public ImageSprite background;
    public NumberDisplay pose;
    public Level2 tint;
    public CounterSprite screen;
    public PreviewCache skin;

    // ── Methods ──

    public Button2() {
        // icons[] / slots[] / cells are per-instance.
    }

    // Hides every grid cell.
    public final void hideAllCells() {
        // Walks every row and column; a null element in any row throws NullPointerException.
        for (int ty = 0; ty < cells.length; ty++) {
            for (int tx2 = 0; tx2 < cells[ty].length; tx2++) {
                cells[ty][tx2].setHidden(true);
            }
        }
    }

    public final boolean hitTest(float x, float y) {
        // size.left acts as the full width and size.top as the full height; the comparisons are
        // strict, so edges miss. Example: centerX 100 with left 40 accepts x from just above 80 to
        // just below 120.
        if (active && x > centerX - size.left / 2 && y > centerY - size.top / 2
                && x < centerX + size.left / 2 && y < centerY + size.top / 2) {
            return true;
        }
        return false;
    }

    public final void setActive(boolean activated) {
        active = activated;
        this.background.setHidden(!activated);
        pose.setHidden(!activated);
        // Activating only shows background and pose; overlay, cells and slots keep their current
        // visibility.
        if (!activated) {
            overlay.setHidden(true);
            hideAllCells();
            for (int s = 0; s < 3; s++) {
                slots[s].setHidden(true);
            }
        }
    }

    public final void updateIcon(boolean down) {
        // Swap the background image by press state.
        if (down) {
            this.background.setBitmapOnly(this.skin.selectedBorder);
        } else {
            this.background.setBitmapOnly(this.skin.border);
        }
    }
}
