package app.game;

import com.calnoria.eggshoot.R;

import common.MathUtil;
import core.App;

/**
 * Screen for choosing one of three bonuses. The choice 0, 1 or 2 lives in ValueProvider.value and
 * in the "kc90" preference, and the big icon and the check mark follow it.
 */
public final class BonusConfigScreen extends SceneBase {
   public ButtonGroup timerBar;
   public ButtonGroup bonusSelector;
   public EggSprite bombButton;
   public EggSprite upButton;
   public EggSprite bonus4xButton;
   public ConfigLayout layout;

   @Override
   public final void render() {
      this.drawBackground();
      this.drawHeader();
      this.cachedImage.draw();
      this.bonusSelector.draw();
      this.drawControls();
      this.timerBar.draw();
   }

   @Override
   public final void init() {
      super.init();
      this.layout = new ConfigLayout();
      ScreenMetrics metrics = ScreenMetrics.getInstance();
      int left = metrics.left;
      int rowHeight = metrics.rowHeight;
      int available = metrics.bottom - rowHeight / 2 - metrics.top();
      this.layout.iconSize = rowHeight;
      // vertical gap shared by the bonus icon and the option rows
      int gap = (available - rowHeight - rowHeight * 4) / 8;
      // Example: available 1000 and rowHeight 100 give gap (1000 - 100 - 400) / 8 = 62 after
      // integer division.
      int iconTop = metrics.top() + gap;
      int iconSize = this.layout.iconSize;
      int halfIcon = iconSize / 2;
      float iconBottom = (this.layout.iconY = iconTop + halfIcon) + halfIcon;
      float gapSize = gap;
      // The first row centre sits one gap below the icon's bottom edge. Each later row is one row
      // height plus one gap lower.
      float firstRowY = this.layout.button4xY = iconBottom + gapSize + rowHeight / 2;
      float rowSize = rowHeight;
      this.layout.buttonUpY = (this.layout.buttonBombY = firstRowY + rowSize + gapSize) + rowSize + gapSize;
      this.layout.okY = metrics.bottom;
      float centerX = this.layout.centerX = App.screenWidth / 2;
      double rowBase = metrics.rowHeight;
      int checkSize = this.layout.checkSize = (int)MathUtil.scale4(rowBase, rowBase, rowBase, rowBase, 0.8D);
      float checkBase = centerX + metrics.rowWidth / 2;
      double checkBaseSize = checkSize;
      this.layout.checkX = checkBase + (int)MathUtil.scale4(checkBaseSize, checkBaseSize, checkBaseSize, checkBaseSize, 0.35D);
      this.layout.icon4x = UiFactory.loadIcon("icon_config_4x", iconSize);
      this.layout.iconBomb = UiFactory.loadIcon("icon_config_bomb", this.layout.iconSize);
      double pushUpBase = this.layout.iconSize;
      this.layout.iconPushUp = UiFactory.loadIcon("fly_bonus_pushup", (int)MathUtil.scale5(pushUpBase, pushUpBase, pushUpBase, pushUpBase, pushUpBase, 0.85D));
      this.layout.checkIcon = UiFactory.loadIcon("checked", this.layout.checkSize);
      this.layout.label4x = UiFactory.createLabel(App.getString(R.string.STR_CONFIG_4X));
      this.layout.labelBomb = UiFactory.createLabel(App.getString(R.string.STR_CONFIG_BOMB));
      this.layout.labelUp = UiFactory.createLabel(App.getString(R.string.STR_CONFIG_UP));
      this.layout.okLabel = UiFactory.createButtonLabel(App.getString(R.string.STR_OK_BUTTON));
      this.prepareBackground();
      this.prepareHeader();
      this.cachedImage = UiFactory.createTitle(this, App.getString(R.string.STR_OPTION_SELECT_BONUS_SHORT));
      this.bonusSelector = ButtonGroup.create(this.layout.icon4x, this.layout.centerX, this.layout.iconY);
      this.bonusSelector.setListener(this);
      this.bonus4xButton = UiFactory.addButton(this, this.layout.label4x, this.layout.centerX, this.layout.button4xY, 100);
      this.bombButton = UiFactory.addButton(this, this.layout.labelBomb, this.layout.centerX, this.layout.buttonBombY, 101);
      this.upButton = UiFactory.addButton(this, this.layout.labelUp, this.layout.centerX, this.layout.buttonUpY, 102);
      UiFactory.addButton(this, this.layout.okLabel, this.layout.centerX, this.layout.okY, 103);
      // The check mark starts at y 0. updateSelection moves it onto the chosen row.
      this.timerBar = ButtonGroup.create(this.layout.checkIcon, this.layout.checkX, 0.0F);
      this.timerBar.setListener(this);
      // Must run after the three option buttons exist, because it reads their y positions.
      this.updateSelection();
   }

   @Override
   public final boolean onButton(int id) {
      ValueProvider provider = ValueProvider.getInstance();
      switch(id) {
      case 100:
         provider.value = 0;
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
   public final void update() {
      this.updateControls();
   }

   /**
    * The checks for 0, 1 and 2 run in order, and the last match sets the icon and the check y. For
    * any other value the check mark goes to y 0 and the icon is left unchanged.
    */
   public final void updateSelection() {
      ValueProvider provider = ValueProvider.getInstance();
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
         this.bonusSelector.setBitmap(this.layout.icon4x);
         checkY = this.bonus4xButton.y;
      } else {
         checkY = 0.0F;
      }

      if (provider.value == 1) {
         matches = true;
      } else {
         matches = false;
      }

      if (matches) {
         this.bonusSelector.setBitmap(this.layout.iconBomb);
         checkY = this.bombButton.y;
      }

      if (provider.value != 2) {
         upSelected = false;
      }

      if (upSelected) {
         this.bonusSelector.setBitmap(this.layout.iconPushUp);
         checkY = this.upButton.y;
      }

      this.timerBar.y = checkY;
      ButtonGroup checkMark = this.timerBar;
      checkMark.setPosition(checkMark.x, checkY);
   }
}
