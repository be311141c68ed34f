package globals;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;

import app.game.BoardGrid;
import app.game.EndlessGamePlayScreen;
import app.game.FlyEggManager;
import app.game.GameLevel;
import app.game.MiscUtils;
import com.google.android.gms.internal.ads.fe1;
import core.App;
import mobileads.MobileAdsManager;

/**
 * Static locator of the running game: the current FlyEggManager is the controller's extra, and
 * its board (launcher) and scene are reached through it. Also builds the preference keys of a
 * level, renders textured text and reports failed checks.
 */
public final class AdGlobalsHolder
{
    // One flag per egg frame: the colours still on the board (BoardGrid.resolveMatches).
    public static final boolean[] flags = new boolean[15];
    // System.nanoTime of the previous frame of the game loop.
    public static long lastFrameTime;
    public static Typeface titleFont = Typeface.DEFAULT_BOLD;
    public static Typeface textStyle = Typeface.DEFAULT_BOLD;
    // The ads library's providers that AssetCache wraps.
    public static fe1 fallbackProvider;
    public static fe1 defaultProvider;

    public static FlyEggManager getGame()
    {
        return (FlyEggManager) App.controller.extra;
    }

    public static FlyEggManager getManager()
    {
        return (FlyEggManager) App.controller.extra;
    }

    public static FlyEggManager getScreen()
    {
        return (FlyEggManager) App.controller.extra;
    }

    public static FlyEggManager getArcadeGame()
    {
        return (FlyEggManager) App.controller.extra;
    }

    public static FlyEggManager currentScreen()
    {
        return (FlyEggManager) App.controller.extra;
    }

    // Classic only: the game is the endless screen.
    public static EndlessGamePlayScreen getEndlessScreen()
    {
        return (EndlessGamePlayScreen) App.controller.extra;
    }

    // The ads SDK, asked to refresh when a new game starts.
    public static MobileAdsManager getAds()
    {
        return MobileAdsManager.getInstance();
    }

    public static GameLevel getScene()
    {
        return ((FlyEggManager) App.controller.extra).scene;
    }

    public static GameLevel getLevel()
    {
        return ((FlyEggManager) App.controller.extra).scene;
    }

    public static GameLevel getGameLevel()
    {
        return ((FlyEggManager) App.controller.extra).scene;
    }

    public static GameLevel getLayers()
    {
        return ((FlyEggManager) App.controller.extra).scene;
    }

    public static BoardGrid getBoard()
    {
        return ((FlyEggManager) App.controller.extra).launcher;
    }

    public static BoardGrid getBoardGrid()
    {
        return ((FlyEggManager) App.controller.extra).launcher;
    }

    public static BoardGrid currentBoard()
    {
        return ((FlyEggManager) App.controller.extra).launcher;
    }

    public static BoardGrid currentGrid()
    {
        return ((FlyEggManager) App.controller.extra).launcher;
    }

    /**
     * The best score of a level: mode 1, stage 0, level 4 is "s5_1_0_4".
     */
    public static String buildScoreKey(int mode, int stage, int level)
    {
        return MiscUtils.formatString("s5_%d_%d_%d", mode, stage, level);
    }

    /**
     * The stars won on a level: "s6_1_0_4".
     */
    public static String buildStarKey(int mode, int stage, int level)
    {
        return MiscUtils.formatString("s6_%d_%d_%d", mode, stage, level);
    }

    /**
     * Text of the given size filled with the texture, with a black shadow (blur radius, offset
     * shadowX/shadowY) and padX/padY of room on each side.
     */
    public static Bitmap renderOutlinedText(String text, Bitmap texture, Typeface font, int size, float radius, float shadowX, float shadowY, int padX, int padY)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(font);
        paint.setTextSize(size);
        paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        paint.setShadowLayer(radius, shadowX, shadowY, Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap bitmap = MiscUtils.createArgbBitmap(bounds.width() + padX * 2 + (int) shadowX, bounds.height() + padY * 2 + (int) shadowY);
        new Canvas(bitmap).drawText(text, padX - bounds.left, padY - bounds.top, paint);
        return bitmap;
    }

    public static Bitmap createText(String text, int size, Bitmap texture, int padX, int padY)
    {
        return renderOutlinedText(text, texture, textStyle, size, 10.0F, size / 20, size / 20, padX, padY);
    }

    public static Bitmap createTextBitmap(String text, int height)
    {
        return renderOutlinedText(text, App.sharedBitmaps.titleTexture, textStyle, height, 10.0F, height / 20, height / 20, 0, 0);
    }

    /**
     * The checks below report a broken expectation (the message names the place) and go on.
     */
    public static void assertTrue(String message, boolean condition)
    {
        if (!condition) Log.w("EggShoot", message);
    }

    public static void check(String message, boolean condition)
    {
        if (!condition) Log.w("EggShoot", message);
    }

    public static void log(String message, boolean condition)
    {
        if (!condition) Log.w("EggShoot", message);
    }

    public static void logFlag(String message, boolean condition)
    {
        if (!condition) Log.w("EggShoot", message);
    }

    public static void logEvent(String message, boolean condition)
    {
        if (!condition) Log.w("EggShoot", message);
    }
}
