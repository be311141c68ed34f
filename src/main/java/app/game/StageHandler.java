/*
 * Runs one play level whose drawing, pause, retry, share and setup all branch on the stage fixed
 * at construction. init prepares state, layers, score, projectile and aim, then binds owner to the
 * current screen from the global holder. drawScene layers the scene back to front, casting owner
 * to the screen type for the stage. Pause, retry and share restart the owner only for stages 0 and
 * 2, so any other value does nothing there. owner is set last in init and cleared by
 * releaseResources, so the other methods need init first.
 */
package app.game;

import android.graphics.Bitmap;

import com.calnoria.eggshoot.global_platform;

import core.App;
import globals.AdGlobalsHolder;

public final class StageHandler extends GameLevel {
   public FlyEggManager owner;
   // 0 = arcade, 1 = endless, anything else = regular play
   public final int stage;

   public StageHandler(int stage) {
      super();
      this.stage = stage;
   }

   @Override
   public final void drawScene() {
      // Each later draw paints over earlier ones, so the order of the calls is the stacking order.
      // Every branch ends with updateItems, resuming the score loops and notifyStopped.
      int mode = this.stage;
      int index = 0;
      switch(mode) {
      case 0:
         leftRightBackground.draw();
         // The scene's side columns. (This drew the game's background, which is this scene
         // itself.)
         background.render();
         ((ImageSprite)this.owner.overlay.payload).draw();
         this.owner.launcher.updateEggs();
         this.owner.spatialIndex.drawAll();
         ((ImageSprite)this.owner.hud.subject).draw();
         hud.drawBand();
         this.owner.fade.draw();
         this.owner.stage.updateAll();
         // A stage 0 owner that is not an ArcadeGamePlay fails here with a ClassCastException.
         ScoreStarBar panel = ((ArcadeGamePlay)this.owner).resultScreen;
         panel.scoreFill.draw();
         Mp3FrameHeader banner = panel.scoreBar;
         Bitmap bitmap = (Bitmap)banner.frameData;
         int srcWidth = banner.fill;
         int srcHeight = banner.samplesPerFrame;
         int left = banner.version;
         int top = banner.frameSize;
         int bottom = banner.sampleRate;
         // The source is the bitmap's top-left area, fill wide and samplesPerFrame tall. The
         // destination starts at (version, frameSize), has the same width and ends at sampleRate,
         // so its height is sampleRate minus frameSize. The image is stretched whenever that
         // height differs from samplesPerFrame.
         MiscUtils.rectSrc.set(0, 0, srcWidth, srcHeight);
         MiscUtils.rectDst.set(left, top, left + srcWidth, bottom);
         global_platform.canvas.drawBitmap(bitmap, MiscUtils.rectSrc, MiscUtils.rectDst, null);

         while(index < 3) {
            panel.stars[index].draw();
            ++index;
         }

         panel.canvasSprite.draw();
         ((ArcadeGamePlay)this.owner).drawStatus();
         this.updateItems();
         scoreCounter.resumeLoops();
         this.owner.notifyStopped();
         break;
      case 1:
         leftRightBackground.draw();
         background.render();
         this.owner.launcher.updateEggs();
         this.owner.spatialIndex.drawAll();
         ((ImageSprite)this.owner.hud.subject).draw();
         hud.drawBand();
         Ball ball = ((EndlessGamePlayScreen)this.owner).ball;
         // Ball parts are drawn only while the ball is alive, and body only before launch.
         if(ball.alive) {
            if(!ball.launched) {
               ball.body.draw();
            }

            ball.view.draw();
            ball.paddle.draw();
         }

         ThermometerView mover = ((EndlessGamePlayScreen)this.owner).mover;
         ButtonLayout moverUpper = mover.grayLayout;
         if(!moverUpper.pressed) {
            // Each button is drawn only while it is not pressed. The source is a strip height rows
            // tall ending at bottom; for example, bottom 100 and height 40 give rows 60 to 100.
            // The destination spans x to y across and width minus height to width down.
            MiscUtils.rectSrc.set(0, moverUpper.bottom - moverUpper.height, moverUpper.pad, moverUpper.bottom);
            MiscUtils.rectDst.set(moverUpper.x, moverUpper.width - moverUpper.height, moverUpper.y, moverUpper.width);
            global_platform.canvas.drawBitmap(moverUpper.icon, MiscUtils.rectSrc, MiscUtils.rectDst, null);
         }

         ButtonLayout moverLower = mover.redLayout;
         if(!moverLower.pressed) {
            MiscUtils.rectSrc.set(0, moverLower.bottom - moverLower.height, moverLower.pad, moverLower.bottom);
            MiscUtils.rectDst.set(moverLower.x, moverLower.width - moverLower.height, moverLower.y, moverLower.width);
            global_platform.canvas.drawBitmap(moverLower.icon, MiscUtils.rectSrc, MiscUtils.rectDst, null);
         }

         this.owner.fade.draw();
         this.owner.stage.updateAll();
         ((EndlessGamePlayScreen)this.owner).drawStatus();
         this.updateItems();
         scoreCounter.resumeLoops();
         this.owner.notifyStopped();
         break;
      default:
         leftRightBackground.draw();
         background.render();
         ((ImageSprite)this.owner.overlay.payload).draw();
         this.owner.launcher.updateEggs();
         this.owner.spatialIndex.drawAll();
         ((ImageSprite)this.owner.hud.subject).draw();
         hud.drawBand();
         ThermometerView animator = ((GamePlayScreen)this.owner).animator;
         ButtonLayout animatorUpper = animator.grayLayout;
         if(!animatorUpper.pressed) {
            MiscUtils.rectSrc.set(0, animatorUpper.bottom - animatorUpper.height, animatorUpper.pad, animatorUpper.bottom);
            MiscUtils.rectDst.set(animatorUpper.x, animatorUpper.width - animatorUpper.height, animatorUpper.y, animatorUpper.width);
            global_platform.canvas.drawBitmap(animatorUpper.icon, MiscUtils.rectSrc, MiscUtils.rectDst, null);
         }

         ButtonLayout animatorLower = animator.redLayout;
         if(!animatorLower.pressed) {
            MiscUtils.rectSrc.set(0, animatorLower.bottom - animatorLower.height, animatorLower.pad, animatorLower.bottom);
            MiscUtils.rectDst.set(animatorLower.x, animatorLower.width - animatorLower.height, animatorLower.y, animatorLower.width);
            global_platform.canvas.drawBitmap(animatorLower.icon, MiscUtils.rectSrc, MiscUtils.rectDst, null);
         }

         this.owner.fade.draw();
         ((GamePlayScreen)this.owner).levelInfo.result.draw();
         this.owner.stage.updateAll();
         ((GamePlayScreen)this.owner).drawStatus();
         this.updateItems();
         // The shot's image is drawn only while the shot is not enabled.
         EggSprite shot = this.shotProjectile;
         if(!shot.enabled) {
            shot.imageSprite.draw();
         }

         scoreCounter.resumeLoops();
         this.owner.notifyStopped();
      }

   }

   @Override
   public final void onPause() {
      // Moves App.currentIndex on with nextIndexWrapped before restarting; stage 1 and any other
      // value do nothing.
      int mode = this.stage;
      switch(mode) {
      case 0:
         ArcadeGamePlay arcade = (ArcadeGamePlay)this.owner;
         App.currentIndex = MiscUtils.nextIndexWrapped();
         arcade.restart();
         break;
      case 2:
         GamePlayScreen screen = (GamePlayScreen)this.owner;
         App.currentIndex = MiscUtils.nextIndexWrapped();
         screen.restart();
      }

   }

   @Override
   public final void releaseResources() {
      // Every branch releases the base resources and clears owner, so any later method that reads
      // owner fails until init runs again.
      switch(this.stage) {
      case 0:
         super.releaseResources();
         this.owner = null;
         break;
      case 1:
         super.releaseResources();
         this.owner = null;
         break;
      default:
         super.releaseResources();
         this.owner = null;
      }

   }

   @Override
   public final void onRetry() {
      int mode = this.stage;
      switch(mode) {
      case 0:
         ((ArcadeGamePlay)this.owner).restart();
         break;
      case 2:
         ((GamePlayScreen)this.owner).restart();
      }

   }

   @Override
   public final void onShare() {
      // Unlike onPause, this passes the index to advanceCounter before moving it on.
      int mode = this.stage;
      switch(mode) {
      case 0:
         ArcadeGamePlay arcade = (ArcadeGamePlay)this.owner;
         MiscUtils.advanceCounter(App.currentIndex);
         App.currentIndex = MiscUtils.nextIndexWrapped();
         arcade.restart();
         break;
      case 2:
         GamePlayScreen screen = (GamePlayScreen)this.owner;
         MiscUtils.advanceCounter(App.currentIndex);
         App.currentIndex = MiscUtils.nextIndexWrapped();
         screen.restart();
      }

   }

   @Override
   public final void updateAim() {
      // Every stage defers to the base aim update.
      switch(this.stage) {
      case 0:
         super.updateAim();
         break;
      case 1:
         super.updateAim();
         break;
      default:
         super.updateAim();
      }

   }

   public final void init() {
      // owner is assigned only after the base setup calls. Stage 1 takes inputHandler from
      // getScreen but owner from getEndlessScreen. The other stages cast the holder's screen and
      // throw a ClassCastException when it is of another type.
      int mode = this.stage;
      switch(mode) {
      case 0:
         this.initState();
         this.inputHandler = AdGlobalsHolder.getScreen();
         this.initLayers();
         this.initScore();
         this.spawnProjectile();
         this.centerAim();
         this.owner = (ArcadeGamePlay)AdGlobalsHolder.getScreen();
         break;
      case 1:
         this.initState();
         this.inputHandler = AdGlobalsHolder.getScreen();
         this.initState();
         this.initLayers();
         this.initScore();
         this.spawnProjectile();
         this.centerAim();
         this.owner = AdGlobalsHolder.getEndlessScreen();
         break;
      default:
         this.initState();
         this.inputHandler = AdGlobalsHolder.getScreen();
         this.initLayers();
         this.initScore();
         this.spawnProjectile();
         this.centerAim();
         this.owner = (GamePlayScreen)AdGlobalsHolder.getScreen();
      }

   }
}
