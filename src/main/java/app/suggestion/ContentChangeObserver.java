/*
 * Requeries the owning adapter's cursor on every content change when the owner's requeryEnabled is
 * set, and stores requery's result in requeried; changes the observer causes itself are delivered
 * as well.
 */
package app.suggestion;

import android.database.ContentObserver;
import android.os.Handler;

public final class ContentChangeObserver extends ContentObserver {

    public final CursorListAdapter owner;

    public ContentChangeObserver(CursorListAdapter owner) {
        // new Handler() binds to the looper of the constructing thread, so onChange runs on that
        // thread, and the constructing thread must have a looper.
        super(new Handler());
        this.owner = owner;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public final void onChange(boolean selfChange) {
        CursorListAdapter filterOwner = owner;

        if (filterOwner.requeryEnabled) requery(filterOwner);
    }

    private static void requery(CursorListAdapter owner) {
        // A missing or closed cursor is left alone.
        if (owner.cursor == null || owner.cursor.isClosed()) return;
        owner.requeried = owner.cursor.requery();
    }
}
