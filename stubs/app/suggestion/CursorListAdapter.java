// Stand-in for androidx.cursoradapter's CursorAdapter: its cursor and whether it requeries on change.
package app.suggestion;

import android.database.Cursor;

public abstract class CursorListAdapter implements FilterClient {
    public Cursor cursor;
    public boolean requeryEnabled;
    /** Whether the last requery left the data valid. */
    public boolean requeried;
}
