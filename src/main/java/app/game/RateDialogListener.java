/*
 * Handles a click on one of the rating dialog's buttons. The action fixed at construction chooses
 * between opening the store page, setting a reminder date or declining, and each path saves the
 * tracker and dismisses the dialog.
 */
package app.game;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import game.RateTracker;

import java.util.Date;

public final class RateDialogListener implements View.OnClickListener
{
    public final RateTracker owner;
    public final Dialog     dialog;
    public final int        action; // 0=rate, 1=remind, anything else=never

    public RateDialogListener(RateTracker owner, Dialog dialog, int action)
    {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        switch(action)
        {
            case 0: // Rate

                // The market URI carries this app's package name. If no activity handles it,
                // startActivity throws, and the flag, save and dismiss below do not run.
                Uri uri = Uri.parse(String.format("market://details?id=%s", owner.activity.getPackageName()));
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                owner.activity.startActivity(intent);
                // rated is static on RateTracker, so it is set class-wide before save() writes it.
                RateTracker.rated = true;
                owner.save();
                dialog.dismiss();
                break;

            case 1: // Remind

                owner.reminderDate = new Date();
                owner.save();
                dialog.dismiss();
                break;

            default: // Never

                owner.declined = true;
                owner.save();
                dialog.dismiss();
                break;
        }
    }
}
