/*
 * Holds layout margins and spacing, read through static getters from the instance in App.layouts.
 * getLeftEdge and getRightEdge centre a span of leftMargin times gridSpacing on the screen width.
 */
package app.game;

import core.App;

public final class ScreenMetrics {
    public int topMargin;
	public int bottomMargin;
    public int leftMargin;

    public int gridSpacing;
    // The Time mode's HUD: the size unit of its labels and the right end and top of its clock.
    public int unitWidth;
    public int unitHeight;
    public int scoreRight;
    public int scoreTop;

    public final int getRightEdge() {
		// Example: with screen 480, leftMargin 8 and gridSpacing 32, the span is 256, the right
		// edge is (480 + 256) / 2 = 368 and the left edge is 112.
		int margin = leftMargin * gridSpacing;
        int width = App.screenWidth;
        int totalWidth = width + margin;
		int halfWidth = totalWidth / 2;
        
		return halfWidth;
	} 
	
	public final int getLeftEdge() {
        int margin = leftMargin * gridSpacing;
        int replicaMargin = App.screenWidth - margin;
        return replicaMargin / 2;
	}
	
	public static int getGridSpacing() {
        // Returns leftMargin, not the gridSpacing field.
        ScreenMetrics util = getInstance();
        return util.leftMargin;
	}
	
	public static int getTopMargin() {
        ScreenMetrics util = getInstance();
        return util.topMargin;
	}
	public static int getBottomMargin() {
        ScreenMetrics util = getInstance();
        return util.bottomMargin;
	}
	
	public static ScreenMetrics getInstance() {
        ScreenMetrics util = (ScreenMetrics) App.layouts.screenMetrics;
		return util;
	}
	
    public ScreenMetrics(int mode) {
        // Only mode 1 sets gridSpacing to 32; other modes leave every field at 0.
        if (mode != 1) {
            return;
        }
		leftMargin = 0;
        topMargin = 0;
		bottomMargin = 0;
		gridSpacing = 32;
	}
}
