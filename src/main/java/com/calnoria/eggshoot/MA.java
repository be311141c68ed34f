/*
 * Runs the game's single activity. Loading the class tries to load the native library. onCreate
 * sets up a fullscreen window, stores this activity in global_platform's static fields, starts
 * mobile ads initialization at most once, then fills App's static singletons and starts the
 * GameController. onResume counts launches in RateTracker, may show a rating dialog when a network
 * is up, restarts the game thread and hides the system bars again. Pause, back and menu events go
 * to the controller according to GameContext's inGame flag and currentMode.
 */
package com.calnoria.eggshoot;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.ActivityHelper;
import core.BaseActivity;

import app.ads.AdUtils;

import app.game.TouchState;
import game.InitCompleteListener;
import app.game.SystemUiListener;
import app.game.GameSounds;
import app.game.GameContext;
import app.game.GameState;
import app.game.GameView;
import game.RateTracker;
import app.game.RateDialogListener;
import app.game.ScreenMetrics;
import app.game.SharedBitmaps;
import app.game.SoundManager;
import app.game.MiscUtils;
import game.ScoreBorder;
import app.game.ViewportInfo;

import com.google.android.gms.internal.ads.fl;
import com.google.android.gms.internal.ads.kf;
import com.google.android.gms.internal.ads.le;
import com.google.android.gms.internal.ads.tr;

import adrequest.RequestConfig;

import game.fx.GameController;
import game.fx.Level2;

import mobileads.AdsSettings;
import mobileads.AdsInitRunnable;
import mobileads.InitStatusCallback;
import mobileads.MobileAdsManager;
import mobileads.RequestConfigParcel;

import logging.Logger;

import render.RenderConfig;

import drawing.RenderState;

import core.App;

import compat.Compat;

import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Random;

public class MA extends BaseActivity {
    public final ActivityHelper helper = new ActivityHelper(this);
    public RateTracker rateTracker;
    public GameView gameView;
    public final global_platform handler = new global_platform();

    static {
        // A missing library only drops the UnsatisfiedLinkError, so the class still loads and
        // onCreate still runs.
        try {
            System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rateTracker = new RateTracker(this);
        // Window.FEATURE_NO_TITLE (1) and FLAG_FULLSCREEN (1024) are set before setContentView,
        // because Android rejects requestWindowFeature once content has been set.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        
        // If inflation throws, the exception is dropped and onCreate carries on.
        try {
            this.setContentView(R.layout.activity_main);
        } catch (Exception e) {
            e.getMessage();
        }

        // These statics are assigned before anything below reads global_platform.context, such as
        // the preferences, resources and vibrator lookups.
        global_platform.context = this;
        global_platform.assetContext = this;
        global_platform.activity = this;
        global_platform.instance = this;
        // Two 16-byte direct buffers, which live outside the Java heap, are created and passed
        // together to NA.n1.
        NA.a = ByteBuffer.allocateDirect(16);
        NA.b = ByteBuffer.allocateDirect(16);
        NA.n1(NA.a, NA.b);

        InitCompleteListener listener = new InitCompleteListener();
        MobileAdsManager adManager = MobileAdsManager.getInstance();
        Context context = this;
        // The labelled block lets the early exits jump with break initAds past the settings work,
        // while the game setup after the block still runs.
        initAds: {
            // an initialization already running or finished only takes the listener
            synchronized(adManager.initLock) {
                // Setting initializing under the same initLock means only the first caller goes on
                // to the settings block. A later caller either joins the listener list or, once
                // initialization has finished, gets the completed status at once.
                if (adManager.initializing) {
                    adManager.listeners.add(listener);
                    break initAds;
                }

                if (adManager.initialized) {
                    listener.onInitializationComplete(adManager.getStatus());
                    break initAds;
                }

                adManager.initializing = true;
                adManager.listeners.add(listener);
            }

            // settingsLock is held across manager setup and the choice of initialization thread.
            synchronized(adManager.settingsLock) {
                RequestConfigParcel configParcel;
                // A RemoteException from ensureManager or the setters is only logged, and the
                // choice of initialization path still runs.
                try {
                    adManager.ensureManager(context);
                    adManager.settingManager.setInitListener(new InitStatusCallback(adManager));
                    adManager.settingManager.setAdapterCreator(new fl());
                    RequestConfig configuration = adManager.requestConfig;
                    // The configuration parcel is sent only when at least one of the two tags
                    // differs from -1.
                    if (configuration.childDirectedTag != -1 || configuration.underAgeTag != -1) {
                        try {
                            configParcel = new RequestConfigParcel(configuration);
                            adManager.settingManager.setRequestConfig(configParcel);
                        } catch (RemoteException e) {
                            Logger.error("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    Logger.warn("MobileAdsSettingManager initialization failed", e);
                }

                le.a(context);
                // Exactly one path runs. If kf.a and the N8 flag are both true, executor tr.a runs
                // mode 0. Otherwise, if kf.b and N8 are true, tr.b runs mode 1. Otherwise
                // initialize runs synchronously on this thread.
                boolean needsInitialization = true;
                if ((Boolean)kf.a.m()) {
                    if ((Boolean)AdsSettings.instance.flags.a(le.N8)) {
                        Logger.info("Initializing on bg thread");
                        tr.a.execute(new AdsInitRunnable(adManager, context, 0));
                        needsInitialization = false;
                    }
                }

                if (needsInitialization && (Boolean)kf.b.m()) {
                    if ((Boolean)AdsSettings.instance.flags.a(le.N8)) {
                        tr.b.execute(new AdsInitRunnable(adManager, context, 1));
                        needsInitialization = false;
                    }
                }

                if (needsInitialization) {
                    Logger.info("Initializing on calling thread");
                    adManager.initialize(context);
                }
            }
        }

        this.gameView = new GameView(this);
        ((RelativeLayout)this.findViewById(R.id.activity_m)).addView(this.gameView);
        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener());
        // Mode 0 opens the "s1" preferences privately. One editor is kept in App for later writes.
        App.prefs = global_platform.context.getSharedPreferences("s1", 0);
        App.editor = App.prefs.edit();
        // The random generator is seeded with the current time, so sequences differ between
        // launches.
        AdUtils.random = new Random(System.currentTimeMillis());
        App.resources = global_platform.context.getResources();
        App.vibrator = (Vibrator)global_platform.context.getSystemService(Context.VIBRATOR_SERVICE);
        MiscUtils.paint = new Paint();
        MiscUtils.rectSrc = new Rect();
        MiscUtils.rectDst = new Rect();
        App.sharedBitmaps = new SharedBitmaps();
        
        // RenderConfig is filled with a render state, a score border holding the "score_border"
        // asset bitmap, screen metrics and viewport info before other App fields are set.
        RenderConfig renderConfig = new RenderConfig(2);
        App.layouts = renderConfig;
        renderConfig.renderState = new RenderState();
        ScoreBorder border = new ScoreBorder();
        renderConfig.border = border;
        border.image = MiscUtils.loadAssetBitmap("score_border");
        renderConfig.screenMetrics = new ScreenMetrics(0);
        renderConfig.viewportInfo = new ViewportInfo();
        App.touchState = new TouchState();
        App.level = new Level2(7, 0);
        App.soundManager = new GameSounds();
        App.game = new GameState();
        // The controller is started only after every App field above has been assigned.
        GameController controller = new GameController(11, null);
        App.controller = controller;
        controller.start();

        this.rateTracker = new RateTracker(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        this.dispatchResume();
        RateTracker tracker = this.rateTracker;
        Context trackerContext = tracker.activity;
        // versionCode stays -1 if the package lookup fails.
        int versionCode = -1;
        try {
            versionCode = trackerContext.getPackageManager().getPackageInfo(trackerContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // On first use the stored version is adopted. Example: a fresh tracker at -1 with app
        // version 12 becomes 12, matches, gets a firstUseDate and launchCount 1. A later resume on
        // version 13 takes the reset branch and returns to launchCount 1.
        if (tracker.versionCode == -1) {
            tracker.versionCode = versionCode;
        }

        if (tracker.versionCode == versionCode) {
            if (tracker.firstUseDate == null) {
                tracker.firstUseDate = new Date();
            }
            tracker.launchCount++;
        } else {
            // a new app version starts the rating prompt state over
            tracker.versionCode = versionCode;
            tracker.firstUseDate = new Date();
            tracker.launchCount = 1;
            tracker.eventCount = 0;
            RateTracker.rated = false;
            tracker.declined = false;
            tracker.reminderDate = null;
        }
        // The updated counters are persisted on every resume, before the prompt decision.
        tracker.save();

        Date now = new Date();
        boolean showPrompt = false;
        // ask only after six days and six launches, and not within two days of "remind later"
        if (now.getTime() - tracker.firstUseDate.getTime() >= 518400000L && tracker.launchCount >= 6 && tracker.eventCount >= -1 && !tracker.declined && !RateTracker.rated) {
            Date reminderDate = tracker.reminderDate;
            if (reminderDate != null) {
                // The absolute difference is used, so a reminder date in the past or the future
                // both count. Example: a reminder 3 days ago gives 259,200,000 ≥ 172,800,000 (two
                // days), so the prompt shows.
                long sinceReminder = reminderDate.getTime() - now.getTime();
                showPrompt = (sinceReminder < 0L ? -sinceReminder : sinceReminder) >= 172800000L;
            } else {
                showPrompt = true;
            }
        }

        if (showPrompt) {
            Context appContext = global_platform.context;
            // networkAvailable stays false, with no log, when the context is null.
            boolean networkAvailable = false;
            if (appContext != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
                if (connectivityManager != null) {
                    // From API 29 the active network's capabilities must report a Wi-Fi, cellular
                    // or Ethernet transport. Older versions fall back to NetworkInfo.isConnected,
                    // and any exception there counts as no network.
                    if (Build.VERSION.SDK_INT >= 29) {
                        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        // && binds tighter than ||, so the check fails when capabilities are null
                        // or when all three transports are absent.
                        if (capabilities == null || !Compat.hasWifi(capabilities)
                                && !Compat.hasCellular(capabilities) && !Compat.hasEthernet(capabilities)) {
                            Log.i("update_status", "Network is available : FALSE ");
                        } else {
                            networkAvailable = true;
                        }
                    } else {
                        try {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                                Log.i("update_status", "Network is available : true");
                                networkAvailable = true;
                            }
                        } catch (Exception e) {
                            Log.i("update_status", "" + e.getMessage());
                        }
                        if (!networkAvailable) {
                            Log.i("update_status", "Network is available : FALSE ");
                        }
                    }
                } else {
                    Log.i("update_status", "Network is available : FALSE ");
                }
            }

            if (networkAvailable) {
                // The dialog is built on the tracker's own activity context. The app label falls
                // back to "unknown" when the lookup fails and is formatted into the title, message
                // and rate button.
                Dialog dialog = new Dialog(trackerContext);
                Resources resources = trackerContext.getResources();
                CharSequence appName = "unknown";
                try {
                    appName = trackerContext.getPackageManager()
                            .getApplicationLabel(trackerContext.getPackageManager().getApplicationInfo(trackerContext.getPackageName(), 0));
                } catch (PackageManager.NameNotFoundException e) {
                }
                dialog.setTitle(String.format(resources.getString(R.string.APPIRATER_MESSAGE_TITLE), appName));
                dialog.setContentView(R.layout.appirater);
                ((TextView) dialog.findViewById(R.id.appirater_message_area))
                        .setText(String.format(resources.getString(R.string.APPIRATER_MESSAGE), appName));
                String rateText = String.format(resources.getString(R.string.APPIRATER_RATE_BUTTON), appName);
                Button rateButton = (Button) dialog.findViewById(R.id.appirater_rate_button);
                rateButton.setText(rateText);
                View laterButton = (Button) dialog.findViewById(R.id.appirater_rate_later_button);
                View cancelButton = (Button) dialog.findViewById(R.id.appirater_cancel_button);
                // All three listeners share the tracker and dialog and differ only by index: 0 for
                // rate, 1 for later, 2 for cancel.
                rateButton.setOnClickListener(new RateDialogListener(tracker, dialog, 0));
                laterButton.setOnClickListener(new RateDialogListener(tracker, dialog, 1));
                cancelButton.setOnClickListener(new RateDialogListener(tracker, dialog, 2));
                try {
                    // Any exception from show() is dropped, so resume continues without the
                    // dialog.
                    dialog.show();
                } catch (Exception e) {
                }
            }
        }

        // The game thread restarts here only if the surface is already ready.
        if (this.gameView != null && this.gameView.surfaceReady) {
            this.gameView.startThread();
        }

        // The immersive and fullscreen flags are reapplied on every resume. From API 21,
        // Compat.hideSystemBars is also called.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE 
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        if (Build.VERSION.SDK_INT >= 21) {
            Compat.hideSystemBars(this.getWindow());
        }
    }

    @Override
    public final void onPause() {
        this.dispatchPause();
        
        // All work here happens only while inGame: the controller switches to screen 3, the
        // current sound stream is stopped unless it is -1, and the sound manager is reset.
        GameController controller = App.controller;
        if (((GameContext)controller.payload).inGame) {
            controller.switchScreen(3); 
            SoundManager soundManager = App.soundManager;
            int streamId = soundManager.currentStreamId;
            if (streamId != -1) {
                SoundManager.soundPool.stop(streamId);
            }
            soundManager.reset();
        }
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so back never closes the activity. It is ignored
        // while inGame. Otherwise modes 1 and 2 call handleBack, mode 4 calls goBack, modes 6 and
        // 8 switch to screen 3, and any other mode does nothing.
        GameController controller = App.controller;
        GameContext gameContext = (GameContext)controller.payload;
        
        if (!gameContext.inGame) {
            int gameMode = gameContext.currentMode;

            if (gameMode != 1 && gameMode != 2) {
                if (gameMode != 4) {
                    if (gameMode == 6 || gameMode == 8) {
                        controller.switchScreen(3);
                    }
                } else {
                    controller.goBack(); 
                }
            } else {
                controller.handleBack(); 
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 1 is SCREEN_ORIENTATION_PORTRAIT, requested again on every configuration
        // change.
        this.setRequestedOrientation(1);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false stops Android from showing the menu. The only effect is switching to
        // screen 3 while inGame.
        GameController controller = App.controller;
        if (((GameContext)controller.payload).inGame) {
            controller.switchScreen(3); 
        }
        return false;
    }
}
