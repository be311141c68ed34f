/*
 * A nine-sprite group, each instance drawn around (originX, originY). Shared static tables and
 * bitmaps are filled once, with loadFrames run before createSprites so the sprites get real
 * images. setup then picks the frame bitmaps and a random run of offsets. updateOffsets places the
 * sprites from frameBase + frameIndex. randomizeVelocity writes only static fields, so every
 * swimmer shares the velocity from the most recent call.
 */
package app.game;

import android.graphics.Bitmap;

import app.ads.AdUtils;
import app.frames.Frames;
import game.fx.Level2;
import java.util.ArrayList;

// Group of nine sprites placed around (originX, originY) using the shared offset tables;
// frameBase selects one of ten runs of 300 offsets.
public final class Swimmer extends Particle {
    public static int sizeLevel;

    public static Bitmap shadowBitmap;
    public static Bitmap bubbleBitmap;
    public static float velocityX;
    public static float velocityY;
    public static float wobble;
    public static int maxSpeed;

    public static final Bitmap[] headFrames = new Bitmap[16];
    public static final Bitmap[] bodyFrames = new Bitmap[16];
    public static final Bitmap[] finFrames = new Bitmap[16];
    public static final Bitmap[] tailFrames = new Bitmap[16];
    /**
     * Indexed by frameIndex alone, so the shadow path is the same for every run.
     */
    public static final int[] tailOffsets = new int[300];

    /**
     * 3000 entries hold ten runs of 300; frameBase picks the run and frameIndex the step within
     * it.
     */
    public static final int[] offsetX1 = new int[3000];
    public static final int[] offsetY1 = new int[3000];
    public static final int[] offsetX2 = new int[3000];
    public static final int[] offsetY2 = new int[3000];
    public static final int[] offsetX3 = new int[3000];
    public static final int[] offsetY3 = new int[3000];

    public ImageSprite headSprite;
    public ImageSprite finSprite;
    public ImageSprite bodySprite;
    public ImageSprite tailSprite;
    public ImageSprite lowerSprite;
    public ImageSprite sideSprite;
    public ImageSprite sideSprite2;
    public ImageSprite sideSprite3;
    public ImageSprite shadowSprite;
    public Level2 tint;

    public float timer;
    public int frameIndex;
    public int frameBase;

    // Sets the shared velocity from a random angle between seed and seed + range and a random speed.
    public static void randomizeVelocity(int seed, int range, float scale) {

        // Both bounds are shifted by seed, so range sets the width of the allowed angle window.
        float angle = AdUtils.nextRandomAngle(0 + seed, range + seed);

        double val = sizeLevel;
        // Sets the static wobble; the local variable on the next line reuses that name but holds
        // maxSpeed.
        wobble = (float) (val * 54.0D);

        int wobble = maxSpeed;
        // Speed is random between 10 and 20 times maxSpeed. Example: maxSpeed 3 gives bounds 30
        // and 60.
        int speed = AdUtils.nextRandomInRange(10 * wobble, 20 * wobble);

        velocityX = MiscUtils.cosOf(angle) * ((float) speed * scale);
        // The vertical component is negated, so a positive sine gives a negative velocityY.
        velocityY = MiscUtils.sinOf(angle) * (-((float) speed * scale));
    }

    /**
     * seed indexes the 16-slot frame arrays, so it must be 0–15; loadFrames fills only indices
     * 0–14.
     */
    public final void setup(int seed, float x, float y, boolean bLowerVisible) {
        originX = x;
        originY = y;
        finished = false;
        timer = 0;
        frameIndex = 0;
        // A multiple of 300 from 0 to 2700, so offset stays within the 3000-entry tables while
        // frameIndex is below 300.
        frameBase = AdUtils.nextRandom(10) * 300;
        updateOffsets();
        headSprite.setBitmapOnly(headFrames[seed]);
        finSprite.setBitmapOnly(finFrames[seed]);
        bodySprite.setBitmapOnly(bodyFrames[seed]);
        tailSprite.setBitmapOnly(tailFrames[seed]);
        // The bubble-bitmap sprite is shown only when bLowerVisible is true.
        shadowSprite.setHidden(!bLowerVisible);
    }

    // Fills the shared frame arrays and bitmaps from the asset cache.
    public static void loadFrames() {
        AssetCache assets = AssetCache.getInstance();
        for (int i = 0; i < 13 + 1 + 1; i++) {
            // Each of the four queues is read as a list of bitmaps at the index Frames.frameIndex
            // maps i to.
            tailFrames[i] = (Bitmap) ((ArrayList) assets.requestQueue).get(Frames.frameIndex(i));
            finFrames[i] = (Bitmap) ((ArrayList) assets.cacheOwner).get(Frames.frameIndex(i));
            bodyFrames[i] = (Bitmap) ((ArrayList) assets.pendingSet).get(Frames.frameIndex(i));
            headFrames[i] = (Bitmap) ((ArrayList) assets.dispatchQueue).get(Frames.frameIndex(i));
        }
        shadowBitmap = (Bitmap) assets.shadowImage;
        bubbleBitmap = (Bitmap) assets.bubbleImage;
    }

    public final void createSprites() {
        headSprite = new ImageSprite();
        finSprite = new ImageSprite();
        bodySprite = new ImageSprite();
        tailSprite = new ImageSprite();
        lowerSprite = new ImageSprite();
        sideSprite = new ImageSprite();
        sideSprite2 = new ImageSprite();
        sideSprite3 = new ImageSprite();
        shadowSprite = new ImageSprite();

        // Uses the frame-0 bitmaps and the shared shadow and bubble bitmaps, so loadFrames must
        // already have run.
        bodySprite.setImageAndReset(bodyFrames[0]);
        tailSprite.setImageAndReset(tailFrames[0]);
        headSprite.setImageAndReset(headFrames[0]);
        finSprite.setImageAndReset(finFrames[0]);
        lowerSprite.setImageAndReset(shadowBitmap);
        sideSprite.setImageAndReset(shadowBitmap);
        sideSprite2.setImageAndReset(shadowBitmap);
        sideSprite3.setImageAndReset(shadowBitmap);
        shadowSprite.setImageAndReset(bubbleBitmap);

        // Each swimmer gets its own layer, and all nine sprites are ticked onto it.
        tint = new Level2(12, 0);
        bodySprite.tick(tint);
        tailSprite.tick(tint);
        headSprite.tick(tint);
        finSprite.tick(tint);
        lowerSprite.tick(tint);
        sideSprite.tick(tint);
        sideSprite2.tick(tint);
        sideSprite3.tick(tint);
        shadowSprite.tick(tint);
    }

    // Places every sprite at the origin plus its table offset for the current frame.
    public final void updateOffsets() {
        int offset = frameBase + frameIndex;

        // Head/body, fin/tail and side pairs use mirrored x offsets (+ and −) with the same y.
        // lowerSprite and sideSprite share one position, as do sideSprite2 and sideSprite3.
        headSprite.setPosition(originX + offsetX1[offset], originY + offsetY1[offset]);
        bodySprite.setPosition(originX - offsetX1[offset], originY + offsetY1[offset]);
        finSprite.setPosition(originX + offsetX2[offset], originY + offsetY2[offset]);
        tailSprite.setPosition(originX - offsetX2[offset], originY + offsetY2[offset]);
        lowerSprite.setPosition(originX + offsetX3[offset], originY + offsetY3[offset]);
        sideSprite.setPosition(originX + offsetX3[offset], originY + offsetY3[offset]);
        sideSprite2.setPosition(originX - offsetX3[offset], originY + offsetY3[offset]);
        sideSprite3.setPosition(originX - offsetX3[offset], originY + offsetY3[offset]);
        shadowSprite.setPosition(originX, originY + tailOffsets[frameIndex]);
    }
}
