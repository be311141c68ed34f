/*
 * Watches whether the board's first column has reached the danger line and counts down to game
 * over. update runs each frame. When the column first reaches the line, it starts a looping
 * warning sound, enables the controller and, in mode 0, adjusts the endless tracker's motion.
 * While enabled, it either stands down when the column drops back or calls onGameOver once elapsed
 * reaches 2.5. It blinks falling eggs by alternating activateTrack. Use create so that player,
 * track and triggerX are set.
 */
package app.game;

import core.App;
import globals.AdGlobalsHolder;
import core.ShotResolver;

public final class WaveController {
   public FlyEggManager player;
   public BoardGrid track;
   public boolean active;
   public float triggerX;
   public float elapsed;
   public float blinkTimer;
   public boolean blinkOn;
   public boolean enabled;

   public static WaveController create() {
      WaveController controller = new WaveController();
      controller.player = AdGlobalsHolder.getGame();
      controller.track = AdGlobalsHolder.getBoardGrid();
      // The danger line is the top of the bottom line: an egg whose lower edge reaches this y is
      // past it. (It read an x, the left edge of the screen bounds, which every column passed.)
      controller.triggerX = ShotResolver.lineY - ShotResolver.lineHeight / 2;
      return controller;
   }

   /**
    * enabled follows the argument. active records whether highlighting is on, so refreshCells runs
    * only on a change from true to false.
    */
   public final void setActive(boolean dangerous) {
      this.enabled = dangerous;
      if(dangerous) {
         this.active = true;
      } else {
         if(this.active) {
            this.track.refreshCells();
            this.active = false;
         }

         this.blinkOn = false;
      }

   }

   // Highlights the falling eggs in every column that has reached the trigger line.
   public final void activateTrack(boolean active) {
      if(active) {
         BoardGrid track = this.track;
         float triggerX = this.triggerX;

         // The loop stops at the first column whose lower edge is above triggerX, so only an
         // unbroken run of columns starting at firstColumn is affected. With triggerX 1500 and
         // eggSize 60, a columnY of 1470 reaches the line but 1469 does not.
         for(int column = track.firstColumn; column <= track.lastColumn; ++column) {
            int count = track.columnHeight(column);
            boolean reached;
            if(track.columnY[column] + track.eggSize / 2 >= triggerX) {
               reached = true;
            } else {
               reached = false;
            }

            if(!reached) {
               return;
            }

            // Rows run from 1 to columnHeight, so row 0 is never visited.
            for(int row = 1; row <= count; ++row) {
               Egg egg = track.cells[column][row];
               if(egg.falling) {
                  egg.hide();
               }
            }
         }

      } else {
         this.track.refreshCells();
      }
   }

   public final void update() {
      int fallingCount = 0;
      if(!this.enabled) {
         BoardGrid grid = this.track;
         boolean reached;
         // Only the first column is tested to decide whether the danger line has been reached.
         if(grid.columnY[grid.firstColumn] + grid.eggSize / 2 >= this.triggerX) {
            reached = true;
         } else {
            reached = false;
         }

         if(reached) {
            SoundManager sound = App.soundManager;
            if(sound.enabled) {
               int warningSound = sound.gameOverWarningSoundId;
               if(warningSound != -1) {
                  // The warning loops (-1) at volume 0.26. Its stream id is kept in currentStreamId so
                  // it can be stopped when the column drops back.
                  sound.currentStreamId = SoundManager.soundPool.play(warningSound, 0.26F, 0.26F, 0, -1, 1.0F);
               }
            }

            this.setActive(true);
            this.elapsed = 0.0F;
            this.blinkOn = false;
            this.blinkTimer = 0.0F;
            if(App.gameMode == 0) {
               Motion motion = ((EndlessGamePlayScreen)this.player).tracker.motion;
               // frames resets to 0 when velocity is not positive, and otherwise advances but
               // never past 2, so position needs at least three entries.
               if(motion.velocity <= 0.0F) {
                  motion.frames = 0;
               } else {
                  int next = motion.frames + 1;
                  if(next <= 2) {
                     motion.frames = next;
                  }
               }

               float base = motion.angle = motion.position[motion.frames];
               BoardGrid board = AdGlobalsHolder.getBoardGrid();
               int first = board.firstColumn;

               // Only the first three columns are counted for falling eggs.
               for(int col = first; col <= first + 2; ++col) {
                  int count = board.columnHeight(col);

                  for(int row = 1; row <= count; ++row) {
                     if(board.getCellAt(col, row).falling) {
                        ++fallingCount;
                     }
                  }
               }

               // Every three falling eggs add 0.01 to the angle. For example, 6 falling eggs add
               // 0.02 to the base value taken from position[frames].
               motion.angle = (float)fallingCount / 3.0F * 0.01F + base;
               motion.velocity = 40.0F;
            }
         }
      } else {
         BoardGrid grid = this.track;
         boolean reached = true;
         if(grid.columnY[grid.firstColumn] + grid.eggSize / 2 < this.triggerX) {
            reached = false;
         }

         if(!reached) {
            this.setActive(false);
            // The warning stream started above is stopped when the column drops back, unless its
            // id is -1.
            int sound = App.soundManager.currentStreamId;
            if(sound != -1) {
               SoundManager.soundPool.stop(sound);
            }
         } else {
            this.elapsed += App.deltaTime;
            // Game over fires once elapsed reaches 2.5 while the line is still reached.
            // setActive(false) runs first so that the highlighting is cleared.
            if(this.elapsed >= 2.5F) {
               this.setActive(false);
               this.player.onGameOver();
               return;
            }
         }
      }

      if(this.enabled) {
         this.blinkTimer += App.deltaTime;
         // blinkOn flips every 0.3, alternating between hiding the falling eggs and restoring them
         // with refreshCells.
         if(this.blinkTimer >= 0.3F) {
            this.blinkOn = !this.blinkOn;
            this.blinkTimer = 0.0F;
         }

         if(this.blinkOn) {
            this.activateTrack(true);
         } else {
            this.activateTrack(false);
         }
      }

   }
}
