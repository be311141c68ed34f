/*
 * A bitmap drawn with its top-left at the bounds that layout computes from its centre and
 * alignment. state holds the draw alpha, and enabled set to true hides the sprite. Every method
 * except draw dereferences imageAnimation, so a released sprite is usable again only after init or
 * setImageAndReset creates a new FrameSprite.
 */
package app.game;

import android.graphics.Bitmap;

import com.calnoria.eggshoot.global_platform;
import game.fx.Level2;

public final class ImageSprite extends GameObject
{
    public FrameSprite imageAnimation;
    public Bitmap image;

    public static ImageSprite createAt(Bitmap bitmap, float posX, float posY)
    {
        ImageSprite sprite = new ImageSprite();
        sprite.init(bitmap, 0, 3);
        sprite.setPosition(posX, posY);
        return sprite;
    }

    public static ImageSprite createAtCell(Bitmap bitmap, int cellX, int cellY) {
        ImageSprite sprite = new ImageSprite();
        sprite.init(bitmap, 1, 3);
        sprite.setPosition(cellX, cellY);
        return sprite;
    }

    public static ImageSprite createWithAlpha(Bitmap bitmap, int posX)
    {
        ImageSprite sprite = new ImageSprite();

        sprite.init(bitmap, 1, 4);

        sprite.setPosition(posX, 0);

        return sprite;
    }

    @Override
    public final void layout()
    {
        super.layout();
        // getClass() only dereferences imageAnimation. After release() it throws
        // NullPointerException, so no method that calls it may run on a recycled sprite.
        imageAnimation.getClass();
    }

    public final void draw()
    {
        if (!enabled)
        {
            int state = this.state;
            if (state == 255) {
                // Full alpha draws without a Paint. Otherwise the static MiscUtils.paint is
                // shared, so this sprite's alpha is set on it right before each use.
                global_platform.canvas.drawBitmap(image, left, top, null);
            } else {
                MiscUtils.paint.setAlpha(state);
                global_platform.canvas.drawBitmap(image, left, top, MiscUtils.paint);
            }
        }
    }

    public final void setImageAndReset(Bitmap bitmap)
    {
        // Resets the sprite to opaque and shown, with alignment 0, 3 and a fresh FrameSprite.
        init(bitmap, 0, 3);
    }

    public final void init(Bitmap image, int horizontalAlign, int verticalAlign)
    {
        state = 255;
        enabled = false;
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
        this.image = image;
        this.imageAnimation = new FrameSprite();
        width = image.getWidth();
        height = image.getHeight();
        imageAnimation.getClass();
    }

    public final void release()
    {
        imageAnimation.getClass();
        imageAnimation = null;
        image = null;
    }

    public final void update()
    {
        imageAnimation.getClass();
    }

    /**
     * Values above 255 are clamped; lower values are stored as given.
     */
    public final void setAlpha(int alpha)
    {
        if (alpha > 255)
            state = 255;
        else
            state = alpha;

        imageAnimation.getClass();
    }

    public final void setPosition(float posX, float posY)
    {
        centerX = posX;
        centerY = posY;
        layout();
        imageAnimation.getClass();
    }

    /**
     * true is stored in enabled, which makes draw skip the sprite.
     */
    public final void setHidden(boolean hidden)
    {
        enabled = hidden;
        imageAnimation.getClass();
    }

    /**
     * Unlike setBitmapOnly, this updates width and height and re-runs layout, so the bounds fit
     * the new bitmap.
     */
    public final void replaceImage(Bitmap bitmap)
    {
        image = bitmap;
        imageAnimation.getClass();
        width = image.getWidth();
        height = image.getHeight();
        layout();
    }

    public final void tick(Level2 level)
    {
        imageAnimation.getClass();
    }

    public final void setBitmapOnly(Bitmap bitmap)
    {
        image = bitmap;
        imageAnimation.getClass();
    }
}
