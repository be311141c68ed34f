/*
 * Lets the player pick one of three bonus options, each a text button, with a large icon of the
 * current choice above them and a check mark beside the chosen row. initState computes the layout,
 * loads every bitmap and builds every sprite, so it must run before drawScene or handleKey.
 * handleKey writes the choice to ValueProvider.value and to persistent storage, then calls
 * updateSelection, which swaps the icon and moves the check mark. The OK button leaves for screen
 * 3, which GameView builds as the OptionsScreen.
 */
package app.game;

import com.calnoria.eggshoot.R;

import app.util.ByteEncoder;
import core.App;

public final class BonusConfigScreen extends SceneBase {
   public ImageSprite checkMark;
   public ImageSprite bonusIcon;
   public EggSprite bombButton;
   public EggSprite upButton;
   public EggSprite bonus4xButton;
   public ConfigLayout layout;

   @Override
   public final void drawScene() {
      // Layers come first and the check mark last, so the mark is painted over whatever was drawn
      // before it.
      this.updateTopLayer();
      this.updateBottomLayers();
      this.cachedImage.draw();
      this.bonusIcon.draw();
      this.updateItems();
      this.checkMark.draw();
   }

   @Override
   public final void initState() {
      super.initState();
      this.layout = new ConfigLayout();
      ViewportInfo metrics = ViewportInfo.getInstance();
      int left = metrics.padding;
      int rowHeight = metrics.height;
      // This is the vertical space from getCenterX down to half a row above extra, which is where
      // the OK button is centered.
      int available = metrics.extra - rowHeight / 2 - metrics.getCenterX();
      this.layout.iconSize = rowHeight;
      // vertical gap shared by the bonus icon and the option rows
      int gap = (available - rowHeight - rowHeight * 4) / 8;
      // Example: extra 1600, height 100 and getCenterX 300 give available 1250 and gap (1250 -
      // 500) / 8 = 93. The icon then spans 393 to 493 (iconY 443), and the rows center at 636, 829
      // and 1022.
      int iconTop = metrics.getCenterX() + gap;
      int iconSize = this.layout.iconSize;
      int halfIcon = iconSize / 2;
      float iconBottom = (this.layout.iconY = iconTop + halfIcon) + halfIcon;
      float gapSize = gap;
      float firstRowY = this.layout.button4xY = iconBottom + gapSize + rowHeight / 2;
      float rowSize = rowHeight;
      // Each row below the first sits one row height plus one gap lower than the row above it.
      this.layout.buttonUpY = (this.layout.buttonBombY = firstRowY + rowSize + gapSize) + rowSize + gapSize;
      this.layout.okY = metrics.extra;
      float centerX = this.layout.centerX = App.screenWidth / 2;
      double rowBase = metrics.height;
      int checkSize = this.layout.checkSize = (int)ByteEncoder.scale4(rowBase, rowBase, rowBase, rowBase, 0.8D);
      // The check mark sits right of center by half of metrics.scale, plus a share of its own size
      // from scale4 with factor 0.35.
      float checkBase = centerX + metrics.scale / 2;
      double checkBaseSize = checkSize;
      this.layout.checkX = checkBase + (int)ByteEncoder.scale4(checkBaseSize, checkBaseSize, checkBaseSize, checkBaseSize, 0.35D);
      this.layout.icon4x = MiscUtils.loadSquareBitmap("icon_config_4x", iconSize);
      this.layout.iconBomb = MiscUtils.loadSquareBitmap("icon_config_bomb", this.layout.iconSize);
      double pushUpBase = this.layout.iconSize;
      this.layout.iconPushUp = MiscUtils.loadSquareBitmap("fly_bonus_pushup", (int)ByteEncoder.scale5(pushUpBase, pushUpBase, pushUpBase, pushUpBase, pushUpBase, 0.85D));
      this.layout.checkIcon = MiscUtils.loadSquareBitmap("checked", this.layout.checkSize);
      this.layout.label4x = MiscUtils.renderLabel(App.getString(R.string.STR_CONFIG_4X));
      this.layout.labelBomb = MiscUtils.renderLabel(App.getString(R.string.STR_CONFIG_BOMB));
      this.layout.labelUp = MiscUtils.renderLabel(App.getString(R.string.STR_CONFIG_UP));
      this.layout.okLabel = MiscUtils.renderLabelAlt(App.getString(R.string.STR_OK_BUTTON));
      this.createTopLayer();
      this.createBottomLayers();
      this.cachedImage = MiscUtils.createLabelSprite(this, App.getString(R.string.STR_OPTION_SELECT_BONUS_SHORT));
      this.bonusIcon = ImageSprite.createAt(this.layout.icon4x, this.layout.centerX, this.layout.iconY);
      this.bonusIcon.tick(this);
      // The ids 100 to 103 given here match the cases in handleKey.
      this.bonus4xButton = MiscUtils.addSprite(this, this.layout.label4x, this.layout.centerX, this.layout.button4xY, 100);
      this.bombButton = MiscUtils.addSprite(this, this.layout.labelBomb, this.layout.centerX, this.layout.buttonBombY, 101);
      this.upButton = MiscUtils.addSprite(this, this.layout.labelUp, this.layout.centerX, this.layout.buttonUpY, 102);
      MiscUtils.addSprite(this, this.layout.okLabel, this.layout.centerX, this.layout.okY, 103);
      // Its y starts at 0, and updateSelection, called at the end of initState, moves it to the
      // selected row.
      this.checkMark = ImageSprite.createAt(this.layout.checkIcon, this.layout.checkX, 0.0F);
      this.checkMark.tick(this);
      this.updateSelection();
   }

   @Override
   public final boolean handleKey(int id) {
      // Any id other than 100 to 103 does nothing, and true is returned in every case.
      ValueProvider provider = ValueProvider.getInstance();
      switch(id) {
      case 100:
         provider.value = 0;
         // Each choice writes the same number both to the shared provider and to storage under one
         // key.
         App.putInt("kc90", 0);
         this.updateSelection();
         break;
      case 101:
         provider.value = 1;
         App.putInt("kc90", 1);
         this.updateSelection();
         break;
      case 102:
         provider.value = 2;
         App.putInt("kc90", 2);
         this.updateSelection();
         break;
      case 103:
         App.controller.switchScreen(3);
      }

      return true;
   }

   @Override
   public final void onExit() {
      // GameView calls onExit on the current screen every frame before drawScene, so touches are
      // handled here once per frame.
      this.handleTouch();
   }

   public final void updateSelection() {
      ValueProvider provider = ValueProvider.getInstance();
      // The values 0, 1 and 2 are checked in turn, and each match replaces the icon and takes its
      // button's y. Any other value leaves the icon unchanged and puts the check mark at y 0.
      int selected = provider.value;
      boolean upSelected = true;
      boolean matches;
      if (selected == 0) {
         matches = true;
      } else {
         matches = false;
      }

      float checkY;
      if (matches) {
         this.bonusIcon.replaceImage(this.layout.icon4x);
         checkY = this.bonus4xButton.centerY;
      } else {
         checkY = 0.0F;
      }

      if (provider.value == 1) {
         matches = true;
      } else {
         matches = false;
      }

      if (matches) {
         this.bonusIcon.replaceImage(this.layout.iconBomb);
         checkY = this.bombButton.centerY;
      }

      if (provider.value != 2) {
         upSelected = false;
      }

      if (upSelected) {
         this.bonusIcon.replaceImage(this.layout.iconPushUp);
         checkY = this.upButton.centerY;
      }

      this.checkMark.centerY = checkY;
      // Both the stored centerY and setPosition get the new y, while x stays where it was.
      this.checkMark.setPosition(this.checkMark.centerX, checkY);
   }
}
