/*
 * Lays out the options screen: four labelled menu rows, an OK label and two round toggle buttons,
 * all sized from the viewport's cell height, and maps taps on them to actions. initState builds
 * the geometry and bitmaps into an OptionsLayout and registers each sprite with an id from 40 to
 * 47. handleKey receives those ids and starts a game, switches screens, goes back, toggles a
 * setting or sets the in-game flag. drawScene updates the layers, title image and items each frame
 * in a fixed order.
 */
package app.game;

import android.graphics.Bitmap;

import com.calnoria.eggshoot.R;

import core.App;
import globals.AdGlobalsHolder;
import app.util.ByteEncoder;

import java.util.ArrayList;

public final class OptionsScreen extends SceneBase {
    public OptionsLayout layout;
    public EggSprite musicButton;
    public EggSprite newModeButton;

    @Override
    public final void drawScene() {
        updateTopLayer();
        updateBottomLayers();
        this.cachedImage.draw();
        updateItems();
    }

    @Override
    public final void initState() {
        super.initState();
        this.layout = new OptionsLayout();
        int screenWidth = App.screenWidth;
        ViewportInfo viewport = ViewportInfo.getInstance();
        int cell = viewport.height;
        double cellD = (double) cell;
        this.layout.buttonSize = (int) ByteEncoder.computeSize(cellD, cellD, cellD, cellD, 1.5d);
        // Free vertical space between the rows, split into eight equal gaps
        float f = (viewport.extra - viewport.height / 2 - viewport.getCenterX() - cell * 4 - this.layout.buttonSize) / 8.0f;
        // cell / 2 uses integer division, so an odd cell height loses half a pixel. Rows start at
        // the viewport's getCenterX plus one gap plus half a cell and step by a gap plus a cell;
        // with cell 100, gap 20 and getCenterX 300 they fall at 370, 490, 610 and 730.
        float halfCell = cell / 2;
        this.layout.row1Y = (((float) viewport.getCenterX()) + f) + halfCell;
        OptionsLayout optionsLayout = this.layout;
        optionsLayout.row2Y = optionsLayout.row1Y + f + ((float) cell);
        OptionsLayout optionsLayout2 = this.layout;
        optionsLayout2.row3Y = optionsLayout2.row2Y + f + ((float) cell);
        OptionsLayout optionsLayout3 = this.layout;
        optionsLayout3.row4Y = optionsLayout3.row3Y + f + ((float) cell);
        this.layout.okY = (float) ViewportInfo.getInstance().extra;
        this.layout.centerX = App.screenWidth / 2;
        // The buttons' base lies one gap and half a cell below the last row, 800 in the example,
        // and bottomY adds half a button to that.
        int cellBase = (int) (this.layout.row4Y + halfCell + f);
        this.layout.bottomY = (this.layout.buttonSize / 2) + cellBase;
        float screenCenterX = screenWidth / 2;
        // The two buttons are centred 0.75 of a button either side of the screen centre, which
        // puts them 1.5 buttons apart.
        float buttonOffset = this.layout.buttonSize * 0.75f;
        this.layout.rightX = buttonOffset + screenCenterX;
        this.layout.leftX = screenCenterX - buttonOffset;
        this.layout.newGameLabel = MiscUtils.renderLabel(App.getString(R.string.STR_OPTION_NEW_GAME));
        this.layout.selectEggLabel = MiscUtils.renderLabel(App.getString(R.string.STR_OPTION_SELECT_EGG));
        this.layout.selectBonusLabel = MiscUtils.renderLabel(App.getString(R.string.STR_OPTION_SELECT_BONUS));
        this.layout.menuLabel = MiscUtils.renderLabel(App.getString(R.string.STR_OPTION_MENU));
        this.layout.okLabel = MiscUtils.renderLabelAlt(App.getString(R.string.STR_OK_BUTTON));
        ArrayList confirmParams = new ArrayList<>();
        // Only the first two frames of each strip are used: background frame 0 for on and 1 for
        // off, option frame 0 as the left button's icon and 1 as the right's. The composites are
        // then scaled to a square of buttonSize and the temporary lists cleared.
        MiscUtils.loadFramesByWidth("btn_round_background", 5, this.layout.buttonSize, confirmParams);
        ArrayList templateResult = new ArrayList<>();
        MiscUtils.loadFramesByWidth("btn_round_option", 5, this.layout.buttonSize, templateResult);
        this.layout.newModeOn = MiscUtils.combineCentered((Bitmap) confirmParams.get(0), (Bitmap) templateResult.get(0));
        this.layout.newModeOff = MiscUtils.combineCentered((Bitmap) confirmParams.get(1), (Bitmap) templateResult.get(0));
        this.layout.musicOn = MiscUtils.combineCentered((Bitmap) confirmParams.get(0), (Bitmap) templateResult.get(1));
        this.layout.musicOff = MiscUtils.combineCentered((Bitmap) confirmParams.get(1), (Bitmap) templateResult.get(1));
        this.layout.newModeOn = MiscUtils.scaleBitmap(this.layout.newModeOn, this.layout.buttonSize, this.layout.buttonSize);
        this.layout.newModeOff = MiscUtils.scaleBitmap(this.layout.newModeOff, this.layout.buttonSize, this.layout.buttonSize);
        this.layout.musicOn = MiscUtils.scaleBitmap(this.layout.musicOn, this.layout.buttonSize, this.layout.buttonSize);
        this.layout.musicOff = MiscUtils.scaleBitmap(this.layout.musicOff, this.layout.buttonSize, this.layout.buttonSize);
        confirmParams.clear();
        templateResult.clear();
        createTopLayer();
        createBottomLayers();
        this.cachedImage = MiscUtils.createLabelSprite(this, App.getString(R.string.STR_SCREEN_TITLE_OPTION));
        // Sprite ids 40 to 47 are the key codes later passed to handleKey, so changing one here
        // needs the matching case changed there.
        MiscUtils.addSprite(this, this.layout.newGameLabel, this.layout.centerX, this.layout.row1Y, 40);
        MiscUtils.addSprite(this, this.layout.selectEggLabel, this.layout.centerX, this.layout.row2Y, 41);
        MiscUtils.addSprite(this, this.layout.selectBonusLabel, this.layout.centerX, this.layout.row3Y, 42);
        MiscUtils.addSprite(this, this.layout.menuLabel, this.layout.centerX, this.layout.row4Y, 43);
        MiscUtils.addSprite(this, this.layout.okLabel, this.layout.centerX, this.layout.okY, 47);
        this.musicButton = MiscUtils.addSprite(this, this.layout.musicOn, this.layout.rightX, this.layout.bottomY, 45);
        this.newModeButton = MiscUtils.addSprite(this, this.layout.newModeOn, this.layout.leftX, this.layout.bottomY, 44);
    }

    @Override
    public final void onExit() {
        handleTouch();
    }

    @Override
    public final boolean handleKey(int keyCode) {
        switch (keyCode) {
            // Ads are refreshed before starting; game modes 0 and 2 start level A and every other
            // mode starts level B.
            case 40:
                AdGlobalsHolder.getAds().refresh();
                boolean isA = false;
                if ((App.gameMode == 0 || App.gameMode == 2)) {
                    isA = true;
                }
                if (isA) {
                    App.controller.startLevelA();
                    return true;
                }
                App.controller.startLevelB();
                return true;

            case 41:
                App.controller.switchScreen(6);
                return true;

            case 42:
                App.controller.switchScreen(8);
                return true;

            case 43:
                App.controller.goBack();
                return true;

            // Id 44, the left button, flips the sound manager's enabled flag and stores 1 for on
            // or 2 for off under s2_new before saving. The select sound plays only when sound is
            // turned on, after the flag is set, and the left button's bitmap is then chosen from
            // the resulting state.
            case 44:
                SoundManager sound = App.soundManager;
                if (sound.enabled) {
                    sound.enabled = false;
                    App.putInt("s2_new", 2);
                    App.saveSettings();
                }
                else {
                    sound.enabled = true;
                    App.putInt("s2_new", 1);
                    App.saveSettings();
                    SoundManager soundButtonAgain = App.soundManager;
                    soundButtonAgain.playSound(soundButtonAgain.selectButtonSoundId);
                }

                if (App.soundManager.enabled) {
                    this.newModeButton.setBitmap(this.layout.newModeOn);
                }
                else {
                    this.newModeButton.setBitmap(this.layout.newModeOff);
                }

                return true;

            // Id 45, the right button, flips the HUD's dragging flag and saves it, then shows the
            // on or off bitmap to match.
            case 45:
                SlingshotTrail hud;
                hud = AdGlobalsHolder.getLevel().hud;
                if (hud.dragging) {
                    hud.dragging = false;
                    hud.saveState();
                }
                else {
                    hud.dragging = true;
                    hud.saveState();
                }

                if (AdGlobalsHolder.getLevel().hud.dragging) {
                    this.musicButton.setBitmap(this.layout.musicOn);
                }
                else {
                    this.musicButton.setBitmap(this.layout.musicOff);
                }

                return true;

            // OK only raises the in-game flag on the shared game context, which resumes the game.
            case 47:
                GameContext gameContext = (GameContext) App.controller.payload;
                gameContext.inGame = true;
                return true;

            // Every id, including unknown ones, reports the key as handled.
            default:
                return true;
        }
    }
}
