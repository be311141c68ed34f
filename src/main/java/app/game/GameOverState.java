/*
 * Runs a two-variant end-of-game sequence as a state machine in onUpdate. State 1 activates and
 * ticks the timer until it reports pressed, state 2 starts and ticks the tween, and state 3 runs a
 * progress timer. Variant 0 treats target as a ProgressTimer and, when it finishes, resets
 * everything and switches the controller to screen 4. Any other variant treats target as a
 * BrickRow: start adds the row's four buttons to the scene and onExit removes them. When the row's
 * button timer finishes, the state moves to 4. start sets state 1, which begins the sequence, and
 * reset zeroes the timer's match state, the tween, the scene's alpha and target's timer.
 */
package app.game;

import core.App;
import globals.AdGlobalsHolder;
import game.fx.GameController;
import game.fx.Level2;

public final class GameOverState extends PlayState {
    public ImageSprite scene;
    public BoardBreaker timer;
    public TimedEffect tween;
    /**
     * Cast by variant, as a ProgressTimer for 0 and as a BrickRow otherwise, so its type must
     * match variant or the casts throw ClassCastException.
     */
    public Object target;
    /**
     * Variant 0 selects the ProgressTimer path, and every other value selects the BrickRow path.
     */
    public final int variant;

    public GameOverState(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onEnter() {
        switch(this.variant) {
        case 0:
            this.scene.draw();
            break;
        default:
            this.scene.draw();
        }
    }

    @Override
    public final void onExit() {
        Object current;
        // Variant 0 resets before stopping, so the scene is left at alpha 0 with its timers
        // cleared. Other variants only stop, then take off the scene the four buttons that start
        // added.
        switch(this.variant) {
        case 0:
            this.reset();
            this.stop();
            break;
        default:
            this.stop();
            current = this.target;
            BrickRow row = (BrickRow)current;
            SceneBase host = AdGlobalsHolder.getScene();
            host.removeItem(row.pressedButton);
            host.removeItem(row.disabledButton);
            host.removeItem(row.normalButton);
            host.removeItem(row.selectedButton);
        }

    }

    @Override
    public final void onUpdate() {
        Object current;
        ProgressTimer progress;
        ProgressTimer active;
        switch(this.variant) {
        case 0:
            // States run in order: 1 waits on the timer, 2 plays the tween, 3 runs the progress
            // timer.
            switch(this.state) {
            case 1:
                this.runTimer();
                break;
            case 2:
                this.runTween();
                break;
            case 3:
                current = this.target;
                // The started flag limits this setup to one frame, so the 2 s timer is not
                // restarted and keeps its elapsed time.
                if (!((ProgressTimer)current).started) {
                    progress = (ProgressTimer)current;
                    progress.duration = 2.0F;
                    progress.started = true;
                    progress.finished = false;
                }

                active = (ProgressTimer)current;
                if (active.started && !active.finished) {
                    ((ProgressTimer)current).update();
                }

                // Case 3 falls through to an empty default, so nothing else runs after the switch
                // to screen 4.
                if (((ProgressTimer)current).finished) {
                    this.reset();
                    this.stop();
                    App.controller.switchScreen(4);
                }
            default:
            }
            break;
        default:
            switch(this.state) {
            case 1:
                this.runTimer();
                break;
            case 2:
                this.runTween();
                break;
            case 3:
                current = this.target;
                // The row is reset once, and its button timer is started for 1.5 s on the first
                // frame of state 3.
                if (!((BrickRow)current).buttonFx.started) {
                    BrickRow row = (BrickRow)current;
                    row.reset(false);
                    progress = ((BrickRow)this.target).buttonFx;
                    progress.duration = 1.5F;
                    progress.started = true;
                    progress.finished = false;
                }

                current = this.target;
                active = ((BrickRow)current).buttonFx;
                // Each frame passes interpolate the elapsed fraction; for example, 0.75 s of 1.5 s
                // gives 0.5.
                if (active.started && !active.finished) {
                    ((BrickRow)current).buttonFx.update();
                    ((BrickRow)current).interpolate(((BrickRow)current).buttonFx.elapsed / ((BrickRow)current).buttonFx.duration);
                }

                if (((BrickRow)this.target).buttonFx.finished) {
                    // State 4 matches no case, so later updates do nothing for this variant.
                    this.state = 4;
                }
            default:
            }
        }

    }

    /**
     * Activates the timer on the first call, ticks it while isActiveOnly holds, and moves to state
     * 2 once it reports pressed. Non-zero variants also start the active scene's extra effect for
     * 1 s at that moment.
     */
    public final void runTimer() {
        BoardBreaker stopwatch;
        switch(this.variant) {
        case 0:
            stopwatch = this.timer;
            if (!stopwatch.active) {
                stopwatch.activate();
            }

            if (this.timer.isActiveOnly()) {
                this.timer.tick();
            }

            if (this.timer.pressed) {
                this.state = 2;
            }
            break;
        default:
            stopwatch = this.timer;
            if (!stopwatch.active) {
                stopwatch.activate();
            }

            if (this.timer.isActiveOnly()) {
                this.timer.tick();
            }

            if (this.timer.pressed) {
                ((TimedEffect)GameController.getActiveScene().extra).start(1.0F);
                this.state = 2;
            }
        }

    }

    /**
     * Starts the tween on the first call, for 2 s in variant 0 and 1 s otherwise, and calls
     * PlayState.resetSession only then. It ticks the tween while it is running and moves to state
     * 3 when it finishes.
     */
    public final void runTween() {
        TimedEffect effect;
        switch(this.variant) {
        case 0:
            effect = this.tween;
            if (!effect.started) {
                effect.start(2.0F);
                PlayState.resetSession();
            }

            if (this.tween.isRunning()) {
                this.tween.tick();
            }

            if (this.tween.finished) {
                this.state = 3;
            }
            break;
        default:
            effect = this.tween;
            if (!effect.started) {
                effect.start(1.0F);
                PlayState.resetSession();
            }

            if (this.tween.isRunning()) {
                this.tween.tick();
            }

            if (this.tween.finished) {
                this.state = 3;
            }
        }

    }

    /**
     * Both variants clear the same timer and tween state; the BrickRow variant also interpolates
     * the row back to 0 before clearing its button timer.
     */
    public final void reset() {
        Object current;
        switch(this.variant) {
        case 0:
            BoardBreaker stopwatch = this.timer;
            stopwatch.reset();
            TimerState frame = stopwatch.matchState;
            frame.elapsed = 0.0F;
            frame.ready = false;
            this.scene.setAlpha(0);
            this.tween.reset();
            current = this.target;
            ProgressTimer progress = (ProgressTimer)current;
            progress.started = false;
            progress.finished = false;
            progress.elapsed = 0.0F;
            break;
        default:
            BoardBreaker rowStopwatch = this.timer;
            rowStopwatch.reset();
            TimerState rowFrame = rowStopwatch.matchState;
            rowFrame.elapsed = 0.0F;
            rowFrame.ready = false;
            this.tween.reset();
            this.scene.setAlpha(0);
            current = this.target;
            BrickRow row = (BrickRow)current;
            row.interpolate(0.0F);
            ProgressTimer buttonFx = row.buttonFx;
            buttonFx.started = false;
            buttonFx.finished = false;
            buttonFx.elapsed = 0.0F;
        }

    }

    public final void stop() {
        switch(this.variant) {
        case 0:
            this.scene.update();
            break;
        default:
            this.scene.update();
        }

    }

    /**
     * Variant 0 sets state 1, then ticks the scene with the current Level2.
     */
    public final void start() {
        Object current;
        switch(this.variant) {
        case 0:
            this.state = 1;
            Level2 level = AdGlobalsHolder.getScene().level;
            this.scene.tick(level);
            break;
        default:
            current = this.target;
            BrickRow row = (BrickRow)current;
            SceneBase host = AdGlobalsHolder.getScene();
            host.addItem(row.pressedButton);
            host.addItem(row.disabledButton);
            host.addItem(row.normalButton);
            host.addItem(row.selectedButton);
            // Resetting before state 1 means a repeated sequence starts from zero elapsed times
            // and an interpolation of 0.
            this.reset();
            this.state = 1;
        }

    }
}
