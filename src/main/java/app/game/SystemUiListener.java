package app.game;

import android.view.View;

import app.ads.AdUtils;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

	/*** 시스템 UI 변화 감지 ***/
	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		// The system bars came back: GameView hides them again after a second.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			AdUtils.barsShown = true;
			AdUtils.hideDelay = 1.0F;
		}
	}
}
