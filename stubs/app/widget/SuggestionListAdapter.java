// Stand-in for appcompat's SuggestionsAdapter. There is no suggestion provider here, so a query
// finds nothing.
package app.widget;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.view.View;

import app.suggestion.CursorListAdapter;

public class SuggestionListAdapter extends CursorListAdapter {
    public View anchorView;
    public SearchableInfo searchable;

    /** The suggestion's query text, from the suggest_intent_query column. */
    public CharSequence convertToText(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        int column = cursor.getColumnIndex("suggest_intent_query");
        return column < 0 ? null : cursor.getString(column);
    }

    public Cursor querySuggestions(SearchableInfo searchable, String query) {
        return null;
    }

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
    }
}
