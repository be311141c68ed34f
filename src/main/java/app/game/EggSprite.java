/*
 * A movable game object that wraps an ImageSprite and keeps its own centre and size in step with
 * the image. setPressed nudges the image 5 pixels right and down, and back again.
 */
package app.game;

import android.graphics.Bitmap;

public final class EggSprite extends GameObject
{
    public int   gridSlot;
    public ImageSprite imageSprite;
    public Bitmap      bitmap;

    public static EggSprite createSprite(Bitmap bitmap, float x, float y, int gridSlot)
    {
        EggSprite eggSprite = new EggSprite();
        eggSprite.init(bitmap, 0, x, y, gridSlot);
        return eggSprite;
    }

    public final void init (Bitmap bitmap, int horizontalAlign, float x, float y, int gridSlot)
    {
        state = 255;
        enabled = false;
        this.horizontalAlign = horizontalAlign;
        verticalAlign = 3;
        this.bitmap = bitmap;
        width = bitmap.getWidth();
        height = this.bitmap.getHeight();
        imageSprite = new ImageSprite();
        imageSprite.init(this.bitmap, horizontalAlign, 3);
        this.gridSlot = gridSlot;
        imageSprite.setPosition(x, y);
        centerX = x;
        centerY = y;
    }

    /**
     * Inclusive hit test against the image's laid-out bounds; a hidden image (enabled set) never
     * reports a hit.
     */
    public final boolean containsPoint(float x, float y)
    {
        GameObject sprite = imageSprite;
        return !sprite.enabled && x >= sprite.left && x <= sprite.right && y >= sprite.top && y <= sprite.bottom;
    }

    public final void moveTo(int x, int y)
    {
        centerX = x;
        centerY = y;
        layout();
        imageSprite.setPosition(centerX, centerY);
    }

    public final void setPressed(boolean button)
    {
        if (button) {
            imageSprite.setPosition(centerX + 5, centerY + 5);
        }
        else
        {
            imageSprite.setPosition(centerX, centerY);
        }
    }

    /**
     * Only the bitmap changes: width, height and bounds stay those of the previous bitmap.
     */
    public final void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        imageSprite.setBitmapOnly(bitmap);
    }
}
