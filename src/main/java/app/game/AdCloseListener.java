/*
 * Keeps the GameState it was built with and clears that state's adView when l or m runs; the other
 * three overridden callbacks are empty.
 */
package app.game;

import com.google.android.gms.internal.ads.t81;

public final class AdCloseListener extends t81 {
   public final GameState owner;

   public AdCloseListener(GameState owner) {
      this.owner = owner;
   }

   @Override
   public final void l() {
      this.owner.adView = null;
   }

   @Override
   public final void m() {
      this.owner.adView = null;
   }

   @Override
   public final void k() {
   }

   @Override
   public final void n() {
   }

   @Override
   public final void o() {
   }
}
