package render;

import drawing.RenderState;
import game.ScoreBorder;

/**
 * Layout holder of the game (App.layouts): the draw state, the score border and the two
 * screen layouts, ScreenMetrics and ViewportInfo, which read themselves back from here.
 */
public final class RenderConfig {
    public final int kind;
    public RenderState renderState;
    public ScoreBorder border;
    public Object screenMetrics;
    public Object viewportInfo;

    public RenderConfig(int kind) {
        this.kind = kind;
    }
}
