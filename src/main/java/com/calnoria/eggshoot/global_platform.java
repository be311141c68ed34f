package com.calnoria.eggshoot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import app.ads.AdUtils;
import app.game.AdCallback;
import app.game.ConfirmClickListener;
import app.game.AdShowCallback;
import app.game.GameState;
import app.game.NameInputModel;
import app.interstitial.FullScreenAd;
import compat.Compat;
import core.App;

/**
 * The platform globals: the activity and its context, set by MA before anything reads them, and
 * the canvas every sprite draws into. An instance is MA's handler: the game thread posts message
 * codes to it (AdUtils.sendWhat) and it carries them out on the UI thread.
 */
public final class global_platform extends Handler {
    public static Context context;
    public static Context assetContext;
    public static Activity activity;
    public static MA instance;
    public static Canvas canvas;

    public global_platform() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message message) {
        GameState state = App.game;
        switch (message.what) {
        case 801:
        case 803:
            // Show the interstitial when one has loaded; AdShowCallback paces the next one.
            if (state.adView != null) {
                state.adView.setContentCallback(new AdShowCallback());
                state.adView.show(instance);
            }
            break;
        case 804:
            FullScreenAd.load(instance, state.tag, new AdCallback(state));
            break;
        case 805:
        case 806:
            // An interstitial opened or closed; no banner is shown that would need hiding.
            break;
        case 888:
            // The system bars came back: hide them again as MA.onResume does.
            instance.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            Compat.hideSystemBars(instance.getWindow());
            AdUtils.barsShown = false;
            break;
        case 1001:
            // A new high score: ask for the name to enter in the table.
            NameInputModel model = new NameInputModel();
            model.nameField = new EditText(instance);
            new AlertDialog.Builder(instance)
                    .setTitle(R.string.STR_ENTER_NAME)
                    .setView(model.nameField)
                    .setPositiveButton(R.string.STR_OK_BUTTON, new ConfirmClickListener(model, 0))
                    .setNegativeButton(android.R.string.cancel, new ConfirmClickListener(model, 1))
                    .show();
            break;
        }
    }
}
