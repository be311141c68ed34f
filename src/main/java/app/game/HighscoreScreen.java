/*
 * Runs the high-score screen. initState works out a ten-row layout from the screen and viewport
 * sizes, creates a rank, name and score label for each row plus an OK sprite, and then loads the
 * classic and fast tables from preferences. drawScene updates the layers, the title image and all
 * thirty labels every frame. onExit does two jobs: once per load it compares the last result with
 * the tenth entry of the table for the current game mode, and it also reacts to the shared touch
 * state.
 */
package app.game;

import com.calnoria.eggshoot.R;
import com.calnoria.eggshoot.global_platform;

import app.ads.AdUtils;
import core.App;
import app.format.Format;
import globals.AdGlobalsHolder;
import app.util.ByteEncoder;

public final class HighscoreScreen extends SceneBase {
   /**
    * These are parallel arrays indexed by row 0 to 9, and the three labels of a row share one y.
    * They stay null until initState fills them, so drawScene must not run before initState.
    */
   public final TextLabel[] rankCells = new TextLabel[10];
   public final TextLabel[] nameCells = new TextLabel[10];
   public final TextLabel[] scoreCells = new TextLabel[10];
   /**
    * Holds both tables and the loaded, showFast and showClassic flags that onExit reads.
    */
   public ScoreDisplay highscoreTables;
   public HighscoreLayout layout;

   @Override
   public final void drawScene() {
      updateTopLayer();
      updateBottomLayers();
      cachedImage.draw();

      for(int i = 0; i < 10; ++i) {
         this.rankCells[i].update();
         this.nameCells[i].update();
         this.scoreCells[i].update();
      }

      updateItems();
   }

   @Override
   public final void initState() {
      super.initState();
      this.layout = new HighscoreLayout();
      HighscoreLayout layout = this.layout;
      double referenceSize = (double)App.baseSize;
      layout.leftEdge = (int)ByteEncoder.scaled(referenceSize, referenceSize, referenceSize, referenceSize, 1.5D);
      HighscoreLayout layout2 = this.layout;
      // The name column starts two margins in from the left, and the score column's x mirrors the
      // left margin in from the screen width.
      layout2.innerLeft = layout2.leftEdge + this.layout.leftEdge;
      HighscoreLayout layout3 = this.layout;
      layout3.rightEdge = App.screenWidth - layout3.leftEdge;
      ViewportInfo viewport = ViewportInfo.getInstance();
      // This is the vertical room the rows may use: viewport.extra minus half the viewport height
      // minus getCenterX().
      int freeSpace = viewport.extra - viewport.height / 2 - viewport.getCenterX();
      HighscoreLayout layout4 = this.layout;
      double viewportHeight = (double)ViewportInfo.getInstance().height;
      layout4.rowHeight = (int)ByteEncoder.scaledOf(viewportHeight, viewportHeight, viewportHeight, viewportHeight, viewportHeight, 0.7D);
      HighscoreLayout layout5 = this.layout;
      double freeHeight = (double)freeSpace;
      double rowsHeight = (double)layout5.rowHeight * 10.5D;
      // Ten and a half row heights are reserved, and the rest of the room is split into eleven
      // gaps. For example, freeSpace 1100 with rowHeight 80 gives rowsHeight 840 and a spacing of
      // (1100 - 840) / 11 = 23 after truncation. If the rows need more than freeSpace, the spacing
      // goes negative.
      layout5.rowSpacing = (int)((freeHeight - rowsHeight) / 11.0D);
      // The first row's centre sits one gap plus half a row below getCenterX(). With the figures
      // above and getCenterX() = 200, that is 200 + 23 + 40 = 263.
      this.layout.firstRowY = (float)(viewport.getCenterX() + this.layout.rowSpacing) + (float)(this.layout.rowHeight / 2);
      HighscoreLayout layout6 = this.layout;
      double rowSize = (double)layout6.rowHeight;
      layout6.buttonHeight = (int)ByteEncoder.scaled(rowSize, rowSize, rowSize, rowSize, 0.6D);
      HighscoreLayout layout7 = this.layout;
      double screenWidth = (double)App.screenWidth;
      layout7.rankWidth = (int)ByteEncoder.scaled(screenWidth, screenWidth, screenWidth, screenWidth, 0.1D);
      HighscoreLayout layout8 = this.layout;
      layout8.nameWidth = (int)ByteEncoder.scaled(screenWidth, screenWidth, screenWidth, screenWidth, 0.4D);
      HighscoreLayout layout9 = this.layout;
      layout9.scoreWidth = (int)ByteEncoder.scaled(screenWidth, screenWidth, screenWidth, screenWidth, 0.3D);
      this.layout.buttonY = viewport.extra;
      this.layout.centerX = App.screenWidth / 2;
      this.layout.okLabel = MiscUtils.renderLabelAlt(App.getString(R.string.STR_OK_BUTTON));
      this.createTopLayer();
      this.createBottomLayers();
      this.cachedImage = MiscUtils.createLabelSprite(this, App.getString(R.string.STR_SCREEN_TITLE_HIGHSCORE));
      int width = this.layout.rankWidth;
      int col2Width = this.layout.nameWidth;
      int col3Width = this.layout.scoreWidth;
      int col1X = this.layout.leftEdge;
      int col2X = this.layout.innerLeft;
      int col3X = this.layout.rightEdge;
      int rowHeight = this.layout.rowHeight;
      int buttonHeight = this.layout.buttonHeight;

      for(int i = 0; i < 10; ++i) {
         // Each later row is one row height plus one gap lower. With the figures above, row 1 sits
         // at 263 + 103 = 366 and row 9 at 263 + 927 = 1190.
         int rowY = (int)(this.layout.firstRowY + (float)((this.layout.rowHeight + this.layout.rowSpacing) * i));
         // Rank and name labels pass 1 as their first argument and score labels pass 2. The rank
         // text is the 1-based row number.
         this.rankCells[i] = TextLabel.create(1, width, rowHeight, col1X, rowY, buttonHeight);
         this.rankCells[i].setText(MiscUtils.formatString("%d", i + 1));
         TextLabel rendered = this.rankCells[i];
         rendered.getClass();
         // Name and score cells get no text here.
         this.nameCells[i] = TextLabel.create(1, col2Width, rowHeight, col2X, rowY, buttonHeight);
         this.scoreCells[i] = TextLabel.create(2, col3Width, rowHeight, col3X, rowY, buttonHeight);
      }

      MiscUtils.addSpriteWithBody(this, this.layout.okLabel, this.layout.centerX, this.layout.buttonY, 80);
      this.highscoreTables = new ScoreDisplay();
      ScoreDisplay tables = this.highscoreTables;
      // Format.ids and Format.names are arrays held by Format and are written in place every time
      // this screen initializes. The ids become the seeded names of both tables.
      String[] defaultIds = Format.ids;
      defaultIds[0] = "d48221de-8a2e-4b28-b783-50a3bc257fa5";
      defaultIds[1] = "3332b32e-7f77-47d8-9544-4a99818d2f19";
      defaultIds[2] = "163368bd-3632-4f6f-9ee5-5fd5034e469f";
      defaultIds[3] = "af90d487-9f24-47ba-88b7-8c285873beca";
      defaultIds[4] = "50472393-3cb9-4297-a690-5ffc3e77a2ca";
      defaultIds[5] = "1618a06f-fb49-467b-af90-6b92b7eb188a";
      defaultIds[6] = "494669d5-d4da-4da9-88eb-e2363b142ab4";
      defaultIds[7] = "05336bbc-15a5-4b6f-aea3-4a3c154a78d1";
      defaultIds[8] = "78c56d61-9d31-4124-96c8-da6016addc87";
      defaultIds[9] = "44778bcb-ef9d-4130-a441-8603e818cecb";
      String[] defaultNames = Format.names;
      defaultNames[0] = App.getString(R.string.STR_NAME0);
      defaultNames[1] = App.getString(R.string.STR_NAME1);
      defaultNames[2] = App.getString(R.string.STR_NAME2);
      defaultNames[3] = App.getString(R.string.STR_NAME3);
      defaultNames[4] = App.getString(R.string.STR_NAME4);
      defaultNames[5] = App.getString(R.string.STR_NAME5);
      defaultNames[6] = App.getString(R.string.STR_NAME6);
      defaultNames[7] = App.getString(R.string.STR_NAME7);
      defaultNames[8] = App.getString(R.string.STR_NAME8);
      defaultNames[9] = App.getString(R.string.STR_NAME9);
      // The classic table is built with 0 and the fast table with 1. Both objects are also stored
      // on highscoreTables.
      HighScoreTable classicTable = tables.classicTable = new HighScoreTable(0);
      boolean classicFlag = App.hasKey("highscore_classic_exist");
      int[] scoresClassicTable = classicTable.scores;
      String[] namesClassicTable = classicTable.names;
      if(classicFlag) {
         // fill the table with default entries and mark it as created
         for(int i = 0; i < 10; ++i) {
            namesClassicTable[i] = defaultIds[i];
         }

         // Seeded classic scores fall by 10000, from 100000 down to 10000. Higher is better here,
         // and index 9 holds the lowest entry, which onExit compares against.
         scoresClassicTable[0] = 100000;
         scoresClassicTable[1] = 90000;
         scoresClassicTable[2] = 80000;
         scoresClassicTable[3] = 70000;
         scoresClassicTable[4] = 60000;
         scoresClassicTable[5] = 50000;
         scoresClassicTable[6] = 40000;
         scoresClassicTable[7] = 30000;
         scoresClassicTable[8] = 20000;
         scoresClassicTable[9] = 10000;
         classicTable.saveClassic();
         App.putInt("highscore_classic_exist", 1);
      }

      String name = "ErrorString";

      // Whether or not the table was seeded, every slot is then reloaded from classic_name0..9 and
      // classic_score0..9, so the arrays end up holding whatever preferences contain.
      for(int i = 0; i < 10; ++i) {
         String key = MiscUtils.formatString("%s%d", "classic_name", i);
         App.hasKey(key);

         // getString throws ClassCastException when the key holds a non-string value. The bad
         // entry is removed and committed at once so that later reads succeed, and the slot shows
         // "ErrorString", which is also the default for a missing key.
         try {
            name = App.prefs.getString(key, "ErrorString");
         } catch (ClassCastException e) {
            App.editor.remove(key);
            App.editor.commit();
            name = "ErrorString";
         }

         namesClassicTable[i] = name;
         scoresClassicTable[i] = App.readInt(MiscUtils.formatString("%s%d", "classic_score", i));
      }

      // Settings are saved after each table finishes loading.
      App.saveSettings();
      HighScoreTable fastTable = tables.fastTable = new HighScoreTable(1);
      boolean fastFlag = App.hasKey("highscore_fast_exist");
      int[] scoresFastTable = fastTable.scores;
      String[] namesFastTable = fastTable.names;
      if(fastFlag) {
         // fill the table with default entries and mark it as created
         for(int i = 0; i < 10; ++i) {
            namesFastTable[i] = defaultIds[i];
         }

         // Seeded fast scores rise from 180 to 360 in steps of 20. Lower is better in this table,
         // but index 9 is still the weakest entry.
         scoresFastTable[0] = 180;
         scoresFastTable[1] = 200;
         scoresFastTable[2] = 220;
         scoresFastTable[3] = 240;
         scoresFastTable[4] = 260;
         scoresFastTable[5] = 280;
         scoresFastTable[6] = 300;
         scoresFastTable[7] = 320;
         scoresFastTable[8] = 340;
         scoresFastTable[9] = 360;
         fastTable.saveFast();
         App.putInt("highscore_fast_exist", 1);
      }

      for(int i = 0; i < 10; ++i) {
         String key = MiscUtils.formatString("%s%d", "fast_name", i);
         App.hasKey(key);

         try {
            name = App.prefs.getString(key, "ErrorString");
         } catch (ClassCastException e) {
            App.editor.remove(key);
            App.editor.commit();
            name = "ErrorString";
         }

         namesFastTable[i] = name;
         scoresFastTable[i] = App.readInt(MiscUtils.formatString("%s%d", "fast_score", i));
      }

      // The fast table reads fast_name0..9 and fast_score0..9 in the same way, including the
      // "ErrorString" fallback.
      App.saveSettings();
   }

   @Override
   public final boolean handleKey(int keyCode) {
      // Only key code 80 acts: it goes back and calls vibrate(300). The method returns true for
      // every key code.
      if(keyCode == 80) {
         App.controller.goBack();
         App.vibrator.vibrate(300);
      }

      return true;
   }

   @Override
   public final void onExit() {
      this.handleTouch();
      ScoreDisplay tables = this.highscoreTables;
      // The comparison runs only while loaded is false, and then sets it to true.
      if(!tables.loaded) {
         if(App.gameMode == 0) {
            HighScoreTable sourceTable = tables.classicTable;
            sourceTable.getClass();
            // In classic mode, the endless screen's offset must exceed the lowest entry. With the
            // seeded table, 15000 > 10000 sets showFast.
            tables.showFast = AdGlobalsHolder.getEndlessScreen().offset > sourceTable.scores[9];
         } else {
            HighScoreTable sourceTable2 = tables.fastTable;
            sourceTable2.getClass();
            // In other modes, the current pointer's pressure, truncated to an int, must be below
            // the slowest entry. For example, 350 < 360 sets showFast.
            tables.showFast = (int)PointerState.getCurrent().pressure < sourceTable2.scores[9];
         }

         tables.loaded = true;
         if(tables.showFast) {
            global_platform.instance.getClass();
            AdUtils.sendWhat(1001);
         }
      }

      TouchState animState = App.touchState;
      boolean firstPhase;
      // This block runs only while the touch state is in phase 1 and not yet finished. Setting
      // finished below keeps it from repeating within that phase.
      if(!animState.finished && animState.phase == 1) {
         firstPhase = true;
      } else {
         firstPhase = false;
      }

      if(firstPhase) {
         ScoreDisplay current = this.highscoreTables;
         // A second sendWhat(1001) is sent only when showFast is set and showClassic is not.
         if(!current.showClassic && current.showFast) {
            global_platform.instance.getClass();
            AdUtils.sendWhat(1001);
         }

         App.touchState.finished = true;
      }

   }
}
