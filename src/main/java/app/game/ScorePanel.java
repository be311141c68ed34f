package app.game;

import com.calnoria.eggshoot.R;
import common.ObjectPair;
import core.App;
import game.fx.Level2;
import globals.AdGlobalsHolder;

/**
 * first and second must hold ImageSprites. After releaseLoops nulls them, resumeLoops and
 * attachListener would fail.
 */
public final class ScorePanel extends ObjectPair {
   public NumberDisplay digits;

   public ScorePanel() {
      super(1);
   }

   /**
    * The game's score: first is the plate behind the digits, second the caption
    * above them, both right-aligned at the score's place.
    */
   public final void init() {
      LayoutConfig layout = LayoutConfig.getInstance();
      int unit = ScreenMetrics.getTopMargin();
      ImageSprite plate = new ImageSprite();
      plate.init(MiscUtils.loadBitmapSized(unit * 3, unit, "score_border"), 2, 3);
      plate.setPosition(layout.centerX + unit / 4, layout.centerY);
      this.first = plate;
      ImageSprite caption = new ImageSprite();
      caption.init(AdGlobalsHolder.createTextBitmap(App.getString(R.string.STR_SCORE_TEXT), unit / 2), 2, 5);
      caption.setPosition(layout.centerX, layout.centerY - unit / 2);
      this.second = caption;
   }

   public final void resumeLoops() {
      ((ImageSprite)this.first).draw();
      ((ImageSprite)this.second).draw();
      this.digits.draw();
   }

   public final void releaseLoops() {
      ((ImageSprite)this.second).release();
      this.second = null;
      ((ImageSprite)this.first).release();
      this.first = null;
      this.digits.dispose();
   }

   public final void attachListener(Level2 listener) {
      ((ImageSprite)this.second).tick(listener);
      ((ImageSprite)this.first).tick(listener);
      this.digits.setColor(listener);
   }
}
