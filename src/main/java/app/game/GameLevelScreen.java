/*
 * Sets up and draws the gameplay level. setupLevel loads the overlay assets, builds the three
 * score number displays and the rows label, and captures the current screen as hud3. drawScene
 * then paints each layer every frame in a fixed back-to-front order. drawScene dereferences hud3,
 * so it must not run before setupLevel completes.
 */
package app.game;

import android.graphics.Bitmap;

import core.App;
import globals.AdGlobalsHolder;
import app.util.ByteEncoder;

import java.util.ArrayList;

public final class GameLevelScreen extends GameLevel
{
    public GameplayScreen hud3;
    public GameAssets overlay;

    @Override
    public final void drawScene()
    {
        // Order matters: each call paints over the earlier ones, so the board eggs follow the
        // background, and the fade, status and stage effects come last.
        leftRightBackground.draw();
        background.render();
        ((ImageSprite) hud3.overlay.payload).draw();
        hud3.launcher.updateEggs();
        hud3.spatialIndex.drawAll();
        ((ImageSprite) inputHandler.hud.subject).draw();
        hud.drawBand();
        ((ImageSprite) overlay.mainSprite).draw();
        ((ImageSprite) overlay.extraSprite).draw();
        GameAssets.leftNumber.draw();
        GameAssets.middleNumber.draw();
        GameAssets.separatorSprite.draw();
        GameAssets.rightNumber.draw();
        GameAssets.rowsLabel.update();
        hud3.fade.draw();
        hud3.drawStatus();
        updateItems();
        hud3.stage.updateAll();
        hud3.notifyStopped();
    }

    public final void setupLevel()
    {
        initState();
        inputHandler = AdGlobalsHolder.currentScreen();
        initLayers();
        overlay = new GameAssets();
        overlay.load();
        ArrayList arrayList = new ArrayList();
        double d = (double) ScreenMetrics.getInstance().unitHeight;
        // Eleven score frames, scaled to 30% of unitHeight, are shared by all three displays;
        // frame 10 becomes the separator, and the width of frame 0 is the digit width used below.
        MiscUtils.loadFramesByHeight("number_score", 11, (int) (d * 0.3), arrayList);
        GameAssets.leftNumber = new NumberDisplay();
        GameAssets.leftNumber.load(2, arrayList);
        GameAssets.middleNumber = new NumberDisplay();
        GameAssets.middleNumber.load(2, arrayList);
        GameAssets.rightNumber = new NumberDisplay();
        GameAssets.rightNumber.load(2, arrayList);
        GameAssets.separatorBitmap = (Bitmap) arrayList.get(10);
        Bitmap bitmap = (Bitmap) arrayList.get(0);
        arrayList.clear();
        int i = bitmap.getWidth();
        ScreenMetrics screenMetrics = ScreenMetrics.getInstance();
        int i2 = screenMetrics.scoreRight;
        int i3 = screenMetrics.scoreTop;
        // Displays are placed right to left from scoreRight. Example: scoreRight 600 and digit
        // width 20 put rightNumber at 600, middleNumber at 580, the separator at 550 (600 - 20 -
        // 20 - 10) and leftNumber at 540.
        GameAssets.rightNumber.setPosition(i2, (float) i3);
        GameAssets.middleNumber.setPosition(i2 - i, (float) i3);
        GameAssets.separatorX =
                (i2
                        - i
                        - i
                        - (i
                        / 2));
        GameAssets.separatorY = i3;
        GameAssets.leftNumber.setPosition(GameAssets.separatorX - (i / 2), (float) i3);
        GameAssets.separatorSprite = new ImageSprite();
        GameAssets.separatorSprite.setImageAndReset(GameAssets.separatorBitmap);
        GameAssets.separatorSprite.setPosition(GameAssets.separatorX, GameAssets.separatorY);
        ScreenMetrics screenMetrics2 = ScreenMetrics.getInstance();
        double d2 = (double) screenMetrics2.unitHeight;
        int i4 = (int) ByteEncoder.scaleValue(d2, d2, d2, d2, d2, d2, 0.2d);
        double d3 = (double) i4;
        int i5 = (int) ByteEncoder.scaleValue(d3, d3, d3, d3, d3, d3, 0.9d);
        int i6 = App.screenWidth / 2;
        double d4 = (double) screenMetrics2.unitWidth;
        int i7 = (int) ByteEncoder.scaleValue(d4, d4, d4, d4, d4, d4, 0.4d);
        // The rows label starts i7 left of the screen centre and sits i5 above the bottom margin.
        int i8 = ScreenMetrics.getBottomMargin() - i5;
        GameAssets.rowsLabel = new TextLabel();
        GameAssets.rowsLabel.init(1, i4 * 5, i4, (i6 - i7), i8, i5);
        GameAssets.rowsLabel.setText("5 rows");
        overlay.screen = (GameplayScreen) AdGlobalsHolder.currentScreen();
        overlay.bindLevel(level);
        spawnProjectile();
        centerAim();
        hud3 = (GameplayScreen) AdGlobalsHolder.currentScreen();
    }

    @Override
    public final void updateAim() {
        super.updateAim();
    }
}
