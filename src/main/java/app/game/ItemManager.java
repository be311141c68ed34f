/*
 * Holds fixed tables of 200 grid positions and 15 slot counts and flags, plus item lists.
 * containsAny compares each sprite in the given list against activeItems by reference, not
 * equality. It returns true on the first shared object and false when the given list is empty.
 */
package app.game;

import java.util.ArrayList;

public final class ItemManager {
    public final GridPos[] gridPositions;
    public final int[] slotCounts;
    public int count;
    public ArrayList pendingItems;
    public ArrayList activeItems;

    public final boolean[] slotFlags;
    public ArrayList spawnList;
    public int spawnIndex;
    public WaveController controller;
    public ItemManager() {
        this.gridPositions = new GridPos[200];
        this.slotCounts = new int[15];
        this.slotFlags = new boolean[15];
    }


    public final boolean containsAny(ArrayList items) {
        for (int k = 0; k < items.size(); ++k) {
            CounterSprite p = (CounterSprite) items.get(k);
            for (int j = 0; j < this.activeItems.size(); ++j) {
                if (p == (CounterSprite) this.activeItems.get(j)) return true;
            }
        }

        return false;
    }
}
