package com.google.android.gms.internal.ads;

import app.game.MiscUtils;
import core.App;

/**
 * The game's bitmap bundle (App.sharedBitmaps), loaded once at start: o the menu background, r
 * the game background, j and k the left and right corner pieces, m the plate behind labels, n the
 * plate behind OK buttons, q the texture of titles and buttonTexture that of button labels.
 */
public final class qq {
    public Object j;
    public Object k;
    public Object m;
    public Object n;
    public Object o;
    public Object q;
    public Object r;
    public Object buttonTexture;

    public qq() {
        int width = App.screenWidth;
        int plateHeight = width / 8;
        o = MiscUtils.loadAssetBitmap("menu_background");
        r = MiscUtils.loadBitmapSized(width, App.screenHeight, "game_background");
        j = MiscUtils.loadSquareBitmap("corner_left", width / 12);
        k = MiscUtils.loadSquareBitmap("corner_right", width / 12);
        m = MiscUtils.loadBitmapSized(width * 3 / 5, plateHeight, "label_plate");
        n = MiscUtils.loadBitmapSized(width * 2 / 5, plateHeight, "button_plate");
        q = MiscUtils.loadAssetBitmap("title_texture");
        buttonTexture = MiscUtils.loadAssetBitmap("button_texture");
    }
}
