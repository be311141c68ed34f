/*
 * Runs the play screen frame by frame: bonus flyers that scale the points, short-lived effects
 * kept in pooled lists, the launcher eggs with their rolling hand-over, and shot eggs stepped
 * across the board until they hit something or leave it. setUpGame builds these objects and links
 * them into static holders and into a pipeline whose calculators, handlers and resolvers point
 * back at the board and the manager. The methods that use those objects need setUpGame to have run
 * first. updateFrame advances everything by App.deltaTime, and finished objects go back to pools
 * held on App. stopwatch.moved marks the round as stopped, and from then on the end screen in
 * stateMachine.current gets the updates. releaseResources expects resetGame to have emptied the
 * lists first.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Point;

import app.state.StateMachine;
import app.ads.AdUtils;
import com.calnoria.eggshoot.R;
import com.google.android.gms.internal.ads.fm0;
import app.util.ByteEncoder;
import core.ShotResolver;
import game.fx.GameController;
import game.fx.Level2;
import game.fx.Queue;
import game.fx.SpawnPipeline;
import game.fx.StateSlot;
import globals.AdGlobalsHolder;
import grid.GridPosition;
import core.App;
import spatial.SpatialIndex;
import ui.SafeArea;

import java.util.ArrayList;

/**
 * Core play screen: flying eggs, bonus flyers, effects and end screens.
 */
public abstract class FlyEggManager
{
  public BoardGrid launcher;
  /**
   * width is a count, height is the limit that count wraps at, and visible marks a spawn that was
   * put off until the main egg is free.
   */
  public Setting frameTimer;
  public Gauge leftScrollGauge;
  public Gauge rightScrollGauge;
  /**
   * down and moved come from input state, with moved meaning the round has stopped; pressure adds
   * up time while down is set and moved is not.
   */
  public PointerState stopwatch;
  public fm0 sprites;
  public MovingSprite currentEgg;
  public SpawnPipeline controller;
  public FadeLayer fade;
  /**
   * Running score total, built up by updateScore and shown through scene.scoreCounter.
   */
  public int offset;
  public GameLevel scene;
  /**
   * The bottom line of the play field: subject is its ImageSprite and extra is the TimedEffect
   * that updateFrame ticks and resetGame resets.
   */
  public ShotResolver hud;
  /**
   * Holds a ProgressState that sets the launcher fade alpha in updateFrame while it is active and
   * not done.
   */
  public StateSlot stateSlot;
  /**
   * Its items list holds the eggs in flight; resetGame and updateFrame move eggs from it to
   * App.movingSprites.
   */
  public SpatialIndex spatialIndex;
  /**
   * Owns the six effect lists (swimmers, pieces, sceneries, bullets, droplets, background layers)
   * that updateFrame animates and retires.
   */
  public StageManager stage;
  public WaveController musicPlayer;
  public GameController overlay;
  /**
   * End screens sit in separate slots chosen by game mode (base, source, items, target); current
   * is the one shown once the round stops.
   */
  public StateMachine stateMachine;

  /**
   * Counts calls in frameTimer.width, and each time the count reaches frameTimer.height it wraps
   * to zero and then either acts at once or puts the spawn off. It plays the state sound at once
   * only when the launcher is ready and its main egg is not active. Otherwise it sets
   * frameTimer.visible so that trySpawn runs it later. Example: with height 5 the fifth call takes
   * width from 4 to 5, meets the limit and resets it to 0.
   */
  public void advanceSpawnCounter()
  {
    Setting frameTimer = this.frameTimer;
    if(++frameTimer.width >= frameTimer.height)
    {
      frameTimer.width = 0;
      FadeLayer fadeLayer = this.fade;
      if(fadeLayer.ready)
      {
        if(!fadeLayer.mainEgg.active)
        {
          playStateSound();
        }
        else
        {
          frameTimer.visible = true;
        }
      }
      else
      {
        frameTimer.visible = true;
      }
    }
  }

  /**
   * Base points are 30 per multiplier unit plus 20 per counter unit. Once frameTimer.width reaches
   * 2 the base is doubled and 10 is added for each count beyond 2. Example: counter 3 and
   * multiplier 2 give 60 + 60 = 120; with width 1 the result stays 120, and with width 4 it
   * becomes 240 + 2 * 10 = 260.
   */
  public int calculatePoints(int counterValue, int multiplier)
  {
    int points = multiplier * 30 + counterValue * 20;
    int count = frameTimer.width;
    return count >= 2 ? points * 2 + (count - 2) * 10 : points;
  }

  /**
   * Re-enters the end screen, but only while stopwatch.moved is set; before the round stops
   * nothing happens.
   */
  public final void notifyStopped()
  {
    // Once stopped, current is the end screen, except after a result button that leaves the game.
    if(stopwatch.moved && stateMachine.current != null)
    {
      ((PlayState)stateMachine.current).onEnter();
    }
  }

  /**
   * Clears a round in place without freeing anything. The progress fade stops, every flying egg
   * and effect object goes back to its App pool, sounds and effects are reset, and last the round
   * is marked stopped and the end-screen machine is shown. Each list is walked from its last index
   * down, so removing an entry never shifts an entry still to be visited. The lists are left
   * empty, which releaseResources asserts.
   */
  public void resetGame()
  {
    ProgressState progress = (ProgressState)stateSlot.state;
    progress.isActive = false;
    progress.isDone = false;

    // return all flying eggs to the pool
    SpatialIndex index = spatialIndex;
    int size = ((ArrayList)index.items).size();
    while(--size >= 0)
    {
      // Each egg is detached and hidden before it goes into the shared pool, so a reused egg
      // starts out off its layer and invisible.
      MovingSprite egg = (MovingSprite)((ArrayList)index.items).get(size);
      egg.detach();
      int indexOf = ((ArrayList)index.items).indexOf(egg);
      ((ArrayList)index.items).remove(indexOf);
      egg.hide();
      App.movingSprites.add(egg);
    }

    StageManager stage = this.stage;
    int size1 = stage.swimmers.size();
    while(--size1 >= 0)
    {
      // Swimmers need no reset here; they go straight back to App.swimmers.
      Swimmer swimmer = (Swimmer)stage.swimmers.get(size1);
      App.swimmers.add(swimmer);
      stage.swimmers.remove(size1);
    }
    int size2 = stage.pieces.size();
    while(--size2 >= 0)
    {
      // Pieces are detached and hidden the same way the finished-piece pass in updateFrame does
      // it.
      SelectionCell piece = (SelectionCell)stage.pieces.get(size2);
      piece.sprite.detach();
      piece.sprite.hide();
      App.selectionCellPool.add(piece);
      stage.pieces.remove(size2);
    }
    int size3 = stage.sceneries.size();
    while(--size3 >= 0)
    {
      SceneBackground scenery = (SceneBackground)stage.sceneries.get(size3);
      // Scenery is returned in its start state (toggled on, timers at zero, not finished), the
      // same reset updateFrame applies when a scenery finishes.
      scenery.toggled = true;
      scenery.blinkTime = 0.0f;
      scenery.finished = false;
      scenery.time = 0.0f;
      App.sceneBackgroundPool.add(scenery);
      stage.sceneries.remove(size3);
    }
    int size4 = stage.bullets.size();
    while(--size4 >= 0)
    {
      // Bullets, droplets and background layers have their sprite updated once before pooling, as
      // in their finished passes in updateFrame.
      Bullet bullet = (Bullet)stage.bullets.get(size4);
      bullet.body.update();
      App.bulletPool.add(bullet);
      stage.bullets.remove(size4);
    }
    int size5 = stage.droplets.size();
    while(--size5 >= 0)
    {
      Droplet droplet = (Droplet)stage.droplets.get(size5);
      droplet.sprite.update();
      App.droplets.add(droplet);
      stage.droplets.remove(size5);
    }
    int size6 = stage.backgroundLayers.size();
    while(--size6 >= 0)
    {
      BackgroundLayer layer = (BackgroundLayer)stage.backgroundLayers.get(size6);
      layer.sprite.update();
      App.layerPool.add(layer);
      stage.backgroundLayers.remove(size6);
    }

    sprites.j();
    WaveController player = musicPlayer;
    // Music may be absent. When it is present it is switched off, and any stream the sound manager
    // still reports, meaning a value other than -1, is stopped.
    if(player != null)
    {
      player.setActive(false);
      int stream = App.soundManager.currentStreamId;
      if(stream != -1)
      {
        SoundManager.soundPool.stop(stream);
      }
    }
    ((TimedEffect)this.hud.extra).reset();
    ((ImageSprite)this.hud.subject).setAlpha(255);
    // The overlay is optional, so its effect is reset only when it exists.
    GameController overlay = this.overlay;
    if(overlay != null)
    {
      ((TimedEffect)overlay.effect).reset();
    }
    // With moved set, updateStopwatch stops adding pressure, hit tests in updateFrame stop, and
    // updateFrame starts forwarding updates to the current end screen.
    stopwatch.moved = true;
    stateMachine.show();
  }

  /**
   * Builds every object this manager owns and fills the static holders that the pipeline, hit and
   * ball code read. The results depend on App.gameMode and App.stage, so both must hold this
   * round's values before the call. Any Throwable is rethrown unchecked through rethrow, so
   * checked exceptions from the loaders escape without a throws clause.
   */
  public final void setUpGame()
  {
    try
    {
      fm0 spriteList = new fm0(4);
      spriteList.k = new ArrayList<>();
      this.sprites = spriteList;

      // The stopwatch starts with down and moved cleared and pressure at zero, which counts as a
      // running round.
      PointerState watch = new PointerState();
      watch.down = false;
      watch.moved = false;
      watch.pressure = 0.0f;
      stopwatch = watch;

      SpatialIndex index = new SpatialIndex(7, 0);
      index.items = new ArrayList<>();
      spatialIndex = index;

      // The egg template is built once and then shared through App; later calls skip this.
      if(!App.eggTemplateReady)
      {
        (App.eggTemplate = new MovingSprite()).init();
        App.eggTemplateReady = true;
      }

      StageManager stageManager = new StageManager();
      stageManager.board = AdGlobalsHolder.getBoard();
      stageManager.swimmers = new ArrayList<>();
      stageManager.pieces = new ArrayList<>();
      stageManager.sceneries = new ArrayList<>();
      stageManager.bullets = new ArrayList<>();
      stageManager.droplets = new ArrayList<>();
      stageManager.backgroundLayers = new ArrayList<>();
      stageManager.effectLayer = AdGlobalsHolder.getLayers().effectLayer;
      this.stage = stageManager;

      // The first pipeline stage owns the ScoreCalculator that scoring and the ball code read.
      SpawnPipeline pipeline = new SpawnPipeline(2);
      this.controller = pipeline;
      pipeline.owner = new ScoreCalculator();
      StageManager managerStage = AdGlobalsHolder.getManager().stage;
      ScoreCalculator calculator = (ScoreCalculator)pipeline.owner;
      // Stage 1 uses 500 base points; every other stage uses 200.
      calculator.basePoints = App.stage == 1 ? 500 : 200;
      calculator.manager = AdGlobalsHolder.getManager();
      calculator.board = AdGlobalsHolder.getBoard();
      calculator.stage = managerStage;
      calculator.sprites = calculator.manager.sprites;
      // Mode 2 turns score text off; every other mode shows it.
      if(App.gameMode == 2)
      {
        calculator.showText = false;
      }
      else
      {
        calculator.showText = true;
      }

      // A second stage is chained behind the first. Its next is a ShotResolver that holds the same
      // calculator plus the manager's stage and the manager, and updateFrame reaches it through
      // App.pipeline to burst eggs and remove broken cells.
      SpawnPipeline next = new SpawnPipeline(1);
      pipeline.next = next;
      ScoreCalculator nextCalculator = (ScoreCalculator)pipeline.owner;
      ShotResolver resolver = new ShotResolver(10, 0);
      next.next = resolver;
      resolver.subject = nextCalculator;
      resolver.resource = AdGlobalsHolder.getManager().stage;
      resolver.extra = AdGlobalsHolder.getManager();
      next.handler = AdGlobalsHolder.getBoard();
      next.state = nextCalculator;
      next.owner = AdGlobalsHolder.getManager();
      // The static queue and visited index are created together, and only when the queue is still
      // null.
      if(AdUtils.queue == null)
      {
        AdUtils.queue = new Queue(1);
        AdUtils.visited = new SpatialIndex(6);
      }
      next.target = new ArrayList<>();
      next.items = new ArrayList<>();

      // aim is the StateMachine that updateFrame calls attach on. Its target GridPosition is
      // overwritten with the located cell for every egg tested, so it holds no state between eggs.
      StateMachine aim = new StateMachine(1, 0);
      pipeline.handler = aim;
      SpawnPipeline aimPipeline = (SpawnPipeline)pipeline.next;
      aim.target = new GridPosition(null);
      aim.items = new ArrayList<>();
      aim.base = AdGlobalsHolder.getBoard();
      aim.source = aimPipeline;
      aim.current = AdGlobalsHolder.getManager();
      // updateFrame reads the board through target, the eggs in flight through items, and the stop
      // flag through state, which is the current PointerState.
      pipeline.target = AdGlobalsHolder.getBoard();
      pipeline.items = AdGlobalsHolder.getManager().spatialIndex;
      pipeline.state = PointerState.getCurrent();

      // The pending and removed lists are created once per process; an existing sharedIndex is
      // kept.
      if(!App.listsReady)
      {
        App.pendingCells = new ArrayList<>();
        App.removedCells = new ArrayList<>();
        App.pendingIndex = new SpatialIndex(6);
        App.removedIndex = new SpatialIndex(6);
        if(App.sharedIndex == null)
        {
          App.sharedIndex = new SpatialIndex(6);
        }
        App.listsReady = true;
      }
      App.board = AdGlobalsHolder.getBoard();

      // the ball target is only used in game type 0
      ScoreCalculator ballCalculator = (ScoreCalculator)pipeline.owner;
      // MiscUtils.isPriced is the flag updateFrame checks before testing eggs against the ball.
      // The cached ball, screen, resolver and calculator are filled only in mode 0 and left as
      // they were in other modes.
      if(App.gameMode == 0)
      {
        MiscUtils.isPriced = true;
        MiscUtils.cachedHolder = Ball.getInstance();
        MiscUtils.sharedState = AdGlobalsHolder.getEndlessScreen();
        MiscUtils.sharedCache = (ShotResolver)((SpawnPipeline)AdGlobalsHolder.getManager().controller.next).next;
        MiscUtils.sharedRenderer = ballCalculator;
      }
      else
      {
        MiscUtils.isPriced = false;
      }

      // The hit list and App.pipeline feed the break-on-hit path in updateFrame, which collects
      // cells into App.hitCells and expands them through this pipeline's items.
      SpawnPipeline hitPipeline = (SpawnPipeline)pipeline.next;
      if(!App.hitListReady)
      {
        App.hitCells = new ArrayList<>();
        App.hitListReady = true;
      }
      App.pipeline = hitPipeline;
      App.hitBoard = AdGlobalsHolder.getBoard();
      int type = App.gameMode;
      // Modes 1 and 3 break matching cells when an egg touches them; all other modes leave
      // breakOnHit off.
      if(type != 1 && type != 3)
      {
        App.breakOnHit = false;
      }
      else
      {
        App.breakOnHit = true;
      }
      AdUtils.board = AdGlobalsHolder.getBoard();
      // cellSize is the top margin, which updateFrame scales by 0.85 to get the reach for ball
      // hits.
      AdUtils.cellSize = ScreenMetrics.getTopMargin();

      // The fade layer holds the three launcher eggs: main sits at the main touch point, next sits
      // at the next point, and rolling starts hidden and only shows during the roll in
      // updateFrame.
      FadeLayer fadeLayer = new FadeLayer();
      if(TouchPoints.instance == null)
      {
        TouchPoints.instance = new TouchPoints();
      }
      fadeLayer.points = TouchPoints.instance;
      // The roll from the next spot to the main spot takes 0.25 seconds.
      fadeLayer.duration = 0.25f;
      (fadeLayer.mainEgg = new MovingSprite()).init();
      (fadeLayer.nextEgg = new MovingSprite()).init();
      (fadeLayer.rollingEgg = new MovingSprite()).init();
      fadeLayer.rollingEgg.hide();
      fadeLayer.mainEgg.setFrame(0);
      fadeLayer.nextEgg.setFrame(0);
      fadeLayer.rollingEgg.setFrame(0);
      fadeLayer.manager = AdGlobalsHolder.getManager();
      MovingSprite mainEgg = fadeLayer.mainEgg;
      TouchPoints mainPoints = fadeLayer.points;
      mainEgg.setPosition(mainPoints.mainX, mainPoints.mainY);
      MovingSprite nextEgg = fadeLayer.nextEgg;
      TouchPoints nextPoints = fadeLayer.points;
      nextEgg.setPosition(nextPoints.nextX, nextPoints.nextY);

      // The trail origin sits up and to the right of the main egg by 0.4 of the top margin; with a
      // margin of 100 it is 40 px right and 40 px up.
      SpawnInfo path = new SpawnInfo();
      fadeLayer.path = path;
      path.stage = AdGlobalsHolder.getManager().stage;
      if(TouchPoints.instance == null)
      {
        TouchPoints.instance = new TouchPoints();
      }
      TouchPoints touchPoints = TouchPoints.instance;
      float startX = touchPoints.mainX;
      float startY = touchPoints.mainY;
      float offset = ScreenMetrics.getTopMargin() * 0.4f;
      path.x = startX + offset;
      path.y = startY - offset;

      // All three eggs are added to the same egg layer, so hiding and showing them is enough to
      // swap which egg is seen.
      Level2 eggLayer = AdGlobalsHolder.getLayers().eggLayer;
      fadeLayer.mainEgg.addToLayer(eggLayer);
      fadeLayer.nextEgg.addToLayer(eggLayer);
      fadeLayer.rollingEgg.addToLayer(eggLayer);
      this.fade = fadeLayer;

      (stateSlot = new StateSlot(5, 0)).state = new ProgressState();
      leftScrollGauge = new Gauge();
      this.rightScrollGauge = new Gauge();

      // bottom line of the play field
      ShotResolver line = new ShotResolver(9, 0);
      Bitmap bitmap = MiscUtils.loadBitmapSized(ShotResolver.lineWidth, ShotResolver.lineHeight, "bottom_line");
      line.resource = bitmap;
      ImageSprite lineSprite = new ImageSprite();
      line.subject = lineSprite;
      int width = App.screenWidth;
      lineSprite.setImageAndReset(bitmap);
      ((ImageSprite)line.subject).setPosition(width / 2, ShotResolver.lineY);
      TimedEffect effect = new TimedEffect();
      line.extra = effect;
      effect.sprite = (ImageSprite)line.subject;
      Level2 lineLayer = AdGlobalsHolder.getLayers().lineLayer;
      ((ImageSprite)line.subject).tick(lineLayer);
      hud = line;

      // end screens depend on the game type
      StateMachine screens = new StateMachine(2, 0);
      stateMachine = screens;
      int mode = App.gameMode;
      // The labeled block picks end screens by mode. Mode 0 gets one game-over screen in base,
      // mode 2 gets a time-won screen in source, modes 1 and 3 share a level-won result in items
      // and a game-over screen in target, and any other mode gets none.
      endScreens:
      {
        if(mode != 0)
        {
          if(mode != 1)
          {
            if(mode == 2)
            {
              TimeWonState wonScreen = new TimeWonState();
              screens.source = wonScreen;
              String text = App.getString(R.string.STR_END_WON);
              int baseline = SafeArea.topInset();
              double height = App.screenHeight;
              ImageSprite title = MiscUtils.createText(text, baseline + (int)ByteEncoder.multiply(height, height, height, height, height, 0.2));
              wonScreen.scene = title;
              (wonScreen.tween = new TimedEffect()).sprite = title;
              wonScreen.anim = new ProgressTimer();
              // The title starts fully transparent and its tween and timer are reset, so the
              // screen fades in from the start when shown.
              title.setAlpha(0);
              wonScreen.tween.reset();
              ProgressTimer fadeState = wonScreen.anim;
              fadeState.started = false;
              fadeState.finished = false;
              fadeState.elapsed = 0.0f;
              break endScreens;
            }
            if(mode != 3)
            {
              break endScreens;
            }
          }
          LevelWonState result = new LevelWonState();
          screens.items = result;
          ResultLayout layout = new ResultLayout();
          result.layout = layout;
          // titleHeight is 1.5 base units and scoreHeight is one base unit.
          int unit = App.baseSize;
          double unitSize = App.baseSize;
          layout.titleHeight = (int)(unitSize * 1.5);
          layout.scoreHeight = unit;
          double starUnit = unit;
          int starSize = (int)ByteEncoder.multiplyAll(starUnit, starUnit, starUnit, starUnit, starUnit, starUnit, 1.2);
          layout.starSize = starSize;
          Bitmap starBitmap = MiscUtils.loadAssetBitmap("clear_star_on");
          // The star width keeps the bitmap's aspect ratio at height starSize; a 200 by 180 bitmap
          // at starSize 90 gives 200 * 90 / 180 = 100.
          int starWidth = starBitmap.getWidth() * starSize / starBitmap.getHeight();
          layout.starWidth = starWidth;
          double gapBase = starWidth;
          // Three stars plus two gaps of 0.3 star width make up the row, and starsX is the centre
          // of the first star. Example: screen 1080 and starWidth 100 give gap 30, row 360, and
          // starsX = (1080 - 360) / 2 + 50 = 410.
          float rowWidth = (layout.starGap = (int)(gapBase * 0.3)) * 2.0f + starWidth * 3;
          layout.starsX = (int)((App.screenWidth - rowWidth) / 2.0f + starWidth / 2);
          // Rows stack down from the title. The score centre is half the title height plus
          // starSize below titleY, plus half the score height. The star centre is another half
          // score height plus starSize lower.
          int titleY = layout.titleY = SafeArea.topInset() + (int)(unit * 2.0f);
          int scoreTop = layout.titleHeight / 2 + titleY + starSize;
          int halfScore = layout.scoreHeight / 2;
          layout.starsY = halfScore + (layout.scoreY = scoreTop + halfScore) + starSize;

          CountdownState sparkle = new CountdownState();
          result.introPanel = sparkle;
          (sparkle.timer = new TimerState()).interval = 0.1f;
          int screenWidth = App.screenWidth;
          int eggSize = ScreenMetrics.getTopMargin();
          int center = screenWidth / 2;
          int spread = eggSize * 3;
          sparkle.minX = center - spread;
          sparkle.maxX = center + spread;
          sparkle.reset();

          Value counter = new Value();
          result.launchPanel = counter;
          // The launch counter covers ten base units.
          counter.amount = App.baseSize * 10;
          counter.reset();

          ImageSprite resultTitle = result.hud = MiscUtils.createText(App.getString(R.string.STR_END_WON), result.layout.titleY);
          (result.resultPanel = new TimedEffect()).sprite = resultTitle;

          Plant scoreBoard = new Plant();
          result.levelStage = scoreBoard;
          ResultLayout scoreLayout = result.layout;
          int textHeight = scoreLayout.scoreHeight;
          scoreBoard.frame = scoreLayout.scoreY;
          scoreBoard.normalBitmap = AdGlobalsHolder.createTextBitmap(App.getString(R.string.STR_SCORE_TEXT), textHeight);
          scoreBoard.hoverBitmap = AdGlobalsHolder.createTextBitmap(App.getString(R.string.STR_HIGHSCORE_TEXT_SHORT), textHeight);
          (scoreBoard.sprite = new ImageSprite()).setImageAndReset(scoreBoard.normalBitmap);
          // Digit bitmaps go in order from 0 to 9, so a list index is the digit it draws, all
          // rendered at the score text height.
          ArrayList list = new ArrayList<>();
          for(int digit = 0; digit < 10; digit++)
          {
            list.add(AdGlobalsHolder.createTextBitmap(MiscUtils.formatString("%d", digit), textHeight));
          }
          (scoreBoard.pose = new NumberDisplay()).load(0, list);
          scoreBoard.controller = new ProgressState();
          list.clear();

          ResultScreen stars = new ResultScreen();
          result.lifeBar = stars;
          ResultLayout starLayout = result.layout;
          stars.layout = starLayout;
          int starsY = starLayout.starsY;
          int starBitmapSize = starLayout.starSize;
          stars.starOn = MiscUtils.loadBitmapByHeight("clear_star_on", starBitmapSize);
          stars.starOff = MiscUtils.loadBitmapByHeight("clear_star_off", starBitmapSize);
          // All three stars start with the off bitmap and are spaced by star width plus gap from
          // starsX; with the numbers above they sit at 410, 540 and 670.
          for(int star = 0; star < 3; star++)
          {
            ImageSprite starSprite = new ImageSprite();
            starSprite.setImageAndReset(stars.starOff);
            ResultLayout rowLayout = stars.layout;
            float firstX = rowLayout.starsX;
            starSprite.setPosition((int)((rowLayout.starWidth + rowLayout.starGap) * star + firstX), starsY);
            stars.stars[star] = starSprite;
          }
          (stars.timer = new TimerState()).interval = 0.5f;
          stars.reset();
          result.bonusPanel = BrickRow.create();
          result.resetAll();

          // This game-over screen, used by onGameOver, steps its board breaker every 0.05 s.
          GameOverState gameOver = new GameOverState(1);
          screens.target = gameOver;
          ImageSprite gameOverTitle = gameOver.scene = MiscUtils.createText(App.getString(R.string.STR_END_GAMEOVER), SafeArea.topInset() + (int)(App.baseSize * 2.0f));
          (gameOver.tween = new TimedEffect()).sprite = gameOverTitle;
          BoardBreaker shaker = new BoardBreaker();
          gameOver.timer = shaker;
          shaker.board = AdGlobalsHolder.getBoard();
          (shaker.matchState = new TimerState()).interval = 0.05f;
          gameOver.target = BrickRow.create();
          gameOver.reset();
        }
        else
        {
          // Mode 0 keeps its game-over screen in base, with a ProgressTimer as target instead of a
          // brick row.
          GameOverState gameOver = new GameOverState(0);
          screens.base = gameOver;
          gameOver.timer = new BoardBreaker();
          gameOver.scene = new ImageSprite();
          String text = App.getString(R.string.STR_END_GAMEOVER);
          int textUnit = App.baseSize;
          ImageSprite title = gameOver.scene = MiscUtils.createText(text, SafeArea.topInset() + (int)(textUnit * 2.0f));
          (gameOver.tween = new TimedEffect()).sprite = title;
          gameOver.target = new ProgressTimer();
          BoardBreaker shaker = gameOver.timer;
          shaker.board = AdGlobalsHolder.getBoard();
          (shaker.matchState = new TimerState()).interval = 0.05f;
          gameOver.reset();
        }
      }
      (currentEgg = new MovingSprite()).init();
    }
    catch(Throwable undeclared)
    {
      // rethrow always throws, so this line only satisfies the compiler's need for a throw
      // statement.
      throw rethrow(undeclared);
    }
  }

  /**
   * Fills both launcher slots through the subclass. onEggLaunched is called once per slot, and
   * each time the state left in currentEgg is copied, first into the main egg and then into the
   * next egg. Afterwards the launcher is ready, not rolling, past the halfway mark and fully
   * opaque.
   */
  public final void resetLauncher()
  {
    onEggLaunched(currentEgg);
    FadeLayer fadeLayer = this.fade;
    MovingSprite.copyState(currentEgg, fadeLayer.mainEgg);
    fadeLayer.mainEgg.show();
    onEggLaunched(currentEgg);
    FadeLayer nextLayer = this.fade;
    MovingSprite.copyState(currentEgg, nextLayer.nextEgg);
    nextLayer.nextEgg.show();
    FadeLayer shownLayer = this.fade;
    shownLayer.mainEgg.show();
    shownLayer.nextEgg.show();
    shownLayer.ready = true;
    shownLayer.halfway = true;
    shownLayer.rolling = false;
    shownLayer.setAlpha(255);
  }

  public void onStart()
  {
  }

  /**
   * Shifts the launcher grid's window and advances the music only while it is active; musicPlayer
   * is read without a null check here. updateFrame's break-on-hit path calls this on the manager
   * held as the hit pipeline's owner after cells are removed.
   */
  public void onPaused()
  {
    launcher.shiftWindow();
    WaveController player = musicPlayer;
    if(player.active)
    {
      player.update();
    }
  }

  public void onStop()
  {
  }

  /**
   * Restarts the count that advanceSpawnCounter wraps and calculatePoints doubles from.
   */
  public void resetCounter()
  {
    frameTimer.width = 0;
  }

  /**
   * Each touch first advances the spawn counter, then does the same grid shift and music step as
   * onPaused.
   */
  public void onTouchEvent(int x, int y)
  {
    advanceSpawnCounter();
    launcher.shiftWindow();
    WaveController player = musicPlayer;
    if(player.active)
    {
      player.update();
    }
  }

  /**
   * Stops the round and makes the game-over screen in stateMachine.target current before starting
   * it. setUpGame builds that screen for modes 1 and 3. Any stream the sound manager still reports
   * is then stopped.
   */
  public void onGameOver()
  {
    stopwatch.moved = true;
    StateMachine screens = stateMachine;
    GameOverState gameOver = (GameOverState)screens.target;
    screens.current = gameOver;
    gameOver.start();
    int stream = App.soundManager.currentStreamId;
    if(stream != -1)
    {
      SoundManager.soundPool.stop(stream);
    }
  }

  /**
   * Adds a bonus flyer of the given kind. A pooled flyer is taken from the front of App.flyerPool,
   * or a new one is built with the kind-1 bitmap, and then its image is switched to the requested
   * kind. The flyer starts visible at an angle from AdUtils.nextRandom(360) and lives 30 seconds.
   * The bonus sound plays for each spawn, and kind 4 calls onFinish straight away.
   */
  public final void spawnEgg(int order)
  {
    fm0 base = this.sprites;
    Flyer flyer;
    if(App.flyerPool.size() > 0)
    {
      flyer = (Flyer)App.flyerPool.get(0);
      App.flyerPool.remove(0);
    }
    else
    {
      flyer = new Flyer();
      flyer.sprite = new ImageSprite();
      Bitmap bitmap = Flyer.bitmapFor(1);
      flyer.sprite.setImageAndReset(bitmap);
    }
    flyer.kind = order;
    Bitmap bitmap = Flyer.bitmapFor(order);
    flyer.sprite.replaceImage(bitmap);
    flyer.sprite.setHidden(false);
    flyer.angle = AdUtils.nextRandom(360);
    flyer.flipped = false;
    flyer.finished = false;
    // kind 4 lives only one second
    flyer.life = order == 4 ? 1.0f : 30.0f;
    flyer.update();
    Level2 flyerLayer = AdGlobalsHolder.getLayers().flyerLayer;
    flyer.sprite.tick(flyerLayer);
    ((ArrayList)base.k).add(flyer);
    SoundManager sound = App.soundManager;
    sound.playSound(sound.bonusSoundId);
    base.i();
    if(order == 4)
    {
      onFinish();
    }
  }

  public void updateScore(int points, int x, float y)
  {
    // The score grows by points times the current flyer multiplier and is kept in offset.
    // 200 points at multiplier 6 add 1200.
    int multiplier = sprites.j;
    stage.showScore(points, multiplier, x, y);
    int total = offset = points * multiplier + offset;
    // The stage shows the floating points at x and y first; the new total is then pushed to the
    // scene's score digits.
    scene.scoreCounter.digits.setValue(total);
  }

  /**
   * Runs a spawn that advanceSpawnCounter put off, but only once the main egg is no longer active;
   * updateFrame calls this through the fade layer's manager when a roll finishes.
   */
  public void trySpawn()
  {
    if(frameTimer.visible && !fade.mainEgg.active)
    {
      playStateSound();
      frameTimer.visible = false;
    }
  }

  public void onFinish()
  {
  }

  /**
   * Drains both gauges and scrolls the launcher grid by the negated sum. If left.take() gives 3
   * and the right gauge gives 2, the grid scrolls by -5 and the method returns true. When neither
   * gauge has a positive amount nothing is taken and it returns false.
   */
  public final boolean updateTrailScroll()
  {
    Gauge left = this.leftScrollGauge;
    if(left.amount > 0.0f || rightScrollGauge.amount > 0.0f)
    {
      float leftShift = left.take();
      float shift = rightScrollGauge.take() + leftShift;
      launcher.scrollBy(-shift);
      return true;
    }
    return false;
  }

  /**
   * Tears down what setUpGame built by cutting references. It must run once and after setUpGame:
   * fade, stateSlot, spatialIndex, stage, controller, hud and stateMachine are read without
   * checks, while launcher, sprites, musicPlayer and overlay are null-checked. It asserts that the
   * egg index and the six effect lists are already empty rather than emptying them, so resetGame
   * is expected to run first.
   */
  public void releaseResources()
  {
    BoardGrid launcher = this.launcher;
    if(launcher != null)
    {
      launcher.releaseMemory();
      this.launcher = null;
    }

    FadeLayer fadeLayer = this.fade;
    // Each egg's parent link is cleared before the egg reference is dropped.
    fadeLayer.mainEgg.parent = null;
    fadeLayer.mainEgg = null;
    fadeLayer.nextEgg.parent = null;
    fadeLayer.nextEgg = null;
    fadeLayer.rollingEgg.parent = null;
    fadeLayer.rollingEgg = null;
    fadeLayer.manager = null;
    fadeLayer.points = null;
    fadeLayer.path.stage = null;
    fadeLayer.path = null;
    this.fade = null;

    StateSlot slot = this.stateSlot;
    switch(slot.type)
    {
      case 5:
        slot.state = null;
        break;
      default:
        slot.state = null;
        break;
    }
    this.stateSlot = null;

    SpatialIndex index = spatialIndex;
    // The flying-egg list must already be empty here.
    AdGlobalsHolder.assertTrue("FlyEggManager - releaseHeapMemory", ((ArrayList)index.items).size() == 0);
    index.items = null;
    spatialIndex = null;

    StageManager stage = this.stage;
    // Adds up all six effect lists so one assertion covers them.
    final int total =
      stage.swimmers.size()
      + stage.pieces.size()
      + stage.sceneries.size()
      + stage.bullets.size()
      + stage.droplets.size()
      + stage.backgroundLayers.size();
    AdGlobalsHolder.assertTrue("ExplosionAnimation - releaseHeapMemory", total == 0);
    stage.effectLayer = null;
    stage.board = null;
    this.stage = null;

    controller.release();
    controller = null;

    fm0 spriteList = this.sprites;
    if(spriteList != null)
    {
      spriteList.j();
      this.sprites = null;
    }

    frameTimer = null;
    scene = null;
    leftScrollGauge = null;
    rightScrollGauge = null;
    stopwatch = null;

    WaveController player = musicPlayer;
    if(player != null)
    {
      player.track = null;
      player.player = null;
      musicPlayer = null;
    }

    hud.release();
    hud = null;

    GameController overlay = this.overlay;
    if(overlay != null)
    {
      overlay.release();
      this.overlay = null;
    }

    stateMachine.release();
    stateMachine = null;
  }

  /**
   * Readies the same objects for a new round. Grid cells are reset, the freeze ends with the
   * normal fall interval, the cannon returns to the bottom centre, and the value updateScore
   * multiplies by goes back to 1. The spawn flag and count are cleared, the stopwatch is cleared
   * so the round counts as running, all three launcher eggs are hidden and the progress fade
   * stops.
   */
  public void restart()
  {
    sprites.i();
    this.launcher.resetCells();
    MovingSprite.freezeActive = false;
    // 60 units is the same non-freeze interval that updateFrame restores when the last kind-5
    // flyer goes.
    MovingSprite.fallInterval = MovingSprite.unit * 60;

    // put the cannon back to the bottom center
    GameLevel scene = this.scene;
    scene.hud.visible = true;
    int unit = App.baseSize;
    // The cannon sits two base units above the bottom; a 1080 by 1920 screen with base 40 puts it
    // at x 540, y 1840.
    scene.hud.updateTrail(App.screenWidth / 2, App.screenHeight - unit * 2);

    sprites.j = 1;
    Setting frameTimer = this.frameTimer;
    frameTimer.visible = false;
    frameTimer.width = 0;

    PointerState watch = stopwatch;
    watch.down = false;
    watch.moved = false;
    watch.pressure = 0.0f;

    FadeLayer fadeLayer = this.fade;
    fadeLayer.nextEgg.hide();
    fadeLayer.rollingEgg.hide();
    fadeLayer.mainEgg.hide();

    ProgressState progress = (ProgressState)stateSlot.state;
    progress.isActive = false;
    progress.isDone = false;
  }

  /**
   * Makes the main and next eggs and the bottom line fully opaque and sets fade.visible, which
   * updateFrame needs before it emits trail particles.
   */
  public final void showAll()
  {
    FadeLayer fadeLayer = this.fade;
    fadeLayer.mainEgg.setAlpha(255);
    fadeLayer.nextEgg.setAlpha(255);
    this.fade.visible = true;
    ((ImageSprite)hud.subject).setAlpha(255);
  }

  /**
   * Changes the main launcher egg according to ValueProvider's value. 0 gives bonus type 3, 1
   * switches it to mode 4 (the mode that draws a trail and passes through the ball in
   * updateFrame), and 2 gives bonus type 4. Any other value leaves the egg alone, and the new-gem
   * sound plays in every case.
   */
  public void playStateSound()
  {
    int mode = ValueProvider.getInstance().value;
    if(mode == 0)
    {
      fade.mainEgg.setBonusType(3);
    }
    else if(mode == 1)
    {
      fade.mainEgg.setMode(4);
    }
    else if(mode == 2)
    {
      fade.mainEgg.setBonusType(4);
    }
    SoundManager sound = App.soundManager;
    sound.playSound(sound.newGemSoundId);
  }

  /**
   * Advances one frame by App.deltaTime in a fixed order: stopwatch, flyers and freeze, each
   * effect list, the launcher roll, trail emission, progress fade, bottom-line effect, shot eggs
   * with hit tests, removal of spent eggs, and last the end screen once the round has stopped.
   * Most effect lists take two backward passes: the first updates entries and flags the finished
   * ones, and the second moves flagged entries to their pools.
   */
  public void updateFrame()
  {
    updateStopwatch();

    // bonus flyers: move, blink near the end and compute the points factor
    fm0 spriteList = this.sprites;
    // The value is rebuilt from 1 every frame. Kinds 1, 2 and 3 each count once however many such
    // flyers are alive, so one or more of each gives 1 * 2 * 3 * 4 = 24.
    spriteList.j = 1;
    boolean freezeFound = false;
    boolean doubled = false;
    boolean tripled = false;
    boolean quadrupled = false;
    for(int index = ((ArrayList)spriteList.k).size() - 1; index >= 0; index--)
    {
      Flyer flyer = (Flyer)((ArrayList)spriteList.k).get(index);
      float angle = flyer.angle;
      // The angle grows by 30 per second of frame time.
      flyer.angle = App.deltaTime * 30.0f + angle;
      flyer.update();
      float life = flyer.life;
      float delta = App.deltaTime;
      // Because of the short-circuit, blinkTime only builds up once life is under 5. After that
      // the hidden flag flips whenever more than 0.1 s has gathered, so the flyer blinks through
      // its last five seconds.
      if((flyer.life = life - delta) < 5.0f && (flyer.blinkTime += delta) > 0.1f)
      {
        boolean flipped = flyer.flipped ^= true;
        flyer.sprite.setHidden(flipped);
        flyer.blinkTime = 0.0f;
      }
      if(flyer.life <= 0.0f)
      {
        flyer.finished = true;
      }
      if(!flyer.finished)
      {
        switch(flyer.kind)
        {
          case 1:
            if(!doubled)
            {
              spriteList.j *= 2;
              doubled = true;
            }
            break;
          case 2:
            if(!tripled)
            {
              spriteList.j *= 3;
              tripled = true;
            }
            break;
          case 3:
            if(!quadrupled)
            {
              spriteList.j *= 4;
              quadrupled = true;
            }
            break;
          case 5:
            freezeFound = true;
            break;
        }
      }
      else
      {
        // Finished flyers are removed during the loop itself; this is safe because the loop runs
        // backwards.
        int indexOf = ((ArrayList)spriteList.k).indexOf(flyer);
        if(indexOf != -1)
        {
          ((ArrayList)spriteList.k).remove(indexOf);
        }
        App.flyerPool.add(flyer);
        flyer.sprite.update();
        spriteList.i();
      }
    }

    // Freeze follows kind-5 flyers. The fall interval becomes 1200 units while a live kind-5 flyer
    // exists and goes back to 60 when none is left, and the state changes only on a transition.
    if(MovingSprite.freezeActive)
    {
      if(!freezeFound)
      {
        MovingSprite.freezeActive = false;
        MovingSprite.fallInterval = MovingSprite.unit * 60;
      }
    }
    else if(freezeFound)
    {
      MovingSprite.freezeActive = true;
      MovingSprite.fallInterval = MovingSprite.unit * 1200;
    }

    StageManager stage = this.stage;
    for(int index = stage.swimmers.size() - 1; index >= 0; index--)
    {
      Swimmer swimmer = (Swimmer)stage.swimmers.get(index);
      // frameIndex is the elapsed time in hundredths of a second, so the swimmer finishes after 3
      // seconds, at 300.
      if((swimmer.frameIndex = (int)((swimmer.timer += App.deltaTime) * 100.0f)) < 300)
      {
        swimmer.updateOffsets();
      }
      else
      {
        swimmer.frameIndex = 0;
        swimmer.finished = true;
      }
    }
    for(int index = stage.swimmers.size() - 1; index >= 0; index--)
    {
      Swimmer swimmer = (Swimmer)stage.swimmers.get(index);
      if(swimmer.finished)
      {
        stage.swimmers.remove(index);
        App.swimmers.add(swimmer);
      }
    }

    for(int index = stage.pieces.size() - 1; index >= 0; index--)
    {
      SelectionCell piece = (SelectionCell)stage.pieces.get(index);
      // Ballistic fall: y = originY + speedY * t + c * t * t, truncated to whole pixels, where c
      // comes from ByteEncoder.multiplyAll on the gravity. With c 400, speedY -300 and origin 500,
      // t = 0.5 gives 100 - 150 + 500 = 450. The piece finishes once y passes its cellRow.
      float time = piece.time + App.deltaTime;
      piece.time = time;
      double startY = piece.originY;
      double rise = piece.speedY * time;
      double gravity = piece.gravity;
      double halfGravity = ByteEncoder.multiplyAll(gravity, gravity, gravity, gravity, gravity, gravity, 0.5);
      double t = time;
      float y = (int)(halfGravity * t * t + rise + startY);
      piece.currentY = y;
      if(y > piece.cellRow)
      {
        piece.finished = true;
      }
      else
      {
        piece.sprite.setPosition(piece.x, y);
      }
    }
    for(int index = stage.pieces.size() - 1; index >= 0; index--)
    {
      SelectionCell piece = (SelectionCell)stage.pieces.get(index);
      if(piece.finished)
      {
        piece.sprite.detach();
        stage.pieces.remove(index);
        piece.sprite.hide();
        App.selectionCellPool.add(piece);
      }
    }

    for(int index = stage.sceneries.size() - 1; index >= 0; index--)
    {
      SceneBackground scenery = (SceneBackground)stage.sceneries.get(index);
      // The blink flips every 0.3 s and keeps the excess, so 0.35 s of gathered time leaves 0.05 s
      // and the period does not drift.
      double blink = scenery.blinkTime += App.deltaTime;
      if(blink > 0.3)
      {
        scenery.blinkTime = (float)(blink - 0.3);
        // Toggled on shows the cloud image and far layer and hides near and front. Toggled off
        // shows the sky and near layer and hides far and mid. The mid and front layers and the
        // hill image take part only while paused is set.
        if(scenery.toggled ^= true)
        {
          scenery.cloudBatch.replaceImage(SceneBackground.cloudImage);
          scenery.layerFar.setHidden(false);
          if(scenery.paused)
          {
            scenery.layerMid.setHidden(false);
            scenery.hillBatch.replaceImage(SceneBackground.hillImage);
          }
          scenery.layerNear.setHidden(true);
          scenery.layerFront.setHidden(true);
        }
        else
        {
          scenery.cloudBatch.replaceImage(SceneBackground.skyBitmap);
          scenery.layerNear.setHidden(false);
          if(scenery.paused)
          {
            scenery.layerFront.setHidden(false);
            scenery.hillBatch.replaceImage(SceneBackground.groundImage);
          }
          scenery.layerFar.setHidden(true);
          scenery.layerMid.setHidden(true);
        }
      }

      float time = scenery.time + App.deltaTime;
      scenery.time = time;
      // For 1.2 s the scenery moves from originY by skySpeed per second, with every layer
      // following the same y; after that it is marked finished.
      if(time < 1.2)
      {
        float y = scenery.currentY = (int)(scenery.originY - time * SceneBackground.skySpeed);
        NumberDisplay first = scenery.layerFar;
        first.centerY = y;
        first.update();
        ImageSprite main = scenery.cloudBatch;
        float mainY = main.centerY = scenery.currentY;
        main.setPosition(main.centerX, mainY);
        NumberDisplay second = scenery.layerNear;
        second.centerY = scenery.currentY;
        second.update();
        if(scenery.paused)
        {
          NumberDisplay firstExtra = scenery.layerMid;
          firstExtra.centerY = scenery.currentY;
          firstExtra.update();
          NumberDisplay secondExtra = scenery.layerFront;
          secondExtra.centerY = scenery.currentY;
          secondExtra.update();
          ImageSprite extra = scenery.hillBatch;
          float extraY = extra.centerY = scenery.currentY;
          extra.setPosition(extra.centerX, extraY);
        }
      }
      else
      {
        scenery.finished = true;
      }
    }
    for(int index = stage.sceneries.size() - 1; index >= 0; index--)
    {
      SceneBackground scenery = (SceneBackground)stage.sceneries.get(index);
      if(scenery.finished)
      {
        stage.sceneries.remove(index);
        scenery.toggled = true;
        scenery.blinkTime = 0.0f;
        scenery.finished = false;
        scenery.time = 0.0f;
        App.sceneBackgroundPool.add(scenery);
      }
    }

    for(int index = stage.bullets.size() - 1; index >= 0; index--)
    {
      Bullet bullet = (Bullet)stage.bullets.get(index);
      float time = bullet.time + App.deltaTime;
      bullet.time = time;
      float startX = bullet.startX;
      // Bullets move on the same ballistic path as pieces but also in x. Alpha drops by fadeSpeed
      // per second and is clamped at 0 when the bullet finishes, so with alpha 255 and fadeSpeed
      // 510 a bullet lasts half a second.
      float x = bullet.x = (int)(bullet.speedX * time + startX);
      double startY = bullet.originY;
      double rise = bullet.speedY * time;
      double gravity = bullet.gravity;
      double halfGravity = ByteEncoder.multiplyAll(gravity, gravity, gravity, gravity, gravity, gravity, 0.5);
      double t = time;
      float y = bullet.currentY = (int)(halfGravity * t * t + rise + startY);
      bullet.body.setPosition(x, y);
      if((bullet.alpha -= Bullet.fadeSpeed * App.deltaTime) < 0.0f)
      {
        bullet.alpha = 0.0f;
        bullet.finished = true;
      }
      bullet.body.setAlpha((int)bullet.alpha);
    }
    for(int index = stage.bullets.size() - 1; index >= 0; index--)
    {
      Bullet bullet = (Bullet)stage.bullets.get(index);
      if(bullet.finished)
      {
        bullet.body.update();
        stage.bullets.remove(index);
        App.bulletPool.add(bullet);
      }
    }

    for(int index = stage.backgroundLayers.size() - 1; index >= 0; index--)
    {
      BackgroundLayer layer = (BackgroundLayer)stage.backgroundLayers.get(index);
      float time = layer.time + App.deltaTime;
      layer.time = time;
      float startX = layer.startX;
      float x = layer.x = (int)(layer.speedX * time + startX);
      double startY = layer.originY;
      double rise = layer.speedY * time;
      double gravity = layer.gravity;
      double halfGravity = ByteEncoder.multiplyAll(gravity, gravity, gravity, gravity, gravity, gravity, 0.5);
      double t = time;
      float y = (int)(halfGravity * t * t + rise + startY);
      layer.currentY = y;
      // Background layers finish after one second whatever their position; the sprite is still
      // moved on that last frame.
      if(time > 1.0f)
      {
        layer.finished = true;
      }
      layer.sprite.setPosition(x, y);
    }
    for(int index = stage.backgroundLayers.size() - 1; index >= 0; index--)
    {
      BackgroundLayer layer = (BackgroundLayer)stage.backgroundLayers.get(index);
      if(layer.finished)
      {
        layer.sprite.update();
        stage.backgroundLayers.remove(index);
        App.layerPool.add(layer);
      }
    }

    // Droplets advance their own time and update themselves; this class only reads their finished
    // flag and pools them.
    int dropletCount = stage.droplets.size();
    while(--dropletCount >= 0)
    {
      Droplet droplet = (Droplet)stage.droplets.get(dropletCount);
      droplet.time += App.deltaTime;
      droplet.update();
    }
    int remainingDroplets = stage.droplets.size();
    while(--remainingDroplets >= 0)
    {
      Droplet droplet = (Droplet)stage.droplets.get(remainingDroplets);
      if(droplet.finished)
      {
        droplet.sprite.update();
        stage.droplets.remove(remainingDroplets);
        App.droplets.add(droplet);
      }
    }

    // roll the next egg into the launcher
    FadeLayer fadeLayer = this.fade;
    if(fadeLayer.rolling)
    {
      // Time is capped at the duration, so step runs from 0 to 9 and always indexes
      // TouchPoints.rollPath, which must have at least ten points. Example: 0.125 s of 0.25 gives
      // step 4.
      float rollTime = fadeLayer.time += App.deltaTime;
      float duration = fadeLayer.duration;
      if(rollTime > duration)
      {
        fadeLayer.time = duration;
      }
      int step = fadeLayer.step = (int)(fadeLayer.time / duration * 9.0f);
      Point point = TouchPoints.rollPath[step];
      fadeLayer.rollingEgg.setPosition(point.x, point.y);
      // At step 9 the rolling egg hands its look to the main egg. The frame is copied unless the
      // rolling egg is active with its power on, and a bonus type is copied when its bonus is
      // active. Then the launcher is ready again and a spawn that was put off gets its chance.
      if(fadeLayer.step == 9)
      {
        fadeLayer.mainEgg.hide();
        MovingSprite rolling = fadeLayer.rollingEgg;
        MovingSprite main = fadeLayer.mainEgg;
        if(!rolling.active)
        {
          main.setFrame(rolling.frame);
        }
        else
        {
          if(!rolling.powerActive)
          {
            main.setFrame(rolling.frame);
          }
          if(rolling.bonusActive)
          {
            main.setBonusType(rolling.bonusType);
          }
        }
        fadeLayer.mainEgg.show();
        fadeLayer.ready = true;
        fadeLayer.rolling = false;
        fadeLayer.rollingEgg.hide();
        fadeLayer.time = 0.0f;
        fadeLayer.manager.trySpawn();
      }
      // halfway becomes true from step 5 and is not cleared here.
      if(!fadeLayer.halfway && fadeLayer.step >= 5)
      {
        fadeLayer.halfway = true;
      }
    }

    // trail particles behind the launcher egg
    if(fadeLayer.mainEgg.mode == 4 && fadeLayer.visible)
    {
      SpawnInfo path = fadeLayer.path;
      float pathTime = path.time + App.deltaTime;
      path.time = pathTime;
      if(pathTime > 0.02f)
      {
        path.time = pathTime - 0.02f;
        StageManager trailStage = path.stage;
        float trailX = path.x;
        float trailY = path.y;
        BackgroundLayer trail;
        if(App.layerPool.size() > 0)
        {
          trail = (BackgroundLayer)App.layerPool.get(0);
          App.layerPool.remove(0);
        }
        else
        {
          trail = new BackgroundLayer();
          (trail.sprite = new ImageSprite()).setImageAndReset(BackgroundLayer.bitmap);
        }
        // The launch angle is drawn from -85 to -25.
        float angle = AdUtils.nextRandomAngle(-85, -25);
        int size = BackgroundLayer.size;
        double sizeValue = size;
        // With size 48, gravity is drawn from 172 to 192 and divided by 4.8, giving about 36 to
        // 40. Speed is drawn from 38 to 48 and divided by 3, giving about 12.7 to 16, then split
        // into x and y by the angle.
        double gravity = (float)AdUtils.nextRandomInRange((int)(sizeValue * 3.6), size * 4);
        trail.gravity = (float)(gravity / 4.8);
        int speedBase = BackgroundLayer.size;
        double speedValue = speedBase;
        float speed = AdUtils.nextRandomInRange((int)(speedValue * 0.8), speedBase) / 3.0f;
        trail.speedX = MiscUtils.cosOf(angle) * speed;
        trail.speedY = MiscUtils.sinOf(angle) * speed;
        trail.startX = trailX;
        trail.originY = trailY;
        trail.x = trailX;
        trail.currentY = trailY;
        trail.time = 0.0f;
        trail.finished = false;
        trail.sprite.setPosition(trailX, trailY);
        Level2 effectLayer = trailStage.effectLayer;
        trail.sprite.tick(effectLayer);
        trailStage.backgroundLayers.add(trail);
      }
    }

    ProgressState progress = (ProgressState)this.stateSlot.state;
    // offsetY gathers time up to the duration in offsetX, and isDone is set when it is reached.
    // The alpha rises from 0 to 255 when isSaved is set and falls from 255 otherwise: 0.1 s of 0.4
    // gives 63, or 192.
    if(progress.isActive && !progress.isDone)
    {
      if(progress.isActive && !progress.isDone)
      {
        float progressTime = progress.offsetY += App.deltaTime;
        float progressDuration = progress.offsetX;
        if(progressTime > progressDuration)
        {
          progress.offsetY = progressDuration;
          progress.isDone = true;
        }
      }
      int alpha = progress.isSaved ? (int)(progress.offsetY / progress.offsetX * 255.0f) : 255 - (int)(progress.offsetY / progress.offsetX * 255.0f);
      // The alpha goes to the fade layer of the manager that AdGlobalsHolder returns.
      AdGlobalsHolder.getManager().fade.setAlpha(alpha);
    }

    ((TimedEffect)this.hud.extra).tick();

    // move the shot eggs in small steps and check every step for hits
    SpawnPipeline pipeline = this.controller;
    // Eggs are only flagged as removed in this loop; the backward pass below takes them out, so
    // the forward index stays valid.
    for(int index = 0; index < ((ArrayList)((SpatialIndex)pipeline.items).items).size(); index++)
    {
      MovingSprite egg = (MovingSprite)((ArrayList)((SpatialIndex)pipeline.items).items).get(index);
      if(!egg.removed)
      {
        float delta = App.deltaTime;
        float moveX = egg.velocityX * delta;
        egg.deltaX = moveX;
        float moveY = delta * egg.velocityY;
        egg.deltaY = moveY;
        // Movement is split into steps of at most a quarter unit so hits are tested along the
        // path; 30 px of movement with unit 40 gives steps of 10 and 3 tests. A still egg still
        // gets one step.
        if((egg.steps = (int)((float)Math.sqrt(moveY * moveY + moveX * moveX) / (MovingSprite.unit / 4))) <= 0)
        {
          egg.steps = 1;
        }
        float deltaX = egg.deltaX;
        int steps = egg.steps;
        float stepCount = steps;
        egg.stepX = deltaX / stepCount;
        egg.stepY = egg.deltaY / stepCount;
        // nextX and nextY start from the current position, and advance moves them one step at a
        // time.
        egg.nextX = egg.posX;
        egg.nextY = egg.posY;
        for(int step = 0; step < steps; step++)
        {
          egg.advance();
          // Hits are tested only while the egg is not removed and the round has not stopped.
          if(!egg.removed && !((PointerState)pipeline.state).moved)
          {
            if(MiscUtils.isPriced)
            {
              Ball ball = MiscUtils.cachedHolder;
              if(ball.hit)
              {
                float eggX = egg.nextX;
                float eggY = egg.nextY;
                float ballX = ball.x;
                float ballY = ball.y;
                // Squared distances are compared to skip the square root; a cellSize of 100 gives
                // a reach of 85.
                float reach = AdUtils.cellSize * 0.85f;
                float dx = eggX - ballX;
                float dy = eggY - ballY;
                if(dy * dy + dx * dx <= reach * reach)
                {
                  // The ball is used up: hit is cleared, the brick and combo counts rise, it is
                  // hidden and relaunched at lives * 60.
                  ball.hit = false;
                  ball.bricks++;
                  ball.combo++;
                  ball.body.hide();
                  ball.launched = true;
                  ball.speed = Ball.lives * 60;

                  ScoreCalculator calculator = MiscUtils.sharedRenderer;
                  Ball hitBall = MiscUtils.cachedHolder;
                  // Points are 1000 per brick count on stage 1 and 200 otherwise, so a third brick
                  // on stage 1 gives 3000 before updateScore applies its multiplier.
                  int points = (App.stage == 1 ? 1000 : 200) * hitBall.bricks;
                  float hitX = hitBall.x;
                  float hitY = hitBall.y;
                  FlyEggManager manager = calculator.manager;
                  int hitXPos = (int)hitX;
                  manager.updateScore(points, hitXPos, hitY);
                  calculator.stage.showScore(points, calculator.sprites.j, hitXPos, hitY);
                  MiscUtils.sharedCache.burst(MiscUtils.cachedHolder.body);

                  EndlessGamePlayScreen screen = MiscUtils.sharedState;
                  int hits = screen.ball.bricks;
                  Tracker tracker = screen.tracker;
                  HitStats stats = tracker.stats;
                  // The bonus changes only when the best hit count is beaten: 2 gives 0.1, 3 gives
                  // 0.15, 4 gives 0.2, 5 gives 0.25 and 6 or more gives 0.3.
                  if(stats.bestHits < hits)
                  {
                    stats.bestHits = hits;
                    if(hits >= 2)
                    {
                      switch(hits)
                      {
                        case 2:
                          stats.bonus = 0.1f;
                          break;
                        case 3:
                          stats.bonus = 0.15f;
                          break;
                        case 4:
                          stats.bonus = 0.2f;
                          break;
                        case 5:
                          stats.bonus = 0.25f;
                          break;
                        default:
                          stats.bonus = 0.3f;
                          break;
                      }
                    }
                    else
                    {
                      stats.bonus = 0.0f;
                    }
                  }

                  Vector3 boost = tracker.boost;
                  Ball current = Ball.getInstance();
                  AdGlobalsHolder.assertTrue("FMFasterJustHitNewEgg - getCoefNewEgg", current.combo >= 0);
                  int combo = current.combo;
                  // Combo factor: 0 gives 1.2, 1 gives 1.0, 2 gives 0.8, 3 gives 0.6, and 4 or
                  // more gives 0.5.
                  float comboFactor = combo != 0 ? combo != 1 ? combo != 2 ? combo != 3 ? 0.5f : 0.6f : 0.8f : 1.0f : 1.2f;
                  int lowestRow = AdGlobalsHolder.getEndlessScreen().getLevelIndex();
                  AdGlobalsHolder.assertTrue("FMFasterJustHitNewEgg - getCoefLowPos", lowestRow >= 0);
                  float rowFactor;
                  // Row factor: 0 gives 0.5, 1 gives 0.9, 2 gives 1.05, and from 3 on it is 1 plus
                  // 0.05 per row beyond 2, so row 4 gives 1.1; combo 1 there makes boost.z 1.1.
                  if(lowestRow == 0)
                  {
                    rowFactor = 0.5f;
                  }
                  else if(lowestRow == 1)
                  {
                    rowFactor = 0.9f;
                  }
                  else if(lowestRow == 2)
                  {
                    rowFactor = 1.05f;
                  }
                  else
                  {
                    lowestRow -= 2;
                    rowFactor = lowestRow * 0.05f + 1.0f;
                  }
                  boost.z = comboFactor * rowFactor;
                  float limit;
                  // The limit falls from 10 at combo 0 to 5 at combo 5, and is 3 beyond that. It
                  // is divided by 1.5 when the level index is 3 or less, so combo 0 at index 2
                  // gives about 6.67.
                  switch(Ball.getInstance().combo)
                  {
                    case 0:
                      limit = 10.0f;
                      break;
                    case 1:
                      limit = 9.0f;
                      break;
                    case 2:
                      limit = 8.0f;
                      break;
                    case 3:
                      limit = 7.0f;
                      break;
                    case 4:
                      limit = 6.0f;
                      break;
                    case 5:
                      limit = 5.0f;
                      break;
                    default:
                      limit = 3.0f;
                      break;
                  }
                  boost.y = limit;
                  boost.x = limit;
                  if(AdGlobalsHolder.getEndlessScreen().getLevelIndex() <= 3)
                  {
                    boost.y /= 1.5f;
                    boost.x /= 1.5f;
                  }
                  screen.refresh();
                  // Mode-4 eggs pass through the ball; all others burst and are flagged for
                  // removal.
                  if(egg.mode != 4)
                  {
                    MiscUtils.sharedCache.burst(egg);
                    egg.removed = true;
                  }
                }
              }
            }

            BoardGrid board = (BoardGrid)pipeline.target;
            float nextY = egg.nextY;
            int lastRow = board.firstColumn - 1;
            // Only eggs at or above the band below columnY[firstColumn - 1] take part. Those at or
            // below columnY[lastColumn] are tested against cells; those above it attach straight
            // to row lastColumn at their column.
            if(nextY <= board.columnY[lastRow] + board.rowSpacing)
            {
              BoardGrid grid = (BoardGrid)pipeline.target;
              if(egg.nextY >= grid.columnY[grid.lastColumn])
              {
                if(!egg.removed)
                {
                  // Collects the located cell and any overlapping neighbours that are both falling
                  // and fast. collectChain then expands them into the hit pipeline's items, and
                  // each collected cell spawns petals and is reset before the resolver removes the
                  // items.
                  if(App.breakOnHit)
                  {
                    ArrayList hitCells = App.hitCells;
                    GridPosition position = App.hitBoard.locate(egg);
                    CounterSprite cell = App.hitBoard.getCellAt(position.row, position.column);
                    if(cell.falling && cell.fast)
                    {
                      hitCells.add(cell);
                    }
                    for(int n = 0; n < cell.children.size(); n++)
                    {
                      CounterSprite neighbor = (CounterSprite)cell.children.get(n);
                      if(neighbor.falling && neighbor.fast && AdUtils.overlaps(egg, neighbor))
                      {
                        hitCells.add(neighbor);
                      }
                    }
                    if(hitCells.size() > 0 && App.hitCells.size() > 0)
                    {
                      SpawnPipeline hitPipeline = App.pipeline;
                      ArrayList cells = App.hitCells;
                      App.collectChain(cells, (ArrayList)hitPipeline.items);
                      ShotResolver resolver = (ShotResolver)hitPipeline.next;
                      for(int n = 0; n < cells.size(); n++)
                      {
                        CounterSprite hitCell = (CounterSprite)cells.get(n);
                        ((StageManager)resolver.resource).spawnPetals(hitCell);
                        hitCell.reset();
                      }
                      ((ShotResolver)hitPipeline.next).removeCells((ArrayList)hitPipeline.items);
                      // Both lists and App.hitCells are cleared so the next egg starts with
                      // nothing collected.
                      cells.clear();
                      ((ArrayList)hitPipeline.items).clear();
                      ((FlyEggManager)hitPipeline.owner).onPaused();
                      App.hitCells.clear();
                    }
                  }

                  // attach the egg when its cell or an overlapped neighbour is occupied
                  StateMachine aim = (StateMachine)pipeline.handler;
                  GridPosition target = (GridPosition)aim.target;
                  GridPosition located = ((BoardGrid)aim.base).locate(egg);
                  target.row = located.row;
                  target.column = located.column;
                  CounterSprite available = ((BoardGrid)aim.base).getCellAt(located.row, located.column);
                  // The egg attaches when its own cell is falling or when it overlaps a falling
                  // neighbour of that cell; the first such neighbour is enough.
                  boolean attach = available.falling;
                  if(!attach)
                  {
                    for(int n = 0; n < available.children.size(); n++)
                    {
                      CounterSprite neighbor = (CounterSprite)available.children.get(n);
                      if(neighbor.falling && AdUtils.overlaps(egg, neighbor))
                      {
                        attach = true;
                        break;
                      }
                    }
                  }
                  if(attach)
                  {
                    GridPosition attachAt = (GridPosition)aim.target;
                    aim.attach(egg, attachAt.row, attachAt.column);
                  }
                }
              }
              else
              {
                GridPosition located = ((BoardGrid)pipeline.target).locate(egg);
                int topRow = ((BoardGrid)pipeline.target).lastColumn;
                int column = located.column;
                ((StateMachine)pipeline.handler).attach(egg, topRow, column);
              }
            }
          }
        }
        // A removed egg keeps its old position, since it is about to be pooled.
        if(!egg.removed)
        {
          egg.setPosition(egg.nextX, egg.nextY);
        }
        BoardGrid grid = (BoardGrid)pipeline.target;
        float eggY = egg.posY;
        // An egg is dropped once it is above both the top row's y and minus one row spacing,
        // meaning past the top of the screen.
        if(eggY < grid.columnY[grid.lastColumn] && eggY < -grid.rowSpacing)
        {
          egg.removed = true;
        }
      }
    }

    // The removal pass runs backwards so each removal leaves the indexes still to be visited
    // unchanged.
    for(int index = ((ArrayList)((SpatialIndex)pipeline.items).items).size() - 1; index >= 0; index--)
    {
      MovingSprite egg = (MovingSprite)((ArrayList)((SpatialIndex)pipeline.items).items).get(index);
      if(egg.removed)
      {
        SpatialIndex eggIndex = (SpatialIndex)pipeline.items;
        egg.detach();
        int indexOf = ((ArrayList)eggIndex.items).indexOf(egg);
        ((ArrayList)eggIndex.items).remove(indexOf);
        egg.hide();
        App.movingSprites.add(egg);
      }
    }

    // The end screen is updated only after the round has stopped and when a current screen is set.
    if(stopwatch.moved)
    {
      PlayState screen = (PlayState)stateMachine.current;
      if(screen != null)
      {
        screen.onUpdate();
      }
    }
  }

  /**
   * Draws the bonus flyers that circle the launcher.
   */
  public void drawStatus()
  {
    // Flyers are drawn in list order.
    ArrayList flyers = (ArrayList)sprites.k;
    for(int index = 0; index < flyers.size(); index++)
    {
      ((Flyer)flyers.get(index)).sprite.draw();
    }
  }

  /**
   * Pressure adds up frame time only while down is set and the round is still running.
   */
  public void updateStopwatch()
  {
    PointerState stopwatch = this.stopwatch;
    if(stopwatch.down && !stopwatch.moved)
    {
      float delta = App.deltaTime;
      stopwatch.pressure += delta;
    }
  }

  /**
   * resetLauncher passes currentEgg here and copies it into a launcher slot straight after, so
   * whatever the override leaves in the sprite is what the slot gets.
   */
  public abstract void onEggLaunched(MovingSprite egg);

  /**
   * The unchecked cast to T lets any Throwable, checked exceptions included, be thrown without a
   * throws clause. The RuntimeException return type only lets callers write throw rethrow(...);
   * the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}
