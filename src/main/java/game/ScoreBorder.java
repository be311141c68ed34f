package game;

import android.graphics.Bitmap;

/**
 * The frame drawn around a score; MA loads its image from the "score_border" asset.
 */
public final class ScoreBorder {
    public Bitmap image;
}
