/*
 * An empty view model that passes 1 to its superclass constructor.
 */
package app.game;

public final class ScreenViewModel extends androidx.lifecycle.h_2 {
   public ScreenViewModel() {
      super(1);
   }
}
