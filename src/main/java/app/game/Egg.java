/*
 * Holds the state of one egg cell and its sprites: a main sprite showing one of fifteen egg frames
 * or a power image, plus an optional bonus sprite drawn at the same position. The bitmaps are
 * shared statically and must be filled by loadBitmaps before createMainSprite runs, and
 * createMainSprite must run before any other instance method because they all use mainSprite. The
 * bonusActive, powerActive and fast flags drive the derived active flag through updateActive,
 * while hide, show and activate keep the two sprites' visibility in step.
 */
package app.game;

import android.graphics.Bitmap;

import game.fx.Level2;

public abstract class Egg {
    public static Bitmap bonusBitmap;
    public static Bitmap fastBitmap;
    public static final Bitmap[] eggBitmaps = new Bitmap[15];
    public static Bitmap shieldBitmap;
    public ImageSprite bonusSprite;
    public boolean bonusActive;
    public int bonusType;
    public boolean boosted;
    public boolean fast;
    public int frame;
    public boolean falling;
    public boolean active;
    public ImageSprite mainSprite;
    public float posX;
    public float posY;
    public int powerType;
    public boolean powerActive;
    public boolean selected;

    /**
     * Fills the fifteen egg frames from cache indices 0 to 14 and takes the three power images
     * from cache fields by cast.
     */
    public static void loadBitmaps() {
        AssetCache cache = AssetCache.getInstance();
        for (int i = 0; i < 15; i++) {
            Egg.eggBitmaps[i] = cache.getBitmap(i);
        }
        Egg.bonusBitmap = (Bitmap) cache.bonusBitmap;
        Egg.fastBitmap = (Bitmap) cache.listeners2;
        Egg.shieldBitmap = (Bitmap) cache.listeners;
    }

    /**
     * The bonus sprite is dropped so that later null checks skip it. show() unhides
     * the main sprite, so the final setHidden(true) must come after it.
     */
    public void reset() {
        this.falling = false;
        if(this.bonusActive) {
            this.bonusActive = false;
            this.bonusSprite.update();
            this.bonusSprite = null;
        }

        this.bonusType = 0;
        if(this.powerActive) {
            this.fast = false;
            this.boosted = false;
            this.powerActive = false;
            this.powerType = 0;
            this.updateActive();
        }

        this.active = false;
        this.frame = 0;
        this.show();
        this.mainSprite.setHidden(true);
    }

    /**
     * Must run once before any other instance method, since they all dereference mainSprite; the
     * egg starts on frame 0 and visible.
     */
    public final void createMainSprite() {
        this.mainSprite = new ImageSprite();
        this.mainSprite.init(Egg.eggBitmaps[0], 0, 3);
        this.setFrame(0);
        this.bonusType = 0;
        this.falling = false;
        this.show();
    }

    /**
     * Frames 15 and above, such as the 30 and 31 set by setPower, are skipped so the power image
     * stays on the sprite.
     */
    public final void refreshFrame() {
        if(this.frame < 15) {
            this.mainSprite.setBitmapOnly(Egg.eggBitmaps[this.frame]);
        }
    }

    public final void detach() {
        this.mainSprite.update();
        if(this.bonusSprite != null) {
            this.bonusSprite.update();
        }
    }

    /**
     * The bonus sprite is optional, so only the main sprite's alpha is set when it is null.
     */
    public final void setAlpha(int depth) {
        this.mainSprite.setAlpha(depth);
        ImageSprite bonusSprite = this.bonusSprite;
        if(bonusSprite != null) {
            bonusSprite.setAlpha(depth);
        }
    }

    /**
     * selected mirrors the hidden state, true after hide and false after show; the bonus sprite is
     * touched only while bonusActive is set.
     */
    public final void hide() {
        this.selected = true;
        this.mainSprite.setHidden(this.selected);
        if(this.bonusActive) {
            this.bonusSprite.setHidden(this.selected);
        }
    }

    public final void show() {
        this.selected = false;
        this.mainSprite.setHidden(false);
        if(this.bonusActive) {
            this.bonusSprite.setHidden(false);
        }
    }

    /**
     * Each call builds a new bonus sprite; types 1 to 5 pick one of five cached bitmaps and any
     * other value leaves it with a null bitmap. Its hidden flag is copied from the main sprite's
     * enabled field, and setPosition then places it over the main sprite.
     */
    public final void setBonusType(int bonusType) {
        this.bonusType = bonusType;
        this.bonusSprite = new ImageSprite();
        AssetCache.getInstance();
        Bitmap bitmap;
        switch(bonusType) {
            case 1:
                bitmap = AssetCache.bitmapB;
                break;
            case 2:
                bitmap = AssetCache.bitmapC;
                break;
            case 3:
                bitmap = AssetCache.bitmapA;
                break;
            case 4:
                bitmap = AssetCache.bitmapD;
                break;
            case 5:
                bitmap = AssetCache.bitmapE;
                break;
            default:
                bitmap = null;
                break;
        }

        this.bonusSprite.setImageAndReset(bitmap);
        this.bonusActive = true;
        this.updateActive();
        this.bonusSprite.setHidden(this.mainSprite.enabled);
        this.setPosition(this.posX, this.posY);
    }

    public final void setFrame(int frame) {
        if(frame < 15) {
            this.frame = frame;
            this.mainSprite.setBitmapOnly(Egg.eggBitmaps[this.frame]);
        }
    }

    public final void addToLayer(Level2 filter) {
        this.mainSprite.tick(filter);
    }

    /**
     * Any previous power is cleared first so its flags do not linger. Type 1 sets boosted and
     * shows bonusBitmap with frame 31, type 2 sets fast and shows shieldBitmap with frame 30, type
     * 4 only swaps in fastBitmap, and other types just mark a power as active.
     */
    public final void setPower(int powerType) {
        if(this.powerActive) {
            this.fast = false;
            this.boosted = false;
            this.powerActive = false;
            this.powerType = 0;
            this.updateActive();
        }

        this.powerActive = true;
        this.powerType = powerType;
        switch(powerType) {
            case 1:
                this.boosted = true;
                break;
            case 2:
                this.fast = true;
                break;
        }

        this.updateActive();
        switch(powerType) {
            case 1:
                this.frame = 31;
                this.mainSprite.setBitmapOnly(Egg.bonusBitmap);
                break;
            case 2:
                this.frame = 30;
                this.mainSprite.setBitmapOnly(Egg.shieldBitmap);
                break;
            case 4:
                this.mainSprite.setBitmapOnly(Egg.fastBitmap);
                break;
        }
    }

    /**
     * Unlike show, this marks the egg as falling and leaves selected unchanged.
     */
    public final void activate() {
        this.falling = true;
        this.mainSprite.setHidden(false);
        if(this.bonusActive) {
            this.bonusSprite.setHidden(false);
        }
    }

    public final void setPosition(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
        this.mainSprite.setPosition(this.posX, this.posY);
        ImageSprite bonusSprite = this.bonusSprite;
        if(bonusSprite != null) {
            bonusSprite.setPosition(this.posX, this.posY);
        }
    }

    /**
     * active is true whenever the egg carries a bonus, a power or the fast flag.
     */
    public void updateActive() {
        this.active = this.bonusActive || this.powerActive || this.fast;
    }
}
