/*
 * Screen that picks easy or hard for the current game mode and then moves on. initState builds
 * radio images as tall as the shared button plate, the two text labels, the title and an OK
 * button, with key codes 20 (easy), 21 (hard) and 22 (OK). handleKey stores the choice in
 * App.stage, saves it under a per-mode key and redraws the radios. onEnter redraws them from
 * App.stage.
 */
package app.game;

import android.graphics.Bitmap;

import com.calnoria.eggshoot.R;

import core.App;
import app.util.ByteEncoder;
import game.fx.TextPaintHolder;

public final class DifficultyScreen extends SceneBase {

    public ImageSprite easyOption;
    public ImageSprite hardOption;
    public EggSprite easyRadio;
    public EggSprite hardRadio;
    
    // Bitmap cache
    public static Bitmap radioOnBitmap;
    public static Bitmap radioOffBitmap;
    public static Bitmap easyLabelBitmap;
    public static Bitmap hardLabelBitmap;
    

    @Override
    public void initState() {
        super.initState();

        int buttonH = App.sharedBitmaps.buttonPlate.getHeight();
        radioOnBitmap = MiscUtils.loadBitmapByHeight("radio_on", buttonH);
        radioOffBitmap = MiscUtils.loadBitmapByHeight("radio_off", buttonH);

        int labelH1 = radioOnBitmap.getHeight();
        // The label font size comes from the radio height, so the text scales with the button
        // plate.
        int labelFontSize = (int)ByteEncoder.scale5((double)labelH1, (double)labelH1, (double)labelH1, (double)labelH1, (double)labelH1, 0.5d);
        TextPaintHolder labelStyle = new TextPaintHolder(6, 0);
        labelStyle.setTextSize(labelFontSize);
        labelStyle.setColor(219, 252, 184);
        easyLabelBitmap = MiscUtils.renderTextBitmap(App.getString(R.string.STR_EASY), labelStyle, 0, 0);
        hardLabelBitmap = MiscUtils.renderTextBitmap(App.getString(R.string.STR_HARD), labelStyle, 0, 0);
        
        createTopLayer();
        cachedImage = MiscUtils.createLabelSprite(this, App.getString(R.string.STR_SCREEN_TITLE_DIFFICULT_SHORT));
        createBottomLayers();

        int radioW = radioOnBitmap.getWidth();
        int radioH2 = radioOnBitmap.getHeight();

        // Compute total width: radio + wider label
        int labelW1 = easyLabelBitmap.getWidth();
        int labelW2 = hardLabelBitmap.getWidth();
        int labelW = (labelW1 > labelW2) ? labelW1 : labelW2;
        int totalW = radioW + labelW;
        // Centres the radio plus the wider label. For example, screen 720, radio 60 and labels 200
        // and 240 give a total of 300 and halfW 210. Radios sit at halfW and labels at halfW plus
        // a padding taken from the radio width.
        int halfW = (App.screenWidth - totalW) / 2;

        // x position: left column + padding
        double d_pad = (double)radioW;
        int padding = (int)ByteEncoder.scale4(d_pad, d_pad, d_pad, d_pad, 1.25d);
        int x = halfW + padding;

        // y position: below the title
        int baseY = (int) (cachedImage.centerY + (radioH2 / 2));
        int offset = (int)ByteEncoder.scale4((double)radioH2, (double)radioH2, (double)radioH2, (double)radioH2, 1.36d);
        // For example, a title centerY of 100 and a radio height of 60 give baseY 130 and item1Y
        // 160; the hard row sits one offset lower.
        int item1Y = baseY + (radioH2 / 2);
        int item2Y = item1Y + offset;
        
        // Add option items, easy first
        int x2 = halfW;
        EggSprite item = new EggSprite();
        // Both radios start with radioOnBitmap, and refreshRadios sets the real pair on onEnter.
        // The last argument is the key code that handleKey receives.
        item.init(radioOnBitmap, 1, x2, item1Y, 20);
        easyRadio = item;
        Bitmap bitmap = radioOnBitmap;
        int x3 = halfW;

        EggSprite item2 = new EggSprite();
        item2.init(bitmap, 1, x3, item2Y, 21);
        hardRadio = item2;

        addItem(easyRadio);
        addItem(hardRadio);
        
        easyOption = ImageSprite.createAtCell(easyLabelBitmap, x, item1Y);
        hardOption = ImageSprite.createAtCell(hardLabelBitmap, x, item2Y);
        easyOption.tick(this);
        hardOption.tick(this);

        // Add OK button
        int touchMargin = ViewportInfo.getInstance().extra;
        String okText = App.getString(R.string.STR_OK_BUTTON);
        int centerX = App.screenWidth / 2;
        // OK is centred at ViewportInfo's extra y and sends key code 22.
        EggSprite item3 = EggSprite.createSprite(MiscUtils.renderTextOnBitmap(App.sharedBitmaps.buttonPlate, okText), centerX, touchMargin, 22);
        item3.imageSprite.tick(this);
        addItem(item3);
    }

    @Override
    public void onEnter() {
        refreshRadios();
    }

    @Override
    public void drawScene() {
        updateTopLayer();
        updateBottomLayers();
        cachedImage.draw();
        updateItems();
        easyOption.draw();
        hardOption.draw();
    }

    @Override
    public void onExit() {
        handleTouch();
    }

    @Override
    public boolean handleKey(int i) {
        // Returns true for every key, including codes it does not handle. Each choice sets
        // App.stage first, because saveLevelValue is passed it and refreshRadios reads it.
        boolean z = true;
        if (i != 20) {
            if (i != 21) {
                if (i == 22) {
                    int i2 = App.gameMode;
                    // Modes 0 and 2 have no levels, so OK starts the game; every other mode opens
                    // level select.
                    if (!(i2 == 0 || i2 == 2)) {
                        z = false;
                    }
                    if (!z) {
                        App.controller.startLevelB();
                    } else {
                        App.controller.startLevelA();
                    }
                }
            } else {
                App.stage = 1;
                DifficultyScreen.saveLevelValue(App.gameMode, App.stage);
                refreshRadios();
            }
        } else {
            App.stage = 0;
            DifficultyScreen.saveLevelValue(App.gameMode, App.stage);
            refreshRadios();
        }
        return true;
    }

    public void refreshRadios() {
        // Any stage other than 0 shows hard as selected.
        if (App.stage == 0) {
            easyRadio.setBitmap(radioOnBitmap);
            hardRadio.setBitmap(radioOffBitmap);
            return;
        }
        easyRadio.setBitmap(radioOffBitmap);
        hardRadio.setBitmap(radioOnBitmap);
    }

    /**
     * The key is "level_" plus App.modeName(mode), so each mode keeps its own difficulty.
     */
    public static void saveLevelValue(int i, int i2) {
        App.putInt(MiscUtils.formatString("level_%s", App.modeName(i)), i2);
    }
}
