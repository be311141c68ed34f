package app.game;

import android.content.DialogInterface;

import core.App;

// Button handler of the high-score name dialog: action 0 saves the
// entered name, any other action only closes the entry.
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int action; // 0 = OK (name entry), other = Cancel
    public final NameInputModel owner;

    public ConfirmClickListener(NameInputModel owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        ScoreDisplay scoreDisplay = null;

        switch (action) {
            case 0: // OK button: save the entered player name to the
                    // highscore table of the current mode and refresh
                    // the display.
                String playerName = owner.nameField.getText().toString();

                GameContext ctx = (GameContext) App.controller.payload;
                HighscoreScreen table;
                if (ctx.progressState == null) {
                    table = null;
                } else {
                    table = ctx.progressState;
                    scoreDisplay = table.highscoreTables;
                }

                // Determine which table to save to based on mode
                if (App.gameMode == 0) {
                    scoreDisplay.classicTable.insertScore(playerName);
                } else {
                    scoreDisplay.fastTable.insertScore(playerName);
                }

                // Refresh the score display with updated data
                scoreDisplay.refresh();

                // Both buttons end with showClassic set to true, whichever table received the
                // name.
                scoreDisplay.showClassic = true;
                return;

            default: // Cancel button: close without saving.
                GameContext ctx2 = (GameContext) App.controller.payload;
                HighscoreScreen table2;
                if (ctx2.progressState != null) {
                    table2 = ctx2.progressState;
                    scoreDisplay = table2.highscoreTables;
                }

                scoreDisplay.showClassic = true;
                return;
        }
    }
}
