/*
 * SoundManager subclass that adds no members or overrides of its own.
 */
package app.game;

public final class GameSounds extends SoundManager {}
