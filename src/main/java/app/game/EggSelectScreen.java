/*
 * Screen for choosing one of three egg sets. initState lays out a row of eight preview eggs, three
 * labelled choice items, an OK item and a check mark, spread evenly between the title area and OK.
 * A choice stores its index in eggOptions, saves it as "s9" and switches Frames to that type;
 * refreshSlots then redraws the previews and refreshSelection moves the check mark. OK reloads the
 * game's images when the type changed and then switches to screen 3.
 */
package app.game;

import android.graphics.Bitmap;

import com.calnoria.eggshoot.R;

import java.util.ArrayList;

import app.ads.AdUtils;
import core.App;
import app.frames.Frames;
import globals.AdGlobalsHolder;
import app.util.ByteEncoder;

public final class EggSelectScreen extends SceneBase {
    public EggSelectLayout layout;
    public EggSprite type1Radio;
    public EggSprite type2Radio;
    public EggSprite type3Radio;
    public ImageSprite selectedEggSprite;
    public Frames eggOptions;
    public int selectedType;
    public final ImageSprite[] eggSlots = new ImageSprite[8];

    @Override
    public void initState() {
        super.initState();

        layout = new EggSelectLayout();

        // Layout positions
        ViewportInfo ss = ViewportInfo.getInstance();
        int s = ss.padding;          // spacing
        int egg = ss.height;
        // The free height runs from ss.getCenterX() down to half an egg above OK at ss.extra, and
        // vpad splits what five egg heights leave into eight gaps. For example, extra 1100, egg 80
        // and getCenterX 200 give screenH 860, vpad 57 and eggRowY 297, then type rows at 434, 571
        // and 708.
        int screenH = ss.extra - egg / 2 - ss.getCenterX();
        layout.rowHeight = egg;
        int vpad = (screenH - egg * 5) / 8;
        layout.eggRowY = vpad + ss.getCenterX() + layout.rowHeight / 2;
        float radioY1 = layout.eggRowY + layout.rowHeight / 2;
        layout.type1Y = radioY1 + vpad + egg / 2;
        layout.type2Y = layout.type1Y + egg + vpad;
        layout.type3Y = layout.type2Y + egg + vpad;
        layout.okY = ss.extra;
        layout.centerX = App.screenWidth / 2;
        int checkSize = (int)ByteEncoder.scale4((double)ss.height, (double)ss.height, (double)ss.height, (double)ss.height, 0.8d);
        // The check mark sits right of centre by half of ss.scale plus an amount scaled from its
        // own size.
        layout.okX = layout.centerX + ss.scale / 2 + (int)ByteEncoder.scale4((double)checkSize, (double)checkSize, (double)checkSize, (double)checkSize, 0.35d);
        layout.checkedBitmap = MiscUtils.loadSquareBitmap("checked", checkSize);

        // Labels
        layout.type1Label = MiscUtils.renderLabel(App.getString(R.string.STR_EGG_STANDARD));
        layout.type2Label = MiscUtils.renderLabel(App.getString(R.string.STR_EGG_TYPE2));
        layout.type3Label = MiscUtils.renderLabel(App.getString(R.string.STR_EGG_TYPE3));
        layout.okLabel = MiscUtils.renderLabelAlt(App.getString(R.string.STR_OK_BUTTON));

        // Title
        createTopLayer();
        createBottomLayers();
        cachedImage = MiscUtils.createLabelSprite(this, App.getString(R.string.STR_OPTION_SELECT_EGG_SHORT));

        // Interactive items
        type1Radio = MiscUtils.addSpriteWithBody(this, layout.type1Label, layout.centerX, layout.type1Y, 91);
        type2Radio = MiscUtils.addSpriteWithBody(this, layout.type2Label, layout.centerX, layout.type2Y, 90);
        type3Radio = MiscUtils.addSpriteWithBody(this, layout.type3Label, layout.centerX, layout.type3Y, 92);
        MiscUtils.addSpriteWithBody(this, layout.okLabel, layout.centerX, layout.okY, 94);

        // Egg preview row
        int grid = ScreenMetrics.getGridSpacing();
        // Centres eight cells one grid step apart; screen 720 and grid 80 put the first centre at
        // 80 and the last at 640.
        int eggX = (App.screenWidth - grid * 8) / 2 + grid / 2;
        AssetCache cache = AssetCache.getInstance();
        for (int i = 0; i < 8; i++) {
            // Every slot starts with bitmap 0 of AssetCache, so loadImages must have run already;
            // refreshSlots swaps in getBitmap(0) to getBitmap(7).
            Bitmap bmp = (Bitmap)((ArrayList) cache.bitmaps).get(0);
            ImageSprite cell = ImageSprite.createAt(bmp, eggX, layout.eggRowY);
            cell.tick(this);
            eggSlots[i] = cell;
            eggX += grid;
        }

        // Selected-type checkmark sprite
        selectedEggSprite = ImageSprite.createAt(layout.checkedBitmap, layout.okX, 0.0f);
        selectedEggSprite.tick(this);
    }

    @Override
    public void onExit() {
        handleTouch();
    }

    @Override
    public void drawScene() {
        updateTopLayer();
        updateBottomLayers();
        cachedImage.draw();
        for (int i = 0; i < 8; i++) {
            eggSlots[i].draw();
        }
        updateItems();
        selectedEggSprite.draw();
    }

    @Override
    public boolean handleKey(int keyID) {
        switch (keyID) {
            case 90:
                // Each choice saves the index and switches Frames' type before refreshing, because
                // refreshSlots reads bitmaps through Frames.frameIndex.
                eggOptions.index = 0;
                App.putInt("s9", 0);
                App.saveSettings();
                Frames.selectType1();
                refreshSlots();
                refreshSelection();
                break;
            case 91:
                eggOptions.index = 1;
                App.putInt("s9", 1);
                App.saveSettings();
                Frames.selectType2();
                refreshSlots();
                refreshSelection();
                break;
            case 92:
                eggOptions.index = 2;
                App.putInt("s9", 2);
                App.saveSettings();
                Frames.selectType3();
                refreshSlots();
                refreshSelection();
                break;
            case 94:
                // Work is done only when Frames' chain position differs from selectedType. Bitmaps
                // and frames are reloaded, every falling cell in the shared board's window is
                // refreshed, and so are the launcher's three eggs. In mode 0, the ball body is
                // released too when the ball has hit.
                if (Frames.getSelectedType() != selectedType) {
                    Egg.loadBitmaps();
                    Swimmer.loadFrames();
                    int left = AdUtils.sharedBuffer.firstColumn;
                    int right = AdUtils.sharedBuffer.lastColumn;
                    // lastColumn is stored in the shared AdUtils.defaultCount, which is then the
                    // loop's end. Columns run from firstColumn to it inclusive, and rows from 1 to
                    // columnHeight.
                    AdUtils.defaultCount = right;
                    int r = left;
                    while (r <= AdUtils.defaultCount) {
                        int nRows = AdUtils.sharedBuffer.columnHeight(r);
                        for (int j = 1; j <= nRows; j++) {
                            Egg sp = AdUtils.sharedBuffer.getCell(r, j);
                            if (sp.falling) {
                                sp.refreshFrame();
                            }
                        }
                        r++;
                    }
                    FadeLayer fadeLayer = AdGlobalsHolder.getGame().fade;
                    fadeLayer.mainEgg.refreshFrame();
                    fadeLayer.nextEgg.refreshFrame();
                    fadeLayer.rollingEgg.refreshFrame();
                    if (App.gameMode == 0) {
                        Ball ball = Ball.getInstance();
                        if (ball.hit) {
                            ball.body.refreshFrame();
                        }
                    }
                }
                App.controller.switchScreen(3);
                break;
        }
        return true;
    }

    public void refreshSelection() {
        float targetY;
        int cp = eggOptions.index;
        // An index other than 0, 1 or 2 leaves the check mark at y 0.
        if (cp == 1) {
            targetY = type1Radio.centerY;
        } else {
            targetY = 0.0f;
        }
        if (cp == 0) {
            targetY = type2Radio.centerY;
        }
        if (cp == 2) {
            targetY = type3Radio.centerY;
        }
        ImageSprite s = selectedEggSprite;
        s.centerY = targetY;
        s.setPosition(s.centerX, targetY);
    }

    public void refreshSlots() {
        AssetCache cache = AssetCache.getInstance();
        for (int i = 0; i < 8; i++) {
            int typeIdx = i;
            Bitmap bmp = cache.getBitmap(typeIdx);
            eggSlots[i].setBitmapOnly(bmp);
        }
        refreshSelection();
    }
}
