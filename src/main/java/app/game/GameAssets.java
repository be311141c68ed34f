/*
 * Applies a level to the instance's two sprites, the separator sprite and the three number
 * displays. The last four are static, so binding any instance changes them for every instance.
 */
package app.game;

import android.graphics.Bitmap;

import engine.ScreenBase;
import game.fx.Level2;

public final class GameAssets extends ScreenBase {
	public GameplayScreen screen;
	public int shownRows;
	public static TextLabel rowsLabel;
	public static ImageSprite separatorSprite;
	public static Bitmap separatorBitmap;
	public static NumberDisplay rightNumber;
	public static NumberDisplay leftNumber;
	public static int separatorX;
	public static int separatorY;
	public static NumberDisplay middleNumber;

	public GameAssets() {
		super(1);
	}

	public final void bindLevel(Level2 level) {
		((ImageSprite) this.extraSprite).tick(level);
		((ImageSprite) this.mainSprite).tick(level);
		leftNumber.setColor(level);
		separatorSprite.tick(level);
		middleNumber.setColor(level);
		rightNumber.setColor(level);
	}
}
