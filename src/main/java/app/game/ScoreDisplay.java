/*
 * Fills the highscore screen's ten name and score cells from one table: the classic table when
 * App.gameMode is 0, and the fast table otherwise. Names pass through Format.formatName. Classic
 * scores print as plain integers, while fast scores are seconds shown as minutes and two-digit
 * seconds.
 */
package app.game;

import core.App;
import app.format.Format;

public final class ScoreDisplay {
    public boolean loaded;
    public HighScoreTable classicTable;
    public HighScoreTable fastTable;
    public boolean showFast;
    public boolean showClassic;

    public final void refresh() {
        HighscoreScreen screen;
        int classicMode;
        String name;
        if (App.gameMode == 0) {
            classicMode = 1;
        } else {
            classicMode = 0;
        }

        if (classicMode != 0) {
            screen = ((GameContext) App.controller.payload).progressState;

            for(int row = 0; row < 10; ++row) {
                HighScoreTable table = this.classicTable;
                int mode = table.slots;
                String[] names = table.names;
                // The switch has only a default arm, so names are formatted the same way whatever
                // the table's slots value.
                switch(mode) {
                default:
                    name = Format.formatName(names[row]);
                }

                screen.nameCells[row].setText(name);
                screen.scoreCells[row].setText(MiscUtils.formatString("%d", this.classicTable.scores[row]));
            }
        } else {
            screen = ((GameContext)App.controller.payload).progressState;

            for(int row = 0; row < 10; ++row) {
                HighScoreTable table = this.fastTable;
                int mode = table.slots;
                String[] names = table.names;
                switch(mode) {
                default:
                    name = Format.formatName(names[row]);
                }

                screen.nameCells[row].setText(name);
                int time = this.fastTable.scores[row];
                // For example, 125 gives 2 minutes and 5 seconds, with tens 0 and ones 5, so it
                // shows as 2:05.
                int minutes = time / 60;
                int seconds = time % 60;
                int tens = seconds / 10;
                int ones = seconds % 10;
                screen.scoreCells[row].setText(MiscUtils.formatString("%d:%d%d", minutes, tens, ones));
            }
        }

    }
}
