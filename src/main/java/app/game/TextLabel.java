/*
 * Draws one line of text on the shared platform canvas, placed from an anchor by alignment. init
 * sets up the paint and the box size. setText measures the text and computes the draw position and
 * the bounds box. update draws at the position setText last computed, while the label is visible
 * and has text.
 */
package app.game;

import android.graphics.Paint;
import android.graphics.Rect;

import com.calnoria.eggshoot.global_platform;

import game.fx.TextPaintHolder;
import spatial.SpatialIndex;

public final class TextLabel {
    public String text;
    public boolean visible;
    public float anchorX;
    public float anchorY;
    public Rect bounds;
    public float textX;
	public float textY;
	public int lineHeight;
	public int spacing;
    public float textHeight;
    public TextPaintHolder paint;
    public int alignment;
    /**
     * One measuring buffer shared by every label; each setText overwrites it and reads it right
     * away.
     */
    public static SpatialIndex sharedPaintHolder;

    public static TextLabel create(int align, int width, int height, int anchorX, int anchorY, int textSize) {
        TextLabel label = new TextLabel();
        label.init(align, width, height, anchorX, anchorY, textSize);

		return label;
    }

    public final void update() {
        if (visible && text != null) {
            Paint paintObj = (Paint) paint.value;
            global_platform.canvas.drawText(text, textX, textY, paintObj);
        }
    }

    public final void init(int align, int width, int height, int anchorX, int anchorY, int textSize) {
        text = "";

        paint = new TextPaintHolder(6, 0);
		
        paint.setTextSize(textSize);
		paint.setColor(255, 255, 255);

        alignment = align;
        this.anchorX = (float) anchorX;
        this.anchorY = (float) anchorY;
        // The width argument becomes the bounds width, and the height argument becomes the bounds
        // height.
        spacing = width;
		lineHeight = height;
        visible = true;

        bounds = new Rect();
    }

    public final void setText(String text) {
        this.text = text;

        var b = sharedPaintHolder;

        // Measure tall glyphs so that every label gets the same text height.
        paint.getTextBounds("AHhlk", b);
        // Vertical placement uses this fixed sample, not the label's own text, and the baseline
        // goes half this height below anchorY.
        textHeight = (float) ((Rect) b.value).height();

        paint.getTextBounds(this.text, b);
        float textWidth = (float) ((Rect) b.value).width();

		// Alignment 0 centres on the anchor, 1 starts at it and 2 ends at it. Other values keep
		// the previous position and bounds.
		if (alignment != 0) {
            if (alignment == 1) {
                textX = anchorX;
                textY = anchorY + (textHeight / 2.0F);
                bounds.set((int) anchorX, (int) (anchorY - (float) (lineHeight / 2)), (int) (anchorX + (float) spacing), (int) (anchorY + (float) (lineHeight / 2)));
            } else if (alignment == 2) {
				textX = anchorX - textWidth;
                textY = anchorY + (textHeight / 2.0F);
                bounds.set((int) (anchorX - (float) spacing), (int) (anchorY - (float) (lineHeight / 2)), (int) anchorX, (int) (anchorY + (float) (lineHeight / 2)));
            }

        } else {
            // Example: an anchor of (200, 100), text width 60, spacing 120 and lineHeight 40 give
            // textX 170 and bounds 140, 80, 260, 120.
            textX = anchorX - (textWidth / 2.0F);
            textY = anchorY + (textHeight / 2.0F);
            bounds.set((int) (anchorX - (float) (spacing / 2)), (int) (anchorY - (float) (lineHeight / 2)), (int) (anchorX + (float) (spacing / 2)), (int) (anchorY + (float) (lineHeight / 2)));
        }
    }

    static {

        sharedPaintHolder = new SpatialIndex(8);
    }
}
