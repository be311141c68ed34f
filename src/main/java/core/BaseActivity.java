package core;

import android.app.Activity;

/**
 * Base of the game's activity. The subclass resumes and pauses through dispatchResume and
 * dispatchPause instead of calling super, so these reach the Activity's own onResume and onPause.
 */
public class BaseActivity extends Activity {

    public final void dispatchResume() {
        super.onResume();
    }

    public final void dispatchPause() {
        super.onPause();
    }
}
