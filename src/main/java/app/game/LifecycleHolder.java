package app.game;

import common.ObjectPair;
import game.fx.Level2;

/**
 * first and second must hold ImageSprites. After releaseLoops nulls them, resumeLoops and
 * attachListener would fail.
 */
public final class LifecycleHolder extends ObjectPair {
   public NumberDisplay controller;

   public LifecycleHolder() {
      super(1);
   }

   public final void resumeLoops() {
      ((ImageSprite)this.first).draw();
      ((ImageSprite)this.second).draw();
      this.controller.draw();
   }

   public final void releaseLoops() {
      ((ImageSprite)this.second).recycle();
      this.second = null;
      ((ImageSprite)this.first).recycle();
      this.first = null;
      this.controller.release();
   }

   public final void attachListener(Level2 listener) {
      ((ImageSprite)this.second).tick(listener);
      ((ImageSprite)this.first).tick(listener);
      this.controller.setListener(listener);
   }
}
