package game.fx;

import android.graphics.Paint;
import android.graphics.Rect;

import spatial.SpatialIndex;

/**
 * The paint that labels and digits are written with (built with kind 6): an antialiased Paint in
 * value, its size and colour, and the bounds of a text measured into a SpatialIndex(8).
 */
public final class TextPaintHolder {
    public final int kind;
    public Object value;

    public TextPaintHolder(int kind, int unused) {
        this.kind = kind;
        this.value = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final void setTextSize(int size) {
        ((Paint) value).setTextSize(size);
    }

    public final void setColor(int red, int green, int blue) {
        ((Paint) value).setARGB(255, red, green, blue);
    }

    public final void getTextBounds(String text, SpatialIndex bounds) {
        ((Paint) value).getTextBounds(text, 0, text.length(), (Rect) bounds.value);
    }
}
