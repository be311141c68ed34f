/*
 * Base for the machine's states; updateFrame calls onUpdate on the current one after the win.
 * resetSession hides the HUD and fade layer, arms the progress overlay unsaved, and sets the hud
 * effect to descend from full.
 */
package app.game;

import globals.AdGlobalsHolder;

public abstract class PlayState {

    public int state;

    public abstract void onUpdate();

    public abstract void onEnter();

    public abstract void onExit();

    public static void resetSession() {
        AdGlobalsHolder.getGameLevel().hud.visible = false;
        AdGlobalsHolder.getArcadeGame().fade.visible = false;
        ProgressState ps = (ProgressState) AdGlobalsHolder.getArcadeGame().stateSlot.state;
        ps.offsetX = 1.0f;
        ps.offsetY = 0.0f;
        ps.isSaved = false;
        ps.isActive = true;
        ps.isDone = false;
        TimedEffect fx = (TimedEffect) AdGlobalsHolder.getArcadeGame().hud.extra;
        fx.duration = 1.0f;
        fx.elapsed = 1.0f;
        fx.descending = true;
        fx.started = true;
        fx.finished = false;
    }
}
