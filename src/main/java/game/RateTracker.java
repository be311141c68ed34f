package game;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * State of the rate prompt. MA counts launches and decides when to ask; the dialog's buttons
 * (RateDialogListener) record the answer. Everything persists in the "appirater" preferences, so
 * counts and answers carry across launches; a missing date reads back as null.
 */
public final class RateTracker {
    public static boolean rated;

    public final Context activity;
    public final SharedPreferences prefs;
    public int versionCode;
    public Date firstUseDate;
    public int launchCount;
    public int eventCount;
    public boolean declined;
    public Date reminderDate;

    public RateTracker(Context context) {
        this.activity = context;
        this.prefs = context.getSharedPreferences("appirater", 0);
        this.versionCode = this.prefs.getInt("versionCode", -1);
        long firstUse = this.prefs.getLong("firstUseDate", 0L);
        this.firstUseDate = firstUse == 0L ? null : new Date(firstUse);
        this.launchCount = this.prefs.getInt("launchCount", 0);
        this.eventCount = this.prefs.getInt("eventCount", 0);
        rated = this.prefs.getBoolean("rated", false);
        this.declined = this.prefs.getBoolean("declined", false);
        long reminder = this.prefs.getLong("reminderDate", 0L);
        this.reminderDate = reminder == 0L ? null : new Date(reminder);
    }

    public final void save() {
        this.prefs.edit()
                .putInt("versionCode", this.versionCode)
                .putLong("firstUseDate", this.firstUseDate == null ? 0L : this.firstUseDate.getTime())
                .putInt("launchCount", this.launchCount)
                .putInt("eventCount", this.eventCount)
                .putBoolean("rated", rated)
                .putBoolean("declined", this.declined)
                .putLong("reminderDate", this.reminderDate == null ? 0L : this.reminderDate.getTime())
                .apply();
    }
}
