/*
 * finishIntro ticks the scene with the current Level2 and sets state 1, which starts onUpdate's
 * sequence. On its first frame in state 1, the tween starts for 6 s, the session is reset and the
 * game HUD's extra effect starts for 1 s. When the tween finishes, state 2 runs anim for 1 s. Once
 * anim finishes, the scene's alpha, the tween and anim are cleared before screen 4 is shown, so a
 * later finishIntro starts from zero.
 */
package app.game;

import core.App;
import globals.AdGlobalsHolder;
import game.fx.GameController;
import game.fx.Level2;

/**
 * The Time mode's won title: state 1 (6 s tween), then state 2 (1 s progress), then the app
 * switches to state 4.
 */
public final class TimeWonState extends PlayState {
    public ImageSprite scene;
    public ProgressTimer anim;
    public TimedEffect tween;

    @Override
    public final void onEnter() {
        this.scene.draw();
    }

    @Override
    public final void onExit() {
        this.scene.update();
    }

    @Override
    public final void onUpdate() {
        // Any state other than 1 or 2 does nothing here.
        int current = this.state;
        if (current != 1) {
            if (current == 2) {
                ProgressTimer progress = this.anim;
                // The started flag keeps this setup to one frame, so anim keeps its elapsed time
                // across frames.
                if (!progress.started) {
                    progress.duration = 1.0F;
                    progress.started = true;
                    progress.finished = false;
                }

                progress = this.anim;
                boolean running;
                if (progress.started && !progress.finished) {
                    running = true;
                } else {
                    running = false;
                }

                if (running) {
                    this.anim.update();
                }

                if (this.anim.finished) {
                    this.scene.setAlpha(0);
                    this.tween.reset();
                    progress = this.anim;
                    progress.started = false;
                    progress.finished = false;
                    progress.elapsed = 0.0F;
                    this.scene.update();
                    App.controller.switchScreen(4);
                }
            }
        } else {
            TimedEffect effect = this.tween;
            if (!effect.started) {
                effect.start(6.0F);
                PlayState.resetSession();
                ((TimedEffect)AdGlobalsHolder.getGame().hud.extra).start(1.0F);
            }

            if (this.tween.isRunning()) {
                this.tween.tick();
            }

            if (this.tween.finished) {
                this.state = 2;
            }
        }

    }

    public final void finishIntro() {
        Level2 level = AdGlobalsHolder.getScene().level;
        this.scene.tick(level);
        this.state = 1;
    }
}
