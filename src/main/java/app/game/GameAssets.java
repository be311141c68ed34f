package app.game;

import android.graphics.Bitmap;

import engine.ScreenBase;
import game.fx.Level2;

public final class GameAssets extends ScreenBase {
	public StageHost holder;
	public int counter;
	public static TextLabel receiver;
	public static ImageSprite spriteSheet;
	public static Bitmap background;
	public static NumberDisplay musicPlayer;
	public static NumberDisplay fontAtlas;
	public static int screenWidth;
	public static int screenHeight;
	public static NumberDisplay soundPlayer;

	public GameAssets() {
		super(1);
	}

	/**
	 * Forwards the level to every sprite and display. The static fields must be set before this
	 * runs.
	 */
	public final void draw(Level2 level) {
		((ImageSprite) this.extraSprite).tick(level);
		((ImageSprite) this.mainSprite).tick(level);
		fontAtlas.setColor(level);
		spriteSheet.tick(level);
		soundPlayer.setColor(level);
		musicPlayer.setColor(level);
	}
}
