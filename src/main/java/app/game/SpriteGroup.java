/*
 * Plain data holder for an offset, renderer objects of several types and four Level2 sprites, with
 * no behaviour of its own.
 */
package app.game;

import game.fx.Level2;

public final class SpriteGroup {
    public float offsetX;
    public float offsetY;
    public Vector3 shapeRenderer;
    public ItemSlot bottomRenderer;
    public SampleBuffer middleRenderer;
    public Motion topRenderer;
    public FloatSetter effectRenderer;
    public LaneOffsets leftRenderer;
    public Level2 leftSprite;
    public Level2 rightSprite;
    public Level2 centerSprite;
    public Level2 overlaySprite;
    public ShotData emitterRenderer;
}
