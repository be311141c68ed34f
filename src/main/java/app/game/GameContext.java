package app.game;

/**
 * One instance per screen plus session flags. ConfirmClickListener reaches it through
 * App.controller.payload.
 */
public final class GameContext {
    public LevelSelectScreen levelSelectScreen;
    // True while a game is in play: GameView then runs the game in App.controller.extra.
    public boolean inGame;
    public int currentLevel;
    public int currentMode;
    public boolean paused;
    public SceneBase currentScreen;
    public ModeMenuScreen modeMenuScreen;
    public DifficultyScreen difficultyScreen;
    public OptionsScreen menuScreen;
    public EggSelectScreen eggSelectScreen;
    public BonusConfigScreen bonusScreen;
    public HighscoreScreen progressState;
}
