/*
 * Level numbers plus the result display that GamePlayScreen shows and disposes.
 */
package app.game;

public final class LevelInfo{
	public int level;
	public int stars;
	public int score;
	public NumberDisplay result;
}
