package app.game;

import android.view.View;

import app.ads.AdUtils;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

	/*** 시스템 UI 변화 감지 ***/
	@Override
	public final void onSystemUiVisibilityChange(int visibility) {
		// Bit 4 is View.SYSTEM_UI_FLAG_FULLSCREEN. Once it clears, ads are enabled at scale 1.
		if ((visibility & 4) == 0) {
			AdUtils.enabled = true;
			AdUtils.scaleFactor = 1.0F;
		}
	}
}
