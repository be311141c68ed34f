/*
 * Drives the end-of-level result sequence as a state machine advanced by onUpdate. The phases are:
 * intro rows scored one at a time, the board scrolling away, a score readout fading in, stars lit
 * one by one, and a bonus panel animating in. Once the intro phase ends, the best score and star
 * count are saved for game modes 1 and 3, and that star count is what the star phase lights.
 * restart tints the panel's four buttons, adds them to the scene, resets every phase and returns
 * to state 0. onExit updates the sprites and removes those same four buttons.
 */
package app.game;

import core.App;
import game.fx.GameController;
import game.fx.Level2;
import globals.AdGlobalsHolder;

public final class LevelWonState extends PlayState {
   public Plant levelStage;
   public CountdownState introPanel;
   public Value launchPanel;
   public TimedEffect resultPanel;
   public BrickRow bonusPanel;
   public ResultScreen lifeBar;
   public PauseMenu pauseMenu;
   public ImageSprite hud;
   public ResultLayout layout;

   @Override
   public final void onEnter() {
      this.hud.draw();
      Plant levelStage = this.levelStage;
      levelStage.sprite.draw();
      levelStage.pose.draw();
      ResultScreen lifeBar = this.lifeBar;
      for(int i = 0; i < 3; ++i) {
         lifeBar.stars[i].draw();
      }
   }

   @Override
   public final void onExit() {
      // The score readout has 12 digit sprites and the result screen has 3 stars, matching the
      // loops in restart and in onUpdate.
      this.hud.update();
      Plant levelStage = this.levelStage;
      levelStage.sprite.update();
      NumberDisplay pose = levelStage.pose;
      for(int i = 0; i < 12; ++i) {
         pose.digitSprites[i].update();
      }

      ResultScreen lifeBar = this.lifeBar;
      for(int i = 0; i < 3; ++i) {
         lifeBar.stars[i].update();
      }

      BrickRow bonusPanel = this.bonusPanel;
      SceneBase scene = AdGlobalsHolder.getScene();
      scene.removeItem(bonusPanel.normalButton);
      scene.removeItem(bonusPanel.pressedButton);
      scene.removeItem(bonusPanel.disabledButton);
      scene.removeItem(bonusPanel.selectedButton);
   }

   // Runs one step of the end-of-round sequence; each phase moves to the next when done.
   @Override
   public final void onUpdate() {
      switch(this.state) {
      case 0:
         ToggleState introBroadcast = this.introPanel;
         if(!introBroadcast.active) {
            introBroadcast.activate();
         }

         // Each timer fire scores at most one row. For example, rowY 1000, margin 100 and offsetY
         // 600 give updateScore calls at rows 1000, 900, 800 and 700, with delays of d, d+200,
         // d+400 and d+600. At 600, 600 - 50 is no longer above 600, so the phase is marked
         // pressed.
         if(this.introPanel.isActiveOnly()) {
            CountdownState levelIntro = this.introPanel;
            int rowHeight = ScreenMetrics.getBottomMargin();
            levelIntro.timer.advance(App.deltaTime);
            TimerState timer = levelIntro.timer;
            boolean fired;
            // The ready flag is consumed here, so each tick of the timer produces a single fire.
            if(timer.ready) {
               timer.ready = false;
               fired = true;
            } else {
               fired = false;
            }

            if(fired) {
               FlyEggManager game = AdGlobalsHolder.getGame();
               int currentRowHeight = ScreenMetrics.getBottomMargin();
               float offsetY = GameController.offsetY;
               int rowY = levelIntro.rowY;
               if(rowY - currentRowHeight / 2 > offsetY) {
                  // The type alternates between minX and maxX on every scored row, because started
                  // is flipped after each call.
                  int type = levelIntro.started ? levelIntro.minX : levelIntro.maxX;
                  game.updateScore(levelIntro.delay, type, rowY);
                  SoundManager sound = App.soundManager;
                  sound.playSound(sound.selectButtonSoundId);
                  levelIntro.delay += 200;
                  levelIntro.started ^= true;
                  // rowHeight was read before the timer advanced, and that is the value used to
                  // step upward.
                  levelIntro.rowY -= rowHeight;
               } else {
                  levelIntro.pressed = true;
               }
            }
         }

         if(this.introPanel.pressed) {
            // In mode 1, the best score is stored under a key built from mode, stage and index,
            // and only when it beats the value already read.
            if(App.gameMode == 1) {
               GamePlayScreen game = (GamePlayScreen)AdGlobalsHolder.getGame();
               int score = game.offset;
               String scoreKEY = AdGlobalsHolder.buildScoreKey(App.gameMode, App.stage, App.currentIndex);
               if(App.hasKey(scoreKEY)) {
                  App.putInt(scoreKEY, 0);
               }

               if(score > App.readInt(scoreKEY)) {
                  App.putInt(AdGlobalsHolder.buildScoreKey(App.gameMode, App.stage, App.currentIndex), score);
               }

               // Stars come from thresholds checked highest first. With bonus 1000, stageTimeMs
               // 2000 and bonusTimeMs 3000, an offset of 2500 gives 2, and 999 gives 0.
               long score2 = (long)game.offset;
               if(score2 >= (long)game.bonusTimeMs) {
                  game.penalty = 3;
               } else if(score2 >= (long)game.stageTimeMs) {
                  game.penalty = 2;
               } else if(score2 >= (long)game.bonus) {
                  game.penalty = 1;
               } else {
                  game.penalty = 0;
               }

               // The count is kept in penalty, which case 2 reads back to decide how many stars to
               // light.
               int stars = game.penalty;
               String starKEY = AdGlobalsHolder.buildStarKey(App.gameMode, App.stage, App.currentIndex);
               if(App.hasKey(starKEY)) {
                  App.putInt(starKEY, 0);
               }

               if(stars > App.readInt(starKEY)) {
                  App.putInt(AdGlobalsHolder.buildStarKey(App.gameMode, App.stage, App.currentIndex), stars);
               }
            }

            if(App.gameMode == 3) {
               ArcadeGamePlay arcade = (ArcadeGamePlay)AdGlobalsHolder.getGame();
               int score = arcade.offset;
               String scoreKEY = AdGlobalsHolder.buildScoreKey(App.gameMode, App.stage, App.currentIndex);
               if(App.hasKey(scoreKEY)) {
                  App.putInt(scoreKEY, 0);
               }

               if(score > App.readInt(scoreKEY)) {
                  App.putInt(AdGlobalsHolder.buildScoreKey(App.gameMode, App.stage, App.currentIndex), score);
               }

               // Arcade mode uses the same three-step ladder against bonusTime, timeLeft and
               // scoreLimit, and stores the count in elapsedFrames for case 2.
               long score2 = (long)arcade.offset;
               int stars;
               if(score2 >= arcade.bonusTime) {
                  stars = 3;
               } else if(score2 >= arcade.timeLeft) {
                  stars = 2;
               } else if(score2 >= arcade.scoreLimit) {
                  stars = 1;
               } else {
                  stars = 0;
               }

               arcade.elapsedFrames = stars;
               String starKEY = AdGlobalsHolder.buildStarKey(App.gameMode, App.stage, App.currentIndex);
               if(App.hasKey(starKEY)) {
                  App.putInt(starKEY, 0);
               }

               if(stars > App.readInt(starKEY)) {
                  App.putInt(AdGlobalsHolder.buildStarKey(App.gameMode, App.stage, App.currentIndex), stars);
               }
            }

            // Each phase change returns at once, so the next phase starts on the following update.
            this.state = 1;
            return;
         }
         break;
      case 1:
         Value launchPanel = this.launchPanel;
         if(!launchPanel.active) {
            launchPanel.activate();
         }

         if(this.launchPanel.isActiveOnly()) {
            Value panel = this.launchPanel;
            // The board and the controller's sprite move up by amount × deltaTime each update. For
            // example, amount 2000 and deltaTime 0.016 move them 32 units.
            float distance = panel.amount * App.deltaTime;
            GameController controller = GameController.getInstance();
            float newOffsetY = GameController.offsetY - distance;
            GameController.offsetY = newOffsetY;
            int centerX = App.screenWidth / 2;
            ((ImageSprite)controller.payload).setPosition(centerX, newOffsetY);
            AdGlobalsHolder.getBoardGrid().scrollBy(-distance);
            int screenHeight = App.screenHeight;
            // The phase ends once the offset passes half a screen above the top; on a 1920-high
            // screen that is below -960.
            if(GameController.offsetY < -screenHeight / 2) {
               panel.pressed = true;
            }
         }

         if(this.launchPanel.pressed) {
            this.state = 2;
            return;
         }
         break;
      case 2:
         TimedEffect resultPanel = this.resultPanel;
         if(!resultPanel.started) {
            // started guards this block, so the setup below runs only on the first update of the
            // phase.
            resultPanel.start(1.0F);
            PlayState.resetSession();
            ThermometerView meter = null;
            if(App.gameMode == 0) {
               meter = AdGlobalsHolder.getEndlessScreen().mover;
            } else if(App.gameMode == 1) {
               meter = ((GamePlayScreen)AdGlobalsHolder.getGame()).animator;
            }

            // The meter stays null outside modes 0 and 1, so only those modes mark its two layouts
            // pressed.
            if(meter != null) {
               meter.grayLayout.pressed = true;
               meter.redLayout.pressed = true;
            }

            this.levelStage.getClass();
            int score = AdGlobalsHolder.getGame().offset;
            // active2 is set true just before the test, so the hover bitmap is the one applied.
            this.levelStage.active2 = true;
            this.levelStage.pose.setValue(score);
            if(this.levelStage.active2) {
               this.levelStage.sprite.replaceImage(this.levelStage.hoverBitmap);
            } else {
               this.levelStage.sprite.replaceImage(this.levelStage.normalBitmap);
            }

            // The sprite and the number are centred as a pair. For example, screen width 1080,
            // sprite width 200 and number width 300 give a total of 500, a sprite x of 290 + 100 =
            // 390, and a number x of 390 + 100 + 150 = 640.
            int width = (int)(this.levelStage.sprite.width + this.levelStage.pose.width);
            float spriteX = (float)((App.screenWidth - width) / 2) + this.levelStage.sprite.width / 2.0F;
            this.levelStage.sprite.setPosition(spriteX, this.levelStage.frame);
            this.levelStage.pose.setPosition(spriteX + this.levelStage.sprite.width / 2.0F + this.levelStage.pose.width / 2.0F, this.levelStage.frame);
            // Both parts start fully transparent and fade in during case 3.
            this.levelStage.sprite.setAlpha(0);
            NumberDisplay pose = this.levelStage.pose;
            pose.state = 0;
            for(int i = 0; i < 12; ++i) {
               pose.digitSprites[i].setAlpha(pose.state);
            }

            boolean arcadeMode;
            if(App.gameMode == 3) {
               arcadeMode = true;
            } else {
               arcadeMode = false;
            }

            int result;
            if(arcadeMode) {
               result = ((ArcadeGamePlay)AdGlobalsHolder.getGame()).elapsedFrames;
            } else {
               result = ((GamePlayScreen)AdGlobalsHolder.getGame()).penalty;
            }

            // baseX receives the star count saved in case 0, and case 4 lights exactly that many
            // stars.
            this.lifeBar.baseX = result;
         }

         if(this.resultPanel.isRunning()) {
            this.resultPanel.tick();
         }

         if(this.resultPanel.finished) {
            this.state = 3;
            return;
         }
         break;
      case 3:
         if(!this.levelStage.active) {
            // The fade lasts offsetX = 1.0 in deltaTime units, starts at 0, and isSaved selects
            // fading in rather than out.
            ProgressState progress = this.levelStage.controller;
            progress.offsetX = 1.0F;
            progress.offsetY = 0.0F;
            progress.isSaved = true;
            progress.isActive = true;
            progress.isDone = false;
            this.levelStage.activate();
         }

         if(this.levelStage.isActiveOnly()) {
            ProgressState scoreFade = this.levelStage.controller;
            if(scoreFade.isActive && !scoreFade.isDone) {
               scoreFade.offsetY += App.deltaTime;
               // Clamping to offsetX makes the final alpha exactly 255 and marks the fade done.
               if(scoreFade.offsetY > scoreFade.offsetX) {
                  scoreFade.offsetY = scoreFade.offsetX;
                  scoreFade.isDone = true;
               }
            }

            int alpha;
            if(scoreFade.isSaved) {
               // Alpha grows with elapsed time. For example, offsetY 0.5 of 1.0 gives 127.
               alpha = (int)(scoreFade.offsetY / scoreFade.offsetX * 255.0F);
            } else {
               alpha = 255 - (int)(scoreFade.offsetY / scoreFade.offsetX * 255.0F);
            }

            this.levelStage.sprite.setAlpha(alpha);
            NumberDisplay pose = this.levelStage.pose;
            pose.state = alpha;
            for(int i = 0; i < 12; ++i) {
               pose.digitSprites[i].setAlpha(pose.state);
            }

            if(this.levelStage.controller.isDone) {
               this.levelStage.pressed = true;
            }

            // The stars take the sprite's state value, so they fade together with the score.
            int spriteAlpha = this.levelStage.sprite.state;
            ResultScreen results = this.lifeBar;
            for(int i = 0; i < 3; ++i) {
               results.stars[i].setAlpha(spriteAlpha);
            }
         }

         if(this.levelStage.pressed) {
            this.state = 4;
            return;
         }
         break;
      case 4:
         ToggleState livesBroadcast = this.lifeBar;
         if(!livesBroadcast.active) {
            livesBroadcast.activate();
         }

         if(this.lifeBar.isActiveOnly()) {
            ResultScreen results = this.lifeBar;
            results.timer.advance(App.deltaTime);
            TimerState starTimer = results.timer;
            boolean fired = false;
            if(starTimer.ready) {
               starTimer.ready = false;
               fired = true;
            }

            if(fired) {
               // Each fire lights the next star until shownCount reaches baseX. With baseX 2, the
               // first two fires light stars 0 and 1, and the third marks the phase pressed.
               int shown = results.shownCount;
               if(shown < results.baseX) {
                  results.stars[shown].setBitmapOnly(results.starOn);
                  SoundManager sound = App.soundManager;
                  sound.playSound(sound.selectButtonSoundId);
                  ++results.shownCount;
               } else {
                  results.pressed = true;
               }
            }
         }

         if(this.lifeBar.pressed) {
            this.state = 5;
            return;
         }
         break;
      case 5:
         // The bonus panel is reset and given a 1.0 duration only once, while its effect has not
         // started.
         if(!this.bonusPanel.buttonFx.started) {
            this.bonusPanel.reset(true);
            ProgressTimer bonus = this.bonusPanel.buttonFx;
            bonus.duration = 1.0F;
            bonus.started = true;
            bonus.finished = false;
         }

         boolean animating;
         if(this.bonusPanel.buttonFx.started && !this.bonusPanel.buttonFx.finished) {
            animating = true;
         } else {
            animating = false;
         }

         if(animating) {
            this.bonusPanel.buttonFx.update();
            BrickRow panel = this.bonusPanel;
            ProgressTimer buttonFx = panel.buttonFx;
            // Elapsed time over duration gives a progress from 0 to 1, which positions the panel
            // through interpolate.
            float progress = buttonFx.elapsed / buttonFx.duration;
            panel.interpolate(progress);
         }

         if(this.bonusPanel.buttonFx.finished) {
            // State 6 matches no case and case 5 falls into the empty default, so the sequence
            // idles there until restart sets state 0.
            this.state = 6;
         }
      default:
      }
   }

   /**
    * Clears every phase's started and active flags so the guards in onUpdate fire again.
    * interpolate(0) puts the bonus panel back at its start.
    */
   public final void resetAll() {
      this.introPanel.reset();
      this.launchPanel.reset();
      this.resultPanel.reset();
      this.hud.setAlpha(0);
      this.levelStage.reset();
      this.lifeBar.reset();
      BrickRow bonusPanel = this.bonusPanel;
      bonusPanel.interpolate(0.0F);
      ProgressTimer buttonFx = bonusPanel.buttonFx;
      buttonFx.started = false;
      buttonFx.finished = false;
      buttonFx.elapsed = 0.0F;
   }

   /**
    * Applies the scene's color filter to the HUD, score and stars, and registers the four bonus
    * buttons that onExit removes. resetAll must run before state 0 so that each phase starts
    * fresh.
    */
   public final void restart() {
      Level2 colorFilter = AdGlobalsHolder.getScene().colorFilter;
      this.hud.tick(colorFilter);
      this.levelStage.sprite.tick(colorFilter);
      this.levelStage.pose.setColor(colorFilter);
      ResultScreen lifeBar = this.lifeBar;
      for(int i = 0; i < 3; ++i) {
         lifeBar.stars[i].tick(colorFilter);
      }

      BrickRow bonusPanel = this.bonusPanel;
      SceneBase scene = AdGlobalsHolder.getScene();
      scene.addItem(bonusPanel.normalButton);
      scene.addItem(bonusPanel.pressedButton);
      scene.addItem(bonusPanel.disabledButton);
      scene.addItem(bonusPanel.selectedButton);
      this.resetAll();
      this.state = 0;
   }
}
