package app.game;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;

import core.App;
import core.ShotResolver;
import game.fx.GameController;

/**
 * Lays out what the game draws round the board (bottom line, side columns, launcher, flyers,
 * pause button and score) and loads the bitmaps and tables of its effects. Runs once at start,
 * after ScreenMetrics is set.
 */
public final class PlayLayout {

    public static void load() {
        int unit = ScreenMetrics.getTopMargin();
        int width = App.screenWidth;
        int height = App.screenHeight;

        // The bottom line is the danger line; the launcher sits in the three egg sizes below it.
        ShotResolver.lineWidth = width;
        ShotResolver.lineHeight = Math.max(2, unit / 8);
        ShotResolver.lineY = height - unit * 3;
        int side = Math.max(1, ScreenMetrics.getInstance().getLeftEdge());
        GameController.pieceSize = side;
        GameController.tileSize = side;
        GameController.bottomY = (int) ShotResolver.lineY;
        GameController.hudLeft = side / 2.0f;
        GameController.hudRight = width - side / 2.0f;
        GameController.hudTop = ShotResolver.lineY / 2;

        // The next egg rolls on a low arc from the lower left into the main place.
        TouchPoints points = TouchPoints.instance = new TouchPoints();
        points.mainX = width / 2;
        points.mainY = height - unit * 3 / 2;
        points.nextX = points.mainX - unit * 5 / 2;
        points.nextY = height - unit;
        for (int i = 0; i < 10; i++) {
            float t = i / 9.0f;
            float x = points.nextX + (points.mainX - points.nextX) * t;
            float y = points.nextY + (points.mainY - points.nextY) * t - (float) Math.sin(Math.PI * t) * unit / 2;
            TouchPoints.rollPath[i] = new Point((int) x, (int) y);
        }
        // A shot crosses the screen's height in two thirds of a second.
        MovingSprite.baseSpeed = height * 1.5f;

        // The bonus flyers circle the launcher.
        Flyer.centerX = (int) points.mainX;
        Flyer.centerY = (int) points.mainY;
        Flyer.radius = unit * 2;
        Flyer.frame1 = MiscUtils.loadSquareBitmap("fly_bonus_2x", unit);
        Flyer.frame2 = MiscUtils.loadSquareBitmap("fly_bonus_3x", unit);
        Flyer.frame3 = MiscUtils.loadSquareBitmap("fly_bonus_4x", unit);
        Flyer.frame4 = MiscUtils.loadSquareBitmap("fly_bonus_pushup", unit);
        Flyer.frame5 = MiscUtils.loadSquareBitmap("fly_bonus_freeze", unit);

        // Splinters of broken ice, sparks of the bomb's trail, dropped eggs.
        Bitmap splinter = MiscUtils.loadSquareBitmap("splinter", Math.max(2, unit / 5));
        for (int i = 0; i < 50; i++) {
            Bullet.frames[i] = splinter;
        }
        Bullet.frameCount = unit * 3;
        Bullet.fadeSpeed = 400.0f;
        BackgroundLayer.size = unit * 3;
        BackgroundLayer.bitmap = MiscUtils.loadSquareBitmap("spark", Math.max(2, unit / 5));
        App.defaultCellColumn = unit * 8;
        App.defaultCellRow = height + unit;
        Droplet.floorY = height;

        // Score popups: the points and the multiplier in two blinking colours, "+" before them
        // and "x" before the multiplier.
        int popupHeight = unit / 2;
        SceneBackground.cloudSprites = new ArrayList();
        SceneBackground.hillSprites = new ArrayList();
        MiscUtils.loadFramesByHeight("popup_digits_on", 10, popupHeight, SceneBackground.cloudSprites);
        MiscUtils.loadFramesByHeight("popup_digits_off", 10, popupHeight, SceneBackground.hillSprites);
        ArrayList signs = new ArrayList();
        MiscUtils.loadFramesByHeight("popup_signs", 4, popupHeight, signs);
        SceneBackground.cloudImage = (Bitmap) signs.get(0);
        SceneBackground.skyBitmap = (Bitmap) signs.get(1);
        SceneBackground.hillImage = (Bitmap) signs.get(2);
        SceneBackground.groundImage = (Bitmap) signs.get(3);
        SceneBackground.skySpeed = unit * 1.5f;
        // The digits start right after the sign: the sign is as wide as the offset.
        SceneBackground.skyOffset = SceneBackground.cloudImage.getWidth();

        // Shell fragments: ten runs of 300 hundredths of a second. The pairs fly out mirrored,
        // fall under gravity, and the bubble rises.
        Swimmer.sizeLevel = unit / 4;
        Swimmer.maxSpeed = unit / 4;
        for (int run = 0; run < 10; run++) {
            int[][] tables = {Swimmer.offsetX1, Swimmer.offsetY1, Swimmer.offsetX2, Swimmer.offsetY2, Swimmer.offsetX3, Swimmer.offsetY3};
            for (int pair = 0; pair < 3; pair++) {
                Swimmer.randomizeVelocity(20 + pair * 20, 40, 1.0f);
                for (int frame = 0; frame < 300; frame++) {
                    float t = frame / 100.0f;
                    tables[pair * 2][run * 300 + frame] = (int) (Swimmer.velocityX * t);
                    tables[pair * 2 + 1][run * 300 + frame] = (int) (Swimmer.velocityY * t + Swimmer.wobble * t * t / 2);
                }
            }
        }
        for (int frame = 0; frame < 300; frame++) {
            Swimmer.tailOffsets[frame] = -frame * unit / 100;
        }

        // The idle wobble of a board egg: a small loop of 1000 steps of 0.03 s.
        for (int i = 0; i < 1000; i++) {
            CounterSprite.levelBuffer[i] = (int) (Math.sin(i * 0.7) * unit / 12);
            CounterSprite.scoreBuffer[i] = (int) (Math.sin(i * 0.35) * unit / 16);
        }

        // The pause button sits in the lower right corner, the score left of it.
        LayoutConfig layout = LayoutConfig.instance = new LayoutConfig();
        layout.bitmap = MiscUtils.loadSquareBitmap("btn_pause", unit);
        layout.width = width - unit;
        layout.height = height - unit;
        layout.scale = unit * 2.5;
        layout.centerX = width - unit * 2;
        layout.centerY = height - unit;
    }
}
