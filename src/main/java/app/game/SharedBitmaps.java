/*
 * Loads every bitmap in the constructor and sizes most of them from the screen, so it must be
 * built only after App.screenWidth and App.screenHeight hold real values.
 */
package app.game;

import android.graphics.Bitmap;

import core.App;

/**
 * The game's bitmap bundle (App.sharedBitmaps), loaded once at start.
 */
public final class SharedBitmaps {
    public Bitmap cornerLeft;
    public Bitmap cornerRight;
    public Bitmap labelPlate;
    public Bitmap buttonPlate;
    public Bitmap menuBackground;
    public Bitmap titleTexture;
    public Bitmap gameBackground;
    public Bitmap buttonTexture;

    public SharedBitmaps() {
        // For example, a width of 480 gives plates 60 high, a label plate 288 wide, a button plate
        // 192 wide and corners 40 square.
        int width = App.screenWidth;
        int plateHeight = width / 8;
        // The menu background and the two textures keep their asset size, while the game
        // background is stretched to the full screen.
        menuBackground = MiscUtils.loadAssetBitmap("menu_background");
        gameBackground = MiscUtils.loadBitmapSized(width, App.screenHeight, "game_background");
        cornerLeft = MiscUtils.loadSquareBitmap("corner_left", width / 12);
        cornerRight = MiscUtils.loadSquareBitmap("corner_right", width / 12);
        labelPlate = MiscUtils.loadBitmapSized(width * 3 / 5, plateHeight, "label_plate");
        buttonPlate = MiscUtils.loadBitmapSized(width * 2 / 5, plateHeight, "button_plate");
        titleTexture = MiscUtils.loadAssetBitmap("title_texture");
        buttonTexture = MiscUtils.loadAssetBitmap("button_texture");
    }
}
