/*
 * Mode selection menu with the title, a tree image and four mode icons, each with a text label to
 * its right. The icons are stacked in one column and sized to fit below the title. initState
 * computes the whole layout and builds every sprite, and drawScene paints them back to front.
 * Touches reach handleKey through onExit, which the GameView loop calls every frame. handleKey
 * maps icon ids 10 to 13 to a game mode and then switches to screen 1. The field names do not
 * match their content: classicButton holds the tree, and the four label sprites sit in
 * puzzleButton, timeButton, arcadeButton and backButton.
 */
package app.game;

import android.graphics.Bitmap;

import com.calnoria.eggshoot.R;

import app.util.ByteEncoder;
import core.App;
import globals.AdGlobalsHolder;
import ui.SafeArea;

public final class ModeMenuScreen extends SceneBase {
   public ImageSprite puzzleButton;
   public ImageSprite timeButton;
   public ImageSprite classicButton;
   public ImageSprite arcadeButton;
   public ImageSprite backButton;
   public ModeLayout layout;

   @Override
   public final void drawScene() {
      // The order is layers, then the tree in classicButton, the title in cachedImage, the
      // registered items, and last the four label sprites.
      this.updateTopLayer();
      this.updateBottomLayers();
      this.classicButton.draw();
      this.cachedImage.draw();
      this.updateItems();
      this.puzzleButton.draw();
      this.timeButton.draw();
      this.backButton.draw();
      this.arcadeButton.draw();
   }

   @Override
   public final void initState() {
      super.initState();
      this.layout = new ModeLayout();
      this.layout.screenWidth = App.screenWidth;
      this.layout.screenHeight = App.screenHeight;
      double baseSize = this.layout.baseSize = App.baseSize;
      this.layout.titleSize = (int)ByteEncoder.scale5(baseSize, baseSize, baseSize, baseSize, baseSize, 1.1D);
      String title = App.getString(R.string.app_name);
      int titleSize = this.layout.titleSize;
      int base = App.baseSize;
      // The outline is one twentieth of the title size, truncated by integer division first, so
      // titleSize 110 gives 5.
      float outline = titleSize / 20;
      double baseValue = base;
      // The padding is a quarter of the base size, so base 100 gives 25 pixels on each side of the
      // title text.
      int padding = (int)(baseValue * 0.25D);
      int titleWidth = (this.layout.titleBitmap = AdGlobalsHolder.renderOutlinedText(title, App.sharedBitmaps.titleTexture, AdGlobalsHolder.titleFont, titleSize, 10.0F, outline, outline, padding, padding)).getWidth();
      double screenWidth = this.layout.screenWidth;
      int titleMargin = (int)ByteEncoder.scale5(screenWidth, screenWidth, screenWidth, screenWidth, screenWidth, 0.18D);
      // The title's left edge sits at a margin from scale5 with factor 0.18 of the screen width,
      // and titleX is the title's center.
      this.layout.titleX = titleWidth / 2 + titleMargin;
      double screenHeight = this.layout.screenHeight;
      int topMargin = (int)ByteEncoder.scale5(screenHeight, screenHeight, screenHeight, screenHeight, screenHeight, 0.02D);
      // The title's top edge is the safe-area top inset plus a margin from scale5 with factor 0.02
      // of the screen height, and titleY is the center below it.
      int top = SafeArea.topInset() + topMargin;
      this.layout.titleY = this.layout.titleSize / 2 + top;
      // The tree is half the screen wide. Centering it at half its own width and height puts its
      // top-left corner at 0,0.
      int treeHeight = (this.layout.treeBitmap = MiscUtils.loadBitmapByWidth("tree", this.layout.treeWidth = this.layout.screenWidth / 2)).getHeight();
      this.layout.treeX = this.layout.treeWidth / 2;
      this.layout.treeY = treeHeight / 2;
      int buttonSize = this.layout.baseSize * 2;
      double freeHeight = this.layout.screenHeight - SafeArea.topInset() - this.layout.titleSize;
      // keep the four mode buttons within the space below the title
      int maxButtonSize = (int)(freeHeight / 6.5D);
      // Example: screen height 1920, inset 60 and titleSize 110 give 1750 / 6.5 = 269. So baseSize
      // 100 keeps 200, while baseSize 150 is cut from 300 to 269.
      if (buttonSize > maxButtonSize) {
         buttonSize = maxButtonSize;
      }

      this.layout.buttonSize = buttonSize;
      int spacing;
      // At an aspect ratio of 1.35 and up, rows are spaced by a third of a button; lower ratios
      // use scaleValue with factor 0.25.
      if (App.aspectRatio >= 1.35D) {
         spacing = buttonSize / 3;
      } else {
         double sizeValue = buttonSize;
         spacing = (int)ByteEncoder.scaleValue(sizeValue, sizeValue, sizeValue, sizeValue, sizeValue, sizeValue, 0.25D);
      }

      double widthValue = this.layout.screenWidth;
      int buttonMargin = (int)ByteEncoder.scale5(widthValue, widthValue, widthValue, widthValue, widthValue, 0.18D);
      int size = this.layout.buttonSize;
      int halfSize = size / 2;
      // The icon column's left edge follows the same 0.18 width-margin rule as the title.
      this.layout.buttonX = buttonMargin + halfSize;
      int titleY = this.layout.titleY;
      // From the top, the rows are classic, puzzle, arcade, time, and each center is one button
      // plus spacing below the one above. Example: titleY 115, titleSize 110, size 200 and spacing
      // 66 give 336, 602, 868 and 1134.
      this.layout.timeY = (this.layout.arcadeY = (this.layout.puzzleY = (this.layout.classicY = this.layout.titleSize / 2 + titleY + spacing + halfSize) + size + spacing) + size + spacing) + size + spacing;
      this.layout.classicIcon = MiscUtils.loadSquareBitmap("btn_mode_classic", size);
      this.layout.puzzleIcon = MiscUtils.loadSquareBitmap("btn_mode_puzzle", this.layout.buttonSize);
      this.layout.timeIcon = MiscUtils.loadSquareBitmap("btn_mode_time", this.layout.buttonSize);
      this.layout.arcadeIcon = MiscUtils.loadSquareBitmap("btn_mode_arcade", this.layout.buttonSize);
      double labelBase = this.layout.buttonSize;
      double labelSize = this.layout.labelSize = (int)ByteEncoder.scale5(labelBase, labelBase, labelBase, labelBase, labelBase, 0.35D);
      int labelPadding = (int)ByteEncoder.scaleValue(labelSize, labelSize, labelSize, labelSize, labelSize, labelSize, 0.15D);
      Bitmap texture = App.sharedBitmaps.buttonTexture;
      this.layout.classicLabel = AdGlobalsHolder.createText(App.getString(R.string.STR_CLASSIC), this.layout.labelSize, texture, labelPadding, labelPadding);
      this.layout.puzzleLabel = AdGlobalsHolder.createText(App.getString(R.string.STR_PUZZLE), this.layout.labelSize, texture, labelPadding, labelPadding);
      this.layout.arcadeLabel = AdGlobalsHolder.createText(App.getString(R.string.STR_ARCADE), this.layout.labelSize, texture, labelPadding, labelPadding);
      this.layout.timeLabel = AdGlobalsHolder.createText(App.getString(R.string.STR_TIME), this.layout.labelSize, texture, labelPadding, labelPadding);
      this.layout.classicLabelY = this.layout.classicY;
      this.layout.puzzleLabelY = this.layout.puzzleY;
      this.layout.timeLabelY = this.layout.timeY;
      this.layout.arcadeLabelY = this.layout.arcadeY;
      // Each label's left edge meets its icon's right edge, and it uses the icon's row y.
      this.layout.classicLabelX = this.layout.buttonX + this.layout.buttonSize / 2 + this.layout.classicLabel.getWidth() / 2;
      this.layout.puzzleLabelX = this.layout.buttonX + this.layout.buttonSize / 2 + this.layout.puzzleLabel.getWidth() / 2;
      this.layout.timeLabelX = this.layout.buttonX + this.layout.buttonSize / 2 + this.layout.timeLabel.getWidth() / 2;
      this.layout.arcadeLabelX = this.layout.buttonX + this.layout.buttonSize / 2 + this.layout.arcadeLabel.getWidth() / 2;
      this.createTopLayer();
      this.createBottomLayers();
      this.classicButton = ImageSprite.createAt(this.layout.treeBitmap, this.layout.treeX, this.layout.treeY);
      this.classicButton.tick(this);
      this.cachedImage = ImageSprite.createAt(this.layout.titleBitmap, this.layout.titleX, this.layout.titleY);
      this.cachedImage.tick(this);
      // The ids 10 to 13 match handleKey; the arcade icon takes 12 and the time icon takes 13.
      MiscUtils.addSprite(this, this.layout.classicIcon, this.layout.buttonX, this.layout.classicY, 10);
      MiscUtils.addSprite(this, this.layout.puzzleIcon, this.layout.buttonX, this.layout.puzzleY, 11);
      MiscUtils.addSprite(this, this.layout.arcadeIcon, this.layout.buttonX, this.layout.arcadeY, 12);
      MiscUtils.addSprite(this, this.layout.timeIcon, this.layout.buttonX, this.layout.timeY, 13);
      // The labels go in order (classic, puzzle, time, arcade) to puzzleButton, timeButton,
      // arcadeButton and backButton.
      this.puzzleButton = ImageSprite.createAt(this.layout.classicLabel, this.layout.classicLabelX, this.layout.classicLabelY);
      this.timeButton = ImageSprite.createAt(this.layout.puzzleLabel, this.layout.puzzleLabelX, this.layout.puzzleLabelY);
      this.arcadeButton = ImageSprite.createAt(this.layout.timeLabel, this.layout.timeLabelX, this.layout.timeLabelY);
      this.backButton = ImageSprite.createAt(this.layout.arcadeLabel, this.layout.arcadeLabelX, this.layout.arcadeLabelY);
      this.puzzleButton.tick(this);
      this.timeButton.tick(this);
      this.arcadeButton.tick(this);
      this.backButton.tick(this);
   }

   @Override
   public final boolean handleKey(int id) {
      // Each icon sets App.gameMode and the controller's mode to the same value, then goes to
      // screen 1, which is the DifficultyScreen in GameView's switch. Id 12 maps to mode 3 and id
      // 13 to mode 2. Other ids do nothing, and true is always returned.
      switch(id) {
      case 10:
         App.gameMode = 0;
         App.controller.setGameMode(0);
         App.controller.switchScreen(1);
         break;
      case 11:
         App.gameMode = 1;
         App.controller.setGameMode(1);
         App.controller.switchScreen(1);
         break;
      case 12:
         App.gameMode = 3;
         App.controller.setGameMode(3);
         App.controller.switchScreen(1);
         break;
      case 13:
         App.gameMode = 2;
         App.controller.setGameMode(2);
         App.controller.switchScreen(1);
      }

      return true;
   }

   @Override
   public final void onExit() {
      // The GameView loop calls this every frame before drawScene, so touch handling happens here.
      this.handleTouch();
   }
}
