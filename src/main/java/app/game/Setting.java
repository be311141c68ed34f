/*
 * Holds width, height and visibility; the no-argument constructor leaves them at zero and false.
 */
package app.game;

public final class Setting {
   public int height;
   public boolean visible;
   public int width;

   public Setting(int width, int height, boolean visible) {
      this.width = width;
      this.visible = visible;
      this.height = height;
   }

   public Setting() {
   }
}
