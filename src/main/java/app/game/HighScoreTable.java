/*
 * Holds ten names and scores in rank order for one mode and writes them to settings. For slots 0,
 * insertScore takes the endless screen's offset as a score and ranks higher scores first. For any
 * other slots value it takes PointerState's pressure as a time and ranks lower times first. Each
 * insert moves the worse entries down one place, overwriting the tenth, then saves the matching
 * key set.
 */
package app.game;

import core.App;
import globals.AdGlobalsHolder;

public final class HighScoreTable {
    /**
     * 0 marks the classic table and any other value the fast table; both get ten-entry arrays.
     */
    public final int slots;
    public final String[] names;
    public final int[] scores;

    public HighScoreTable(int slots) {
        this.slots = slots;
        switch(slots) {
        case 0:
            this.names = new String[10];
            this.scores = new int[10];
            break;
        default:
            this.names = new String[10];
            this.scores = new int[10];
        }

    }

    public final void saveClassic() {
        // Each key is the prefix followed by the slot, for example classic_name0 through
        // classic_name9.
        for(int slot = 0; slot < 10; ++slot) {
            App.editor.putString(MiscUtils.formatString("%s%d", "classic_name", slot), this.names[slot]);
            App.editor.putInt(MiscUtils.formatString("%s%d", "classic_score", slot), this.scores[slot]);
        }

        App.saveSettings();
    }

    public final void saveFast() {
        for(int slot = 0; slot < 10; ++slot) {
            App.editor.putString(MiscUtils.formatString("%s%d", "fast_name", slot), this.names[slot]);
            App.editor.putInt(MiscUtils.formatString("%s%d", "fast_score", slot), this.scores[slot]);
        }

        App.saveSettings();
    }

    public final void insertScore(String name) {
        int mode = this.slots;
        int[] scores = this.scores;
        String[] names = this.names;
        // Starting at the last slot, with scores 50, 40, 30 and so on, inserting 45 moves 40
        // onward down a place and stops at slot 1. Because the comparison is strict, a tie ranks
        // below the entry already there.
        int slot = 9;
        switch(mode) {
        case 0:
            FlyEggManager manager = AdGlobalsHolder.getEndlessScreen();
            if (manager != null) {
                int score = manager.offset;

                // classic: higher scores rank first
                while(slot > 0 && score > scores[slot - 1]) {
                    names[slot] = names[slot - 1];
                    scores[slot] = scores[slot - 1];
                    --slot;
                }

                scores[slot] = score;
                names[slot] = name;
                this.saveClassic();
            }
            break;
        default:
            PointerState pointer = PointerState.getCurrent();
            if (pointer != null) {
                int time = (int)pointer.pressure;

                // fast: lower times rank first
                while(slot > 0 && time < scores[slot - 1]) {
                    names[slot] = names[slot - 1];
                    scores[slot] = scores[slot - 1];
                    --slot;
                }

                scores[slot] = time;
                names[slot] = name;
                this.saveFast();
            }
        }

    }
}
