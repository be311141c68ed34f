package app.game;

import app.ads.AdUtils;
import com.google.android.gms.internal.ads.fm0;
import core.App;
import app.render.SpriteList;
import app.state.StateMachine;
import globals.AdGlobalsHolder;
import app.util.ByteEncoder;
import game.fx.GameController;

import java.util.ArrayList;

/*
 * GamePlay
 */
public final class GamePlayScreen extends FlyEggManager {
	/*** 상태 관련 필드 ***/
	public int tick;                // 틱 카운터 (9를 넘으면 0으로 초기화)
	public int bonus;               // 보너스 값

	/*** 애니메이션 관련 필드 ***/
	public float speed;             // 이동 값

	/*** 외부 객체 참조 필드 ***/
	public ThermometerView animator;

	public int stageTimeMs;         // 스테이지 시간 (밀리초 단위)
	public int bonusTimeMs;         // 보너스 시간 (밀리초 단위)
	public int screenWidth;

	public LevelInfo levelInfo;     // 레벨 공통 정보
	public int penalty;
	public SpriteList renderer;
	public Gauge startPoint;
	public Gauge endPoint;

	public StageHandler boardView;
	public EffectSpawner scorePanel;


	@Override
	public final void onStart() {
		float move = speed;

		App.soundManager.playSound(App.soundManager.stoneDropSoundId);

		Gauge tf = leftScrollGauge;
		tf.amount += move;
		// Adds speed to aimTrail x and sets its y to ten times speed.
		tf.rate = move * 10;
	}


	@Override
	public final void onFinish() {
		float move = speed;

		App.soundManager.playSound(App.soundManager.pushupSoundId);

		Gauge tf = rightScrollGauge;
		tf.amount += move;
		tf.rate = move;
	}


	@Override
	public final void onEggLaunched(MovingSprite gun){
		// The launched sprite is reset, given the frame from resolveMatches, then drawn.
		int gap = launcher.resolveMatches();

		gun.reset();

		gun.setFrame(gap);

		renderer.add(gun);
	}

	@Override
	public final void onStop() {
		// The animator sees 1 to 9. The tenth stop wraps tick to 0, pushes endPoint and plays the
		// ceiling sound.
		tick++;
		if(tick > 9){
			tick = 0;

			Gauge tf = endPoint;
			float move = speed;
			tf.amount = move;
			tf.rate = 10 * move;
			App.soundManager.playSound(App.soundManager.ceilDownSoundId);
		}

		animator.setValue(tick);
	}

	/***
 	* touch event
 	***/
	@Override
	public final void onTouchEvent(int x, int y) {
		super.onTouchEvent(x, y);
		// Marking the pointer moved makes updateFrame hand each frame to the gameplay state
		// started here.
		if(launcher.isClear()) {
			App.soundManager.playSound(App.soundManager.messageSoundId);
			stopwatch.moved = true;
			MiscUtils.advanceCounter(App.currentIndex);
			StateMachine smVo = stateMachine;
			LevelWonState ps = (LevelWonState)smVo.items;
			smVo.current = ps;
			ps.restart();
		}
	}

	@Override
	public final void resetGame() { super.resetGame(); }

	/***
 	* 리소스 release
 	***/
	@Override
	public final void releaseResources() {
		// Game Play 한판 종료 시 로그
		AdGlobalsHolder.log("PuzzleGamePlay - releaseHeapMemoryGamePlay", stopwatch.moved);

		// 메모리 관련 처리
		renderer = null;
		// Nothing else null-checks these fields, so restart and updateFrame must not run after
		// release.
		startPoint = null;
		endPoint = null;

		scorePanel.clear();
		scorePanel = null;

		boardView.releaseResources();
		boardView = null;

		ThermometerView animator = this.animator;
		// Both thermometer halves drop their owner link before the view itself is dropped.
		animator.grayLayout.icon = null;
		animator.grayLayout = null;
		animator.redLayout.icon = null;
		animator.redLayout = null;
		this.animator = null;


		LevelInfo info = levelInfo;
		info.result.dispose();
		info.result = null;

		levelInfo = null;
		// Runs after this class's fields are cleared, and pending ad objects are cleared last.
		super.releaseResources();

		AdUtils.clearAllPendingObjects();
	}

	/*
	 * 재시작 초기화
	 */
	@Override
	public final void restart() {
		super.restart();

		int width = screenWidth;
		launcher.resetCells();
		tick = 0;
		ThermometerView tv = animator;
		tv.currentPercent = 0;
		tv.targetPercent = 0;
		tv.overflow = false;

		tv = animator;
		tv.grayLayout.pressed = false;
		tv = animator;
		tv.redLayout.pressed = false;
		offset = 0;
		scene.scoreCounter.digits.setValue(0);
		scorePanel.timer = 0;

		// screenWidth serves both as the cannon x and as the sprite's second coordinate.
		GameController.offsetY = width;

		int halfScreenWidth = App.screenWidth / 2;
		ImageSprite sprite = (ImageSprite)overlay.payload;
		sprite.setPosition(halfScreenWidth, width);
		showAll();

		sprite = (ImageSprite)overlay.payload;
		sprite.setAlpha(255);

		AdUtils.loadTableFromAssets(App.gameMode, App.stage, App.currentIndex);
		int limitTime = App.limits[3];

		// Limits slots 3 and 4 are read after loading the table for the current mode, stage and
		// level, and are stored in ms. For example, 60 gives 60000.
		int movingTime = this.stageTimeMs = limitTime * 1000;

		this.bonusTimeMs = App.limits[4] * 1000;

		double cTime = movingTime;
		// The bonus is derived from the stage time at parameter 0.6.
		bonus = (int)ByteEncoder.bezier(cTime, cTime, cTime, cTime, 0.6);

		LevelInfo level = this.levelInfo;
		String levelStr = AdGlobalsHolder.buildScoreKey(App.gameMode, App.stage, App.currentIndex);
		// A positive stored value is shown in the result, and zero or less hides the result.
		if (App.hasKey(levelStr)) {
				App.putInt(levelStr, 0);
		}
		int storedLevel = App.readInt(levelStr);
		if (storedLevel > 0) {
			level.result.setValue(storedLevel);
			level.result.setHidden(false);
		} else {
			level.result.setHidden(true);
		}

		this.resetLauncher();

		launcher.setScroll(launcher.firstColumn, 0.0F);

		int boardTop = (int)launcher.topY();
		// For example, width 1080 and board top 900 give x 180, and margin 40 gives y 200.
		// The state machine begins only after the start point is set.
		int startX = this.screenWidth - boardTop;
		int margin = ScreenMetrics.getBottomMargin();

		Gauge startPos = this.startPoint;
		startPos.amount = startX;
		startPos.rate = 5 * margin;
		stateMachine.begin();
	}

	/*
	 * 업데이트할 프레임 설정
	 */
	@Override
	public final void updateFrame() {
		boardView.updateAim();
		super.updateFrame();
		float scroll = 0.0F;

		// Before the first move, the launcher scrolls by the lengths of trails whose x is
		// positive.
		if (stopwatch.moved) {
			PlayState state = (PlayState) stateMachine.current;
			if (state != null) {
				state.onUpdate();
			}
		} else {
			Gauge trail = startPoint;
			if (trail.amount > (float)0) {
				scroll = 0.0F + trail.take();
			}

			trail = endPoint;
			if (trail.amount > (float)0) {
				scroll += trail.take();
			}

			updateTrailScroll();
			launcher.scrollBy(scroll);
			overlay.updateWith(launcher);

			this.scorePanel.updateParticles();
			this.scorePanel.tick();

			PointerState pic = stopwatch;
			// Music updates only while pressed and not yet moved.
			boolean result = !pic.down || pic.moved ? false :  true;
			if (result) {
				musicPlayer.update();
			}
		}

		animator.animate();
	}

	/**
	 * Builds the Puzzle game once, when the mode is chosen: the scene, the board, the shared game
	 * parts, the ceiling, the shot thermometer, the best-score digits and the scroll gauges.
	 * restart then loads a level into it.
	 */
	public final void initialize() {
		StageHandler view = new StageHandler(2);
		boardView = view;
		scene = view;
		view.init();
		launcher = new BoardGrid();
		launcher.initBoard();
		App.prepareLevel();
		launcher.createBoard(120);
		setUpGame();

		musicPlayer = WaveController.create();
		overlay = GameController.createCeilingLayer();
		renderer = new SpriteList();

		// The ceiling, a stone and a push-up each move the board by one line.
		int cell = ScreenMetrics.getGridSpacing();
		speed = ScreenMetrics.getBottomMargin();
		// The ceiling hangs two eggs below the top; the board's top line starts just under it.
		screenWidth = cell * 2;
		startPoint = new Gauge();
		endPoint = new Gauge();

		// Every ninth shot the launcher egg turns into the bonus chosen on the bonus screen.
		Setting special = new Setting();
		special.visible = false;
		special.width = 0;
		special.height = 9;
		frameTimer = special;

		// The thermometer stands at the lower left and fills a ninth per shot, full on the ninth.
		ThermometerView meter = new ThermometerView();
		meter.load();
		meter.maxValue = 9;
		animator = meter;

		// The best score of the level, under the score at the upper right.
		ArrayList frames = new ArrayList();
		MiscUtils.loadFramesByHeight("number_score", 11, cell / 2, frames);
		levelInfo = new LevelInfo();
		levelInfo.result = new NumberDisplay();
		levelInfo.result.load(2, frames);
		levelInfo.result.setPosition(App.screenWidth - cell / 4, cell * 3 / 2);
		levelInfo.result.setColor(scene.scoreSprite);

		EffectSpawner wobble = new EffectSpawner();
		wobble.interval = 1.0f;
		wobble.pool = AdGlobalsHolder.getBoard();
		wobble.buffer = new fm0(5);
		wobble.count = 10;
		scorePanel = wobble;
	}
}
