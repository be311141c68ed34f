package app.util;

import core.ShotResolver;

/**
 * The height of Arcade's screen: the y of the bottom line, which its lanes, its start and the
 * bottom line's own place are measured from (ArcadeGamePlay). Read first when an Arcade game is
 * built, after the layout has placed the line.
 */
public final class ScreenInfo {
    public static int screenHeight = (int) ShotResolver.lineY;
}
