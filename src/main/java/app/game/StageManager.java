/*
 * Draws and spawns the scene's short-lived effects. Each spawner first calls updateSurface to read
 * a spawn point from the board for a CounterSprite. It then takes a recycled object from the
 * matching App pool, or builds a new one when the pool is empty. It sets up motion fields and
 * appends the object to one of its lists. updateAll draws every list each call but never removes
 * entries, so the lists keep their entries until code outside these methods empties them. surfaceY
 * and sway are shared scratch state that updateSurface overwrites before each spawn.
 */
package app.game;

import app.ads.AdUtils;
import core.App;
import app.util.ByteEncoder;
import game.fx.Level2;
import java.util.ArrayList;

// Holds the active effect lists, takes new entries from the shared pools in App and draws them.
public final class StageManager {
    public BoardGrid board;
    /**
     * Written by updateSurface as board.cellX(countA, countB). The spawners use it as the
     * horizontal start.
     */
    public int surfaceY;
    /**
     * Written by updateSurface from board.columnY for countA. The spawners use it as the vertical
     * start.
     */
    public int sway;
    public Level2 effectLayer;
    // Shell fragments, dropped eggs, score popups, splinters, drops and trail sparks.
    public ArrayList swimmers;
    public ArrayList pieces;
    public ArrayList sceneries;
    public ArrayList bullets;
    public ArrayList backgroundLayers;
    public ArrayList droplets;

    /**
     * Each list is cast to one fixed type per loop, so a list holding any other type throws
     * ClassCastException here. Entries are only drawn; none are removed from their
     * list.
     */
    public final void updateAll() {
        // Swimmers: draw the full sprite set while frameIndex is below 300
        for (int i = 0; i < swimmers.size(); i++) {
            Swimmer sw = (Swimmer) swimmers.get(i);
            // 300 matches the run length of Swimmer's offset tables; past it the swimmer is kept
            // in the list but not drawn.
            if (sw.frameIndex < 300) {
                sw.bodySprite.draw();
                sw.tailSprite.draw();
                sw.headSprite.draw();
                sw.finSprite.draw();
                sw.lowerSprite.draw();
                sw.sideSprite.draw();
                sw.sideSprite2.draw();
                sw.sideSprite3.draw();
                sw.shadowSprite.draw();
            }
        }

        // Bubbles
        for (int i = 0; i < pieces.size(); i++) {
            ((SelectionCell) pieces.get(i)).sprite.draw();
        }

        // Bushes: far/near layers always, hill and mid/front layers only when present
        for (int i = 0; i < sceneries.size(); i++) {
            SceneBackground bg = (SceneBackground) sceneries.get(i);
            bg.cloudBatch.draw();
            bg.layerFar.draw();
            bg.layerNear.draw();
            // paused is set by showScore when a second value exists; only then are the hill and
            // mid/front layers drawn.
            if (bg.paused) {
                bg.hillBatch.draw();
                bg.layerMid.draw();
                bg.layerFront.draw();
            }
        }

        // Petals
        for (int i = 0; i < bullets.size(); i++) {
            ((Bullet) bullets.get(i)).body.draw();
        }

        // Droplets still on screen
        for (int i = 0; i < droplets.size(); i++) {
            Droplet d = (Droplet) droplets.get(i);
            // Droplets left of x 0 or below the shared floor are skipped, though they stay in the
            // list.
            if (d.currentX < 0.0f) continue;
            if (d.currentY > Droplet.floorY) continue;
            d.sprite.draw();
        }

        // Background layers
        for (int i = 0; i < backgroundLayers.size(); i++) {
            ((BackgroundLayer) backgroundLayers.get(i)).sprite.draw();
        }
    }

    public final void spawnPetals(CounterSprite counter) {
        updateSurface(counter);

        // Each call adds 20 petals, reusing pooled Bullets first. Pool entries are removed from
        // index 0 as they are taken.
        for (int i = 0; i < 20; i++) {
            Bullet petal;
            if (App.bulletPool.size() > 0) {
                petal = (Bullet) App.bulletPool.get(0);
                App.bulletPool.remove(0);
            } else {
                // New petals get a fresh sprite with these fixed settings; pooled ones keep
                // whatever settings they already had.
                petal = new Bullet();
                petal.body = new ImageSprite();
                petal.body.state = 255;
                petal.body.enabled = false;
                petal.body.horizontalAlign = 0;
                petal.body.verticalAlign = 3;
                petal.body.imageAnimation = new FrameSprite();
            }
            int startX = surfaceY;
            float startY = sway;
            // The bitmap is picked at random per petal and also used below for half-width
            // centering.
            petal.image = Bullet.frames[AdUtils.nextRandom(50)];
            petal.body.replaceImage(petal.image);
            float angle = AdUtils.nextRandomAngle(0, 360);
            int count = Bullet.frameCount;
            double base = count;
            petal.gravity = AdUtils.nextRandomInRange((int) ByteEncoder.scale(base, base, base, base, 3.6d), count * 4);
            double base2 = Bullet.frameCount;
            float magnitude = AdUtils.nextRandomInRange((int) ByteEncoder.scale(base2, base2, base2, base2, 0.5d),
                    (int) ByteEncoder.scale(base2, base2, base2, base2, 1.7d));
            petal.gravity /= 10.0f;
            magnitude /= 3.0f;
            // The random angle and magnitude give a velocity in any direction; time resets to 0,
            // so each flight starts at the origin.
            petal.speedX = MiscUtils.cosOf(angle) * magnitude;
            petal.speedY = MiscUtils.sinOf(angle) * magnitude;
            petal.time = 0.0f;
            petal.alpha = 636.0f;
            // The same half width offsets both axes, so the bitmap is centered on the spawn point
            // only when it is square.
            int halfWidth = petal.image.getWidth() / 2;
            petal.startX = startX - halfWidth;
            petal.originY = startY - halfWidth;
            petal.x = petal.startX;
            petal.currentY = petal.originY;
            petal.finished = false;
            // Done after the bitmap is set, so the sprite joins effectLayer with its final image.
            petal.body.tick(effectLayer);
            bullets.add(petal);
        }
    }

    /**
     * Adds one bubble at the counter's spawn point, copying the counter sprite's state onto the
     * bubble sprite.
     */
    public final void addBubble(CounterSprite counter) {
        SelectionCell bubble;
        if (App.selectionCellPool.size() > 0) {
            bubble = (SelectionCell) App.selectionCellPool.get(0);
            App.selectionCellPool.remove(0);
        } else {
            bubble = new SelectionCell();
            bubble.sprite = new MovingSprite();
            bubble.sprite.init();
            bubble.cellColumn = App.defaultCellColumn;
            // Only new cells get the App defaults; recycled cells keep their previous cellColumn
            // and cellRow.
            bubble.cellRow = App.defaultCellRow;
        }

        updateSurface(counter);
        int y = surfaceY;
        float x = sway;

        // The state is copied before positioning, so setPosition and refreshFrame at 343–344
        // override the copied placement.
        MovingSprite.copyState(counter, bubble.sprite);
        bubble.startX = y;
        bubble.originY = x;
        bubble.x = bubble.startX;
        bubble.currentY = bubble.originY;
        bubble.sprite.setPosition(bubble.x, bubble.currentY);
        bubble.sprite.refreshFrame();
        bubble.finished = false;
        bubble.time = 0.0f;
        // Gravity is the sum of two scalings of cellColumn, with factors 3.6 and 0.8, truncated to
        // int separately. Vertical speed starts at 0.
        double spawnRange = bubble.cellColumn;
        int boundLow = (int) ByteEncoder.scale(spawnRange, spawnRange, spawnRange, spawnRange, 3.6d);
        int boundHigh = (int) ByteEncoder.scale(spawnRange, spawnRange, spawnRange, spawnRange, 0.8d);
        bubble.gravity = boundLow + boundHigh;
        bubble.speedY = 0.0f;
        Level2 tint2 = effectLayer;
        bubble.sprite.addToLayer(tint2);
        pieces.add(bubble);
    }

    /**
     * Lays out a score popup centered on centerX at height y. The total width is built up in
     * cloudCount: cloud image width, plus layerFar width, plus layerMid width when secondValue is
     * not 1. Example: widths 20, 40 and 30 give 90, so with centerX 200 left is 155. cloudBatch
     * sits at 155, layerFar at skyOffset+155, hillBatch 40 further right, and mid/front skyOffset
     * beyond that.
     */
    public final void showScore(int value, int secondValue, int centerX, float y) {
        SceneBackground bush;
        if (App.sceneBackgroundPool.size() > 0) {
            bush = (SceneBackground) App.sceneBackgroundPool.get(0);
            App.sceneBackgroundPool.remove(0);
        } else {
            bush = new SceneBackground();
            bush.createSprites();
        }
        // The width is seeded here, so the far layer and optional mid layer add on top of the
        // cloud image width.
        bush.cloudCount = SceneBackground.cloudImage.getWidth();

        bush.layerFar.setValue(value);
        bush.layerNear.setValue(value);
        bush.layerFar.setHidden(false);
        // Far and near are both set to the same value, but only the far layer starts visible; the
        // same holds for mid and front.
        bush.layerNear.setHidden(true);
        bush.cloudBatch.setBitmapOnly(SceneBackground.cloudImage);

        bush.cloudCount = (int) (bush.cloudCount + bush.layerFar.width);

        // A secondValue of exactly 1 means a single part; any other value, including 0, shows the
        // hill section.
        if (secondValue != 1) {
            bush.paused = true;
            // A second value is shown: hill part plus mid/front layers
            bush.layerMid.setValue(secondValue);
            bush.layerFront.setValue(secondValue);
            bush.layerMid.setHidden(false);
            bush.layerFront.setHidden(true);
            bush.hillBatch.setBitmapOnly(SceneBackground.hillImage);
            bush.hillBatch.setHidden(false);
            bush.cloudCount = (int) (bush.cloudCount + bush.layerMid.width);
        } else {
            bush.paused = false;
            bush.layerMid.setHidden(true);
            bush.layerFront.setHidden(true);
            bush.hillBatch.setHidden(true);
        }

        bush.originY = y;
        bush.currentY = bush.originY;

        // Parts are laid out left to right, centered on centerX
        int left = centerX - bush.cloudCount / 2;
        int farX = SceneBackground.skyOffset + left;
        bush.layerFar.setPosition(farX, y);
        bush.layerNear.setPosition(farX, bush.currentY);

        int hillX = (int) ((float) farX + bush.layerFar.width);
        int midX = SceneBackground.skyOffset + hillX;

        bush.layerMid.setPosition(midX, bush.currentY);
        bush.layerFront.setPosition(midX, bush.currentY);

        bush.cloudBatch.setPosition(left, bush.currentY);
        bush.hillBatch.setPosition(hillX, bush.currentY);

        // Resets the popup's animation timers, so a recycled popup restarts from its beginning.
        bush.toggled = true;
        bush.blinkTime = 0.0f;
        bush.finished = false;
        bush.time = 0.0f;
        sceneries.add(bush);
    }

    /**
     * Must run before a spawner reads surfaceY or sway. countA must be a valid column index for
     * columnY.
     */
    public final void updateSurface(CounterSprite counter) {
        surfaceY = board.cellX(counter.countA, counter.countB);
        BoardGrid grid = board;
        int col = counter.countA;
        sway = (int) grid.columnY[col];
    }
}
