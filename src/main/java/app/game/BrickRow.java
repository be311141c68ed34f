/*
 * Keeps one shared set of four button sprites, each made from a background frame composited with a
 * context frame and scaled to a square whose side comes from the grid spacing. create records a
 * start point for each sprite, past a screen edge, and an end point near the bottom centre.
 * interpolate slides every sprite along the straight line between the two, and reset snaps them
 * back to their starts and sets which buttons are enabled and hidden. create must run before reset
 * or interpolate, because the sprites and positions exist only after it.
 */
package app.game;

import android.graphics.Bitmap;

import core.App;
import app.util.ByteEncoder;

import java.util.ArrayList;

public final class BrickRow {

   public static BrickRow instance;
   public int bottomAnchor;
   public Bitmap bottomBitmap;
   public EggSprite disabledButton;
   public ProgressTimer buttonFx;
   public int centerX;
   public int centerY;
   public int innerY;
   public int innerX;
   public int rightEdge;
   public int bottomEdge;
   public int topEdge;
   public int leftEdge;
   public EggSprite normalButton;
   public int midX;
   public int midY;
   public Bitmap leftBitmap;
   public EggSprite pressedButton;
   public Bitmap roundBitmap;
   public EggSprite selectedButton;
   public Bitmap rightBitmap;
   public int rightAnchor;

   // Lazily builds the shared button set and its start/end positions
   public static BrickRow create() {
      // The set is built only while instance is null. Later calls return the same object
      // untouched, so a change in screen size after the first call is not picked up.
      if(instance == null) {
         BrickRow row = new BrickRow();
         instance = row;
         double gridSpacing = ScreenMetrics.getGridSpacing();
         int s = (int)ByteEncoder.computeSize(gridSpacing, gridSpacing, gridSpacing, gridSpacing, gridSpacing, gridSpacing, 2.2D);

         ArrayList backgrounds = new ArrayList();
         // The pairings below read background indices 0, 1, 2 and 4 and context indices 0 to 3, so
         // these lists need at least five and four entries.
         MiscUtils.loadFramesByWidth("btn_round_background", 5, s, backgrounds);
         ArrayList contexts = new ArrayList();
         MiscUtils.loadFramesByWidth("btn_round_context", 5, s, contexts);

         row.roundBitmap = MiscUtils.combineCentered((Bitmap)backgrounds.get(2), (Bitmap)contexts.get(2));
         row.rightBitmap = MiscUtils.combineCentered((Bitmap)backgrounds.get(4), (Bitmap)contexts.get(1));
         row.leftBitmap = MiscUtils.combineCentered((Bitmap)backgrounds.get(0), (Bitmap)contexts.get(0));
         row.bottomBitmap = MiscUtils.combineCentered((Bitmap)backgrounds.get(1), (Bitmap)contexts.get(3));
         // Each composite is then scaled to s by s, so all four buttons share one square size.
         row.roundBitmap = MiscUtils.scaleBitmap(row.roundBitmap, s, s);
         row.rightBitmap = MiscUtils.scaleBitmap(row.rightBitmap, s, s);
         row.leftBitmap = MiscUtils.scaleBitmap(row.leftBitmap, s, s);
         row.bottomBitmap = MiscUtils.scaleBitmap(row.bottomBitmap, s, s);

         backgrounds.clear();
         contexts.clear();

         row.buttonFx = new ProgressTimer();
         row.normalButton = EggSprite.createSprite(row.roundBitmap, 0.0F, 0.0F, 61);
         row.pressedButton = EggSprite.createSprite(row.bottomBitmap, 0.0F, 0.0F, 62);
         row.disabledButton = EggSprite.createSprite(row.leftBitmap, 0.0F, 0.0F, 63);
         row.selectedButton = EggSprite.createSprite(row.rightBitmap, 0.0F, 0.0F, 64);

         BrickRow inst = instance;
         // Positions use the normal button's width as the button size. Example with a 1080 by 1920
         // screen and size 200: the end points are (540, 1720) for pressed, (340, 1520) for normal
         // and (740, 1520) for the other two. The start points mirror these past an edge: (540,
         // 2120), (-340, 1520) and (1420, 1520).
         int buttonSize = (int)inst.normalButton.width;
         int width = App.screenWidth;
         int height = App.screenHeight;
         int halfWidth = width / 2;
         inst.centerX = halfWidth;
         int baseY = height - buttonSize;
         inst.centerY = baseY;
         inst.midX = halfWidth;
         inst.midY = height * 2 - baseY;

         int leftX;
         inst.topEdge = -(leftX = halfWidth - buttonSize);
         inst.leftEdge = leftX;
         inst.innerX = width * 2 - (inst.rightAnchor = halfWidth + buttonSize);

         int rowY = baseY - buttonSize;
         inst.rightEdge = rowY;
         inst.bottomEdge = rowY;
         inst.bottomAnchor = rowY;
         inst.innerY = rowY;
         // Places every sprite at its off-screen start and clears the timer, so the slide-in
         // begins from zero.
         inst.interpolate(0.0F);
         ProgressTimer timer = inst.buttonFx;
         timer.started = false;
         timer.finished = false;
         timer.elapsed = 0.0F;
      }

      return instance;
   }
   
   /**
    * Blends linearly from (fromX, fromY) to (toX, toY) and truncates to int. Progress 0 gives the
    * start and 1 the end; 0.5 takes -340 to 340 to 0.
    */
   public static void interpolatePosition(EggSprite sprite, int fromX, int fromY, int toX, int toY
         , float progress) {
      sprite.moveTo((int)((toX - fromX) * progress + fromX), (int)((toY - fromY) * progress + fromY));
   }

   /**
    * The disabled and selected buttons take opposite states from locked. The disabled one gets
    * both enabled and hidden set to !locked, and the selected one gets both set to locked.
    */
   public final void reset(boolean locked) {
      this.pressedButton.moveTo(this.midX, this.midY);
      this.normalButton.moveTo(this.topEdge, this.bottomEdge);
      this.disabledButton.moveTo(this.innerX, this.innerY);
      this.selectedButton.moveTo(this.innerX, this.innerY);
      
      this.pressedButton.enabled = false;
      this.pressedButton.imageSprite.setHidden(false);
      this.normalButton.enabled = false;
      this.normalButton.imageSprite.setHidden(false);
      EggSprite sprite;
      boolean hideDisabled = (sprite = this.disabledButton).enabled = !locked;
      sprite.imageSprite.setHidden(hideDisabled);
      
      (sprite = this.selectedButton).enabled = locked;
      sprite.imageSprite.setHidden(locked);
      ProgressTimer timer;
      (timer = this.buttonFx).started = false;
      timer.finished = false;
      timer.elapsed = 0.0F;
      this.interpolate(0.0F);
      (timer = this.buttonFx).started = false;
      timer.finished = false;
      timer.elapsed = 0.0F;
   }
   
   /**
    * Disabled and selected share one path, so they always sit on top of each other.
    */
   public final void interpolate(float progress) {
      interpolatePosition(this.pressedButton, this.midX, this.midY, this.centerX, this.centerY, progress);
      interpolatePosition(this.normalButton, this.topEdge, this.bottomEdge, this.leftEdge, this.rightEdge, progress);
      interpolatePosition(this.disabledButton, this.innerX, this.innerY, this.rightAnchor, this.bottomAnchor, progress);
      interpolatePosition(this.selectedButton, this.innerX, this.innerY, this.rightAnchor, this.bottomAnchor, progress);
   }
}
