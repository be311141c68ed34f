package app.game;

import android.widget.RelativeLayout;

import app.adkit.AdBanner;
import app.ads.AdUtils;
import app.interstitial.FullScreenAd;

import java.util.ArrayList;

/***
 * 현재 상태 클래스
 ***/
public final class GameState {
	/*** 게임 진행 상태 데이터 ***/
	public int maxMoves;		// 최대 이동 횟수
	public int level;			// 레벨
	public int combo;			// 연속 콤보
	public int moves;			// 이동 횟수
	public int score;			// 점수
	public boolean animating;	// 애니메이션 중 여부
	public float timer;		// 타이머
	public float target;		// 목표 타이머
	public float elapsed;		// 경과 시간
	public float delta;		// 델타 값
	public boolean pending;	// 대기 여부

	public ArrayList items;	// 아이템 리스트
	public boolean muted;		// 음소거 상태

	public AdBanner scene;
	public RelativeLayout rootLayout;

	// 광고 관련
	public FullScreenAd adView;
	public String tag;
	public String label;

	/*** 애니메이션 리셋 ***/
	public final void resetAnimation() {
		AdUtils.sendWhat(806);
		animating = false;
		timer = 0;
	}

	/*** 타임아웃 체크 및 처리 ***/
	public final void checkTimeout(float remainingTime) {
		if(!pending) return;
		if(!(delta >= remainingTime)) return;

		AdUtils.sendWhat(801);
		pending = false;
		delta = 0;
		resetAnimation();

		target = level;
	}
}
