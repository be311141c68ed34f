package app.game;

import com.google.android.gms.internal.ads.fm0;

import java.util.ArrayList;

public final class ScoreCalculator {
   public BoardGrid board;
   public StageManager stage;
   public FlyEggManager manager;
   public fm0 sprites;
   public int basePoints;
   public boolean showText;

   // passes the points for both lists on together with their average board position
   public final void computeAverage(ArrayList removed, ArrayList dropped) {
      // Does nothing while showText is off (Time mode has no score).
      if (this.showText) {
         int removedCount = removed.size();
         int droppedCount = dropped.size();
         int points = this.manager.calculatePoints(removedCount, droppedCount);
         int sumX = 0;
         int sumY = 0;

         CounterSprite sprite;
         for(int index = 0; index < removed.size(); ++index) {
            sprite = (CounterSprite)removed.get(index);
            int cellX = this.board.cellX(sprite.countA, sprite.countB);
            // The y position comes from columnY indexed by the sprite's line.
            int cellY = (int)this.board.columnY[sprite.countA];
            sumX += cellX;
            sumY += cellY;
         }

         for(int index = 0; index < dropped.size(); ++index) {
            sprite = (CounterSprite)dropped.get(index);
            int cellX = this.board.cellX(sprite.countA, sprite.countB);
            int cellY = (int)this.board.columnY[sprite.countA];
            sumX += cellX;
            sumY += cellY;
         }

         // At least one list must be non-empty. Otherwise this integer division by zero throws.
         int averageX = sumX / (dropped.size() + removed.size());
         int averageY = sumY / (dropped.size() + removed.size());
         this.manager.updateScore(points, averageX, averageY);
      }
   }
}
