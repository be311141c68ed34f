/*
 * Viewport sizes from App.layouts. getCenterX adds half the width to padding using integer
 * halving, so padding 10 and width 301 give 160.
 */
package app.game;

import core.App;

public final class ViewportInfo {
	public int height;
    public int width;
    public int scale;
    public int padding;
    public int extra;

    public final int getCenterX() {
        return padding + width / 2;
    }

    public static ViewportInfo getInstance() {
        return (ViewportInfo) App.layouts.viewportInfo;
    }
}
