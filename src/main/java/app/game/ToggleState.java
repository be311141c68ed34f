/*
 * Two flags: activate sets active and clears pressed, isActiveOnly holds only when active and not
 * pressed, and reset clears both.
 */
package app.game;

public abstract class ToggleState {
    public boolean active;
    public boolean pressed;

    public final void activate() {
        active = true;
        pressed = false;
    }
    public final boolean isActiveOnly() {
        return active && !pressed;
    }
    public void reset() {
        active = false;
        pressed = false;
    }
}
