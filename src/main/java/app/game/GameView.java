/*
 * SurfaceView that runs the game loop on its own thread. Each frame computes a clamped delta time,
 * then updates and draws either the in-game scene or the current menu screen into an offscreen
 * bitmap, and copies that bitmap to the surface. Touch events from the UI thread are written into
 * App.touchState, which the screens read during the loop. The thread starts when the surface is
 * created, stops and is joined when it is destroyed, and a touch restarts it if it is not alive.
 */
package app.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calnoria.eggshoot.global_platform;

import java.util.concurrent.locks.ReentrantLock;

import app.ads.AdUtils;
import game.fx.GameController;
import core.App;
import app.frames.Frames;
import globals.AdGlobalsHolder;

public final class GameView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
   public final Bitmap frameBitmap;
   public final SurfaceHolder holder;
   /**
    * It is volatile so that a false written from the UI thread is seen by the loop thread, which
    * then leaves its while loop.
    */
   public volatile boolean running;
   public Thread thread;
   public boolean surfaceReady = false;

   public GameView(Context context) {
      super(context);
      new ReentrantLock();
      this.holder = this.getHolder();
      this.holder.addCallback(this);
      this.running = false;
      this.thread = null;
      Gauge screenSize = AdUtils.getScreenSize();
      this.frameBitmap = MiscUtils.createArgbBitmap(screenSize.width, screenSize.height);
      // Drawing code uses this shared canvas, so every scene renders into frameBitmap, and run
      // copies that bitmap to the surface.
      global_platform.canvas = new Canvas(this.frameBitmap);
   }

   /**
    * Any running loop is stopped and joined before a new one starts, so at most one loop thread
    * runs. A failed join is ignored, and a new thread starts anyway.
    */
   public final void startThread() {
      if (this.running) {
         this.running = false;
         try {
            this.thread.join();
         } catch (Exception e) {
         }
      }

      if (!this.running) {
         this.running = true;
         this.thread = new Thread(this);
         this.thread.start();
      }

   }

   @Override
   public final void surfaceCreated(SurfaceHolder surfaceHolder) {
      // The loop starts before surfaceReady is set; run waits on holder.getSurface().isValid()
      // rather than on this flag.
      this.startThread();
      this.surfaceReady = true;
   }

   @Override
   public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
   }

   @Override
   public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
      // The loop stops before the surface goes, and surfaceCreated starts it again.
      this.surfaceReady = false;
      this.running = false;
      try {
         // This blocks the calling thread until run finishes its current frame and sees that
         // running is false.
         this.thread.join();
      } catch (Exception e) {
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      int action = event.getAction();
      GameController controller = App.controller;
      controller.getClass();
      TouchState touch = App.touchState;
      // Each event overwrites the latest point and phase. Setting finished to false marks the
      // event as not yet handled, and run checks that flag before sending 888.
      touch.start = x;
      touch.position = y;
      touch.phase = action;
      touch.finished = false;
      // Action 0 is MotionEvent.ACTION_DOWN, and its point is kept in speed and elapsed until the
      // next down.
      if (action == 0) {
         touch.speed = x;
         touch.elapsed = y;
      }

      Thread current;
      // A touch restarts the loop if its thread has died or was never started. The event is
      // consumed in either case.
      if (this.running && (current = this.thread) != null && current.isAlive()) {
         return true;
      } else {
         this.startThread();
         return true;
      }
   }

   @Override
   public final void run() {
      // The timer is seeded here so that the first frame's delta is measured only from the start
      // of the loop.
      AdGlobalsHolder.lastFrameTime = System.nanoTime();

      while(this.running) {
         // Without a valid surface the frame is skipped, and the loop polls again at once.
         if (!this.holder.getSurface().isValid()) {
            continue;
         }

         GameController controller = App.controller;
         controller.getClass();
         long now = System.nanoTime();
         // Nanoseconds become seconds here: 16,666,667 ns between frames gives 0.0167.
         float frameTime = App.deltaTime = (now - AdGlobalsHolder.lastFrameTime) / 1.0E9F;
         AdGlobalsHolder.lastFrameTime = now;
         // clamp long frames so the game does not jump ahead
         if ((double)frameTime > 0.05D) {
            // A 0.2 s stall therefore moves the game forward by only 0.05 s.
            App.deltaTime = 0.05F;
         }

         // In game, the FlyEggManager held in controller.extra updates and draws. If it is null,
         // nothing is drawn into the frame.
         if (((GameContext)App.controller.payload).inGame) {
            FlyEggManager manager = (FlyEggManager)controller.extra;
            if (manager != null) {
               manager.updateFrame();
               ((FlyEggManager)controller.extra).scene.drawScene();
            }
         } else {
            GameContext context = (GameContext)controller.payload;
            // paused marks a pending screen change, and currentLevel names the target. Each screen
            // is built and initialized once, then reused with some state refreshed on every visit.
            if (context.paused) {
               context.currentMode = context.currentLevel;
               switch(context.currentMode) {
               case 0:
                  if (context.modeMenuScreen == null) {
                     context.modeMenuScreen = new ModeMenuScreen();
                     context.modeMenuScreen.initState();
                  }

                  context.currentScreen = context.modeMenuScreen;
                  break;
               case 1:
                  if (context.difficultyScreen == null) {
                     context.difficultyScreen = new DifficultyScreen();
                     context.difficultyScreen.initState();
                  }

                  context.currentScreen = context.difficultyScreen;
                  break;
               case 2:
                  if (context.levelSelectScreen == null) {
                     context.levelSelectScreen = new LevelSelectScreen();
                     context.levelSelectScreen.initState();
                  }

                  context.currentScreen = context.levelSelectScreen;
                  break;
               case 3:
                  if (context.menuScreen == null) {
                     context.menuScreen = new OptionsScreen();
                     context.menuScreen.initState();
                  }

                  OptionsScreen options = context.menuScreen;
                  options.getClass();
                  // On each visit, newModeButton is set to show soundManager.enabled and
                  // musicButton to show the level HUD's dragging flag.
                  if (App.soundManager.enabled) {
                     options.newModeButton.setBitmap(options.layout.newModeOn);
                  } else {
                     options.newModeButton.setBitmap(options.layout.newModeOff);
                  }

                  if (AdGlobalsHolder.getLevel().hud.dragging) {
                     options.musicButton.setBitmap(options.layout.musicOn);
                  } else {
                     options.musicButton.setBitmap(options.layout.musicOff);
                  }

                  context.currentScreen = context.menuScreen;
                  break;
               case 4:
                  if (context.progressState == null) {
                     context.progressState = new HighscoreScreen();
                     context.progressState.initState();
                  }

                  HighscoreScreen highscores = context.progressState;
                  // On each visit the tables reload and the three display flags are reset.
                  highscores.highscoreTables.refresh();
                  ScoreDisplay panel = highscores.highscoreTables;
                  panel.loaded = false;
                  panel.showFast = false;
                  panel.showClassic = false;
                  context.currentScreen = context.progressState;
                  break;
               case 5:
                  context.currentScreen = null;
                  break;
               case 6:
                  if (context.eggSelectScreen == null) {
                     context.eggSelectScreen = new EggSelectScreen();
                     context.eggSelectScreen.initState();
                  }

                  EggSelectScreen eggSelect = context.eggSelectScreen;
                  eggSelect.getClass();
                  (eggSelect.eggOptions = Frames.getInstance()).getClass();
                  // The egg selection is read again from Frames on every visit, and then
                  // refreshSlots runs.
                  eggSelect.selectedType = Frames.getSelectedType();
                  eggSelect.refreshSlots();
                  context.currentScreen = context.eggSelectScreen;
                  break;
               case 8:
                  if (context.bonusScreen == null) {
                     context.bonusScreen = new BonusConfigScreen();
                     context.bonusScreen.initState();
                  }

                  context.currentScreen = context.bonusScreen;
                  break;
               default:
                  context.currentScreen = null;
                  break;
               }

               context.currentScreen.getClass();
               context.currentScreen.onEnter();
               // paused is cleared so that the switch and onEnter run only once per request.
               context.paused = false;
            }

            // Every frame, the current screen handles input through onExit and then draws.
            context.currentScreen.onExit();
            ((GameContext)controller.payload).currentScreen.drawScene();
         }

         GameState state = App.game;
         float value;
         // While muted and animating, timer runs until it passes score, and then resetAnimation is
         // called. While muted and not animating, target counts down; each time it runs out, 803
         // is sent and target restarts at 20 s, about 1200 frames at 60 fps.
         if (state.muted) {
            if (state.animating) {
               value = state.timer + App.deltaTime;
               state.timer = value;
               if (value > state.score) {
                  state.resetAnimation();
               }
            } else if (state.target > 0.0F) {
               state.target -= App.deltaTime;
            } else {
               AdUtils.sendWhat(803);
               state.target = 20.0F;
            }
         }

         value = state.delta + App.deltaTime;
         state.delta = value;
         // Once delta passes maxMoves and nothing is pending, elapsed counts down. Each time it
         // reaches zero, 804 is sent and elapsed reloads from combo.
         if (!state.pending && value > state.maxMoves) {
            if ((double)state.elapsed <= 0.0D) {
               AdUtils.sendWhat(804);
               state.elapsed = state.combo;
            } else {
               state.elapsed -= App.deltaTime;
            }
         }

         // The transition draws into frameBitmap last, so it lies over the screen before the
         // bitmap is copied.
         App.transition.draw();
         Canvas canvas = this.holder.lockCanvas();
         // lockCanvas can return null; that frame is then not shown, but the loop goes on.
         if (canvas != null) {
            canvas.drawBitmap(this.frameBitmap, 0.0F, 0.0F, null);
            this.holder.unlockCanvasAndPost(canvas);
         }

         // While hideDelay is positive it counts down and skips the 888 check. After that, 888
         // is sent on every frame whose touch is not handled.
         if (AdUtils.barsShown) {
            float remaining = AdUtils.hideDelay;
            if (remaining > 0.0F) {
               AdUtils.hideDelay = remaining - App.deltaTime;
               continue;
            }

            if (!App.touchState.finished) {
               AdUtils.sendWhat(888);
            }
         }
      }

   }
}
