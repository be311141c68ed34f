package app.game;

import app.adkit.AdFailure;
import core.App;
import app.interstitial.AdLoadListener;
import app.interstitial.FullScreenAd;

/**
 * 게임 광고 로드 리스너 클래스
 */
public final class AdCallback extends AdLoadListener {

	public final GameState owner;

	/**
	 * AdCallback에 owner을 추가
	 *
	 * @param owner 광고를 보관할 GameState
	 */
	public AdCallback(GameState owner) {
		super();
		this.owner = owner;
	}

	/**
	 * 광고 로드 실패 시 처리
	 *
	 * @param error 오류 정보
	 */
	@Override
	public final void onAdFailedToLoad(AdFailure error) {
		// Clearing pending keeps checkTimeout from acting.
		owner.adView = null;
		App.game.pending = false;
	}

	/**
	 * 광고 로드 완료 시 처리
	 *
	 * @param obj 로드된 광고
	 */
	@Override
	public final void onAdLoaded(Object obj) {
		// obj must be a FullScreenAd. pending is set on App.game, which may differ from owner.
		owner.adView = (FullScreenAd)obj;
		App.game.pending = true;
	}
}
