package app.game;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The bitmaps that every level-select slot shares: the 15 egg previews, the two power-cell
 * previews, the slot border and its pressed form, the lock, the star and the level digits.
 * LevelSelectScreen.initState fills it from the slot size kept in gridLayout.
 */
public final class PreviewCache {
    public static PreviewCache instance;
    public static GridLayout gridLayout;

    public final ArrayList previews = new ArrayList();
    public final ArrayList digits = new ArrayList();
    public Bitmap lockedPreview;
    public Bitmap unlockedPreview;
    public Bitmap border;
    public Bitmap selectedBorder;
    public Bitmap locker;
    public Bitmap star;

    public static PreviewCache getInstance() {
        if (instance == null) {
            instance = new PreviewCache();
        }
        return instance;
    }
}
