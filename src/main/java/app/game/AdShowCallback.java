/*
 * Drives the shared App.game state from ad display events: showing starts the animation, dismissal
 * resets it and copies moves into target, and a failed show sets target to 30.
 */
package app.game;

import app.adkit.AdContentCallback;
import app.adkit.AdFailure;
import app.ads.AdUtils;
import core.App;

/***
 * 광고 표시 이벤트에 따라 게임 상태 갱신
 ***/
public final class AdShowCallback extends AdContentCallback {

	@Override
	public final void onAdClicked() { }

	@Override
	public final void onAdFailedToShow(AdFailure error) { App.game.target = 30; }

	@Override
	public final void onAdImpression() { }

	@Override
	public final void onAdShown() {
		// The guard keeps a repeated shown event from resending 805 or restarting the timer.
		if (!App.game.animating) {
			AdUtils.sendWhat(805);
			App.game.animating = true;
			App.game.timer = 0;
		}
	}

	@Override
	public final void onAdDismissed() {
		App.game.resetAnimation();
		App.game.target = App.game.moves;
	}

	@Override
	public final void onAdSwiped() {}

}
