package core;

import android.app.Activity;

/**
 * Helper bound to the activity that creates it; MA keeps one for its whole life.
 */
public final class ActivityHelper {
    public final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
