/*
 * Runs a timed wobble on random grid cells. tick fires spawn on an interval; spawn gathers
 * eligible cells into the reusable candidate array and marks one at random. updateParticles then
 * moves every marked cell by offsets read from the two CounterSprite tables until its time runs
 * out. pool is the grid that both passes read, and clear drops it, so neither pass may run again
 * until pool is set.
 */
package app.game;

import com.google.android.gms.internal.ads.fm0;

import core.App;
import app.ads.AdUtils;

public class EffectSpawner {
   public int count;
   public float interval;
   // Holds up to 300 candidate cells in fm0.k, fm0.j is the fill count
   public fm0 buffer;
   public BoardGrid pool;
   public float timer;

   /**
    * Subtracting interval instead of zeroing keeps the overshoot: interval 2 and timer 2.1 roll
    * once and leave 0.1. At most one roll happens per call.
    */
   public final void tick() {
      timer += App.deltaTime;
      if(this.timer > this.interval) {
         if(AdUtils.rollChance(count)) {
            this.spawn();
         }

         this.timer -= this.interval;
      }

   }

   // Picks a random eligible cell and starts its effect
   public final void spawn() {
      // Resetting the fill count lets the array be reused; entries past j left from an earlier
      // pass are ignored.
      buffer.j = 0;
      BoardGrid grid = pool;
      int column = grid.firstColumn;

      int lastColumn = grid.lastColumn;

      while(column <= lastColumn) {
         grid = pool;
         // The scan stops at the first column whose columnY is zero or less, so no column after it
         // is ever a candidate.
         if((int)grid.columnY[column] <= 0) {
            break;
         }

         int height = grid.columnHeight(column);

         for(int row = 1; row <= height; ++row) {
            CounterSprite cell = pool.getCellAt(column, row);
            if(cell.falling && !cell.flagEnabled && !cell.powerActive) {
               fm0 candidates;
               if((candidates = buffer).j < 300) {
                  ((CounterSprite[])candidates.k)[candidates.j] = cell;
                  ++candidates.j;
               }
            }
         }

         ++column;
      }

      CounterSprite chosen = null;
      int found = buffer.j;
      if(found > 0) {
         int pick = AdUtils.nextRandom(found);
         chosen = ((CounterSprite[])buffer.k)[pick];
      }

      if(chosen != null) {
         chosen.flagEnabled = true;
         chosen.updateActive();
         chosen.speedX = 0.0F;
         // speedY serves as the remaining time and is counted down by updateParticles. speedX
         // accumulates time toward the next table entry, and valueC is a random start index below
         // 1000.
         chosen.speedY = AdUtils.nextRandomInRange(2, 12);
         int frame = AdUtils.nextRandom(1000);
         chosen.valueC = frame;
         chosen.valueA = CounterSprite.levelBuffer[frame];
         chosen.valueB = CounterSprite.scoreBuffer[frame];
         chosen.setPosition(chosen.posX, chosen.posY);
      }

   }

   public void clear() {
      this.pool = null;
      fm0 candidates = this.buffer;

      for(int i = 0; i < 300; ++i) {
         ((CounterSprite[])candidates.k)[i] = null;
      }
   }
   
   public final void updateParticles() {
      BoardGrid grid = this.pool;
      int column = grid.firstColumn;
      int lastColumn = grid.lastColumn;

      while(column <= lastColumn) {
         int height = this.pool.columnHeight(column);

         for(int row = 1; row <= height; ++row) {
            CounterSprite cell;
            if((cell = this.pool.getCell(column, row)).flagEnabled) {
               float remaining = cell.speedY;
               float delta = App.deltaTime;
               cell.speedY = remaining - delta;
               if(cell.speedY > 0.0F) {
                  float elapsed = cell.speedX + delta;
                  cell.speedX = elapsed;
                  // Advances one table entry per 0.03 of accumulated time and keeps the remainder:
                  // 0.035 moves one entry and leaves 0.005. At index 1000 it wraps to 0, and the
                  // offsets stay unchanged for this call.
                  if(elapsed > 0.03F) {
                     int frame = cell.valueC + 1;
                     cell.valueC = frame;
                     if(frame < 1000) {
                        cell.speedX = elapsed - 0.03F;
                        cell.valueA = CounterSprite.levelBuffer[cell.valueC];
                        cell.valueB = CounterSprite.scoreBuffer[cell.valueC];
                     } else {
                        cell.valueC = 0;
                     }
                  }

                  float offsetX = cell.valueA;
                  float offsetY = cell.valueB;
                  cell.mainSprite.setPosition(cell.posX + offsetX, cell.posY + offsetY);
                  if(cell.bonusSprite != null) {
                     cell.bonusSprite.setPosition(cell.posX + offsetX, cell.posY + offsetY);
                  }
               } else {
                  // Once the time is used up, the flag clears and both sprites snap back to the
                  // cell's base position, which makes the cell eligible for spawn again.
                  cell.flagEnabled = false;
                  cell.updateActive();
                  cell.mainSprite.setPosition(cell.posX + 0.0F, cell.posY + 0.0F);
                  if(cell.bonusSprite != null) {
                     cell.bonusSprite.setPosition(cell.posX + 0.0F, cell.posY + 0.0F);
                  }
               }
            }
         }

         ++column;
      }

   }
}
