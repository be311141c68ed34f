package app.game;

import common.ObjectPair;
import game.fx.Level2;

/**
 * first and second must hold ButtonGroups. After releaseLoops nulls them, resumeLoops and
 * attachListener would fail.
 */
public final class LifecycleHolder extends ObjectPair {
   public NumberDisplay controller;

   public LifecycleHolder() {
      super(1);
   }

   public final void resumeLoops() {
      ((ButtonGroup)this.first).draw();
      ((ButtonGroup)this.second).draw();
      this.controller.draw();
   }

   public final void releaseLoops() {
      ((ButtonGroup)this.second).release();
      this.second = null;
      ((ButtonGroup)this.first).release();
      this.first = null;
      this.controller.release();
   }

   public final void attachListener(Level2 listener) {
      ((ButtonGroup)this.second).setListener(listener);
      ((ButtonGroup)this.first).setListener(listener);
      this.controller.setListener(listener);
   }
}
