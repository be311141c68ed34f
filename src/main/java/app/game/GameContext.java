package app.game;

/**
 * One instance per screen plus session flags. ConfirmClickListener reaches it through
 * App.controller.payload.
 */
public final class GameContext {
    public LevelSelectScreen gameScreen;
    // True while a game is in play: GameView then runs the game in App.controller.extra.
    public boolean inGame;
    public int currentLevel;
    public int currentMode;
    public boolean paused;
    public SceneBase currentScreen;
    public ModeMenuScreen eggScreen;
    public DifficultyScreen difficultyScreen;
    public OptionsScreen menuScreen;
    public EggSelectScreen optionScreen;
    public BonusConfigScreen dialogScreen;
    public HighscoreScreen progressState;
}
