/*
 * Builds the background's sprites. createSprites creates four digit displays, two from
 * cloudSprites and two from hillSprites, and two single sprites from cloudImage and hillImage,
 * then tints all six with one shared Level2 paint. The static bitmaps and sprite lists must be set
 * before createSprites is called.
 */
package app.game;

import android.graphics.Bitmap;

import game.fx.Level2;

import java.util.ArrayList;

public final class SceneBackground extends Body {
   public static Bitmap cloudImage;
   public static Bitmap hillImage;
   public static Bitmap skyBitmap;
   public static Bitmap groundImage;
   public static ArrayList cloudSprites;
   public static ArrayList hillSprites;
   public static float skySpeed;
   public static int skyOffset;
   public int cloudCount;
   public NumberDisplay layerFar;
   public NumberDisplay layerMid;
   public NumberDisplay layerNear;
   public NumberDisplay layerFront;
   public ImageSprite cloudBatch;
   public ImageSprite hillBatch;
   public Level2 drawPaint;
   public float blinkTime;
   public boolean paused;
   public boolean toggled;

   public final void createSprites() {
      this.layerFar = new NumberDisplay();
      this.layerFar.load(1, cloudSprites);
      this.layerMid = new NumberDisplay();
      this.layerMid.load(1, cloudSprites);
      this.layerNear = new NumberDisplay();
      this.layerNear.load(1, hillSprites);
      this.layerFront = new NumberDisplay();
      this.layerFront.load(1, hillSprites);
      this.cloudBatch = ImageSprite.createAtCell(cloudImage, 0, 0);
      this.hillBatch = ImageSprite.createAtCell(hillImage, 0, 0);
      // The one drawPaint instance is shared by every layer, so changing it affects all of them.
      this.drawPaint = new Level2(12, 0);
      this.layerFar.setColor(this.drawPaint);
      this.layerMid.setColor(this.drawPaint);
      this.layerNear.setColor(this.drawPaint);
      this.layerFront.setColor(this.drawPaint);
      this.cloudBatch.tick(this.drawPaint);
      this.hillBatch.tick(this.drawPaint);
   }
}
