/*
 * Sets up an effect spawner with a 1.0 interval, the board from AdGlobalsHolder, a new buffer and
 * 20 column offsets, and keeps the current PointerState until clear.
 */
package app.game;

import com.google.android.gms.internal.ads.fm0;

import globals.AdGlobalsHolder;

public final class ObstacleLayer extends EffectSpawner {
    public PointerState spawnedGroup;
    public final int[] columnOffsets = new int[20];

    public final void initColumns() {
        interval = 1.0F;
        pool = AdGlobalsHolder.getBoard();
        buffer = new fm0(5);
        for (int i = 0; i < 20; i++) {
            // Offsets rise by 30, from 100 at index 0 to 400 at index 10; indexes 11 to 19 stay at
            // 400.
            columnOffsets[i] = 100 + 30 * i;

            if (i > 10) {
                columnOffsets[i] = 400;

            }
        }
        spawnedGroup = PointerState.getCurrent();
    }
    @Override
    public final void clear() {
        spawnedGroup = null;
    }
}
