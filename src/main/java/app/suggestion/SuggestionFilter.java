/*
 * Runs suggestion queries for an Android Filter. performFiltering queries on the filter's worker
 * thread and returns the cursor with its row count, and publishResults hands a new cursor to the
 * adapter on the UI thread. adapter must be both a SuggestionListAdapter and a CursorListAdapter,
 * or the casts throw.
 */
package app.suggestion;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import app.widget.SuggestionListAdapter;

/*
 * Suggestion cursor filter
 */
public final class SuggestionFilter extends Filter {
	public final FilterClient adapter;


	public SuggestionFilter(FilterClient adapter) {
		this.adapter = adapter;
	}

	@Override
	public final CharSequence convertResultToString(Object resultValue) {
		Cursor cursor = (Cursor) resultValue;
		return ((SuggestionListAdapter) adapter).convertToText(cursor);
	}

	@Override
	public final FilterResults performFiltering(final CharSequence constraint) {
		SuggestionListAdapter suggestions = (SuggestionListAdapter) adapter;
		// A null constraint is queried as an empty string.
		String query = constraint == null ? "" : constraint.toString();
		View anchor = suggestions.anchorView;
		Cursor cursor = null;
		// only query while the anchor view is shown
		if (anchor.getVisibility() == View.VISIBLE && anchor.getWindowVisibility() == View.VISIBLE) {
			try {
				cursor = suggestions.querySuggestions(suggestions.searchable, query);
				if (cursor != null) {
					// forces the cursor to load its rows here
					cursor.getCount();
				}
			} catch (RuntimeException e) {
				// A failing query is logged and counted as no results rather than escaping from
				// the filter thread.
				Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
				cursor = null;
			}
		}
		FilterResults results = new FilterResults();
		if (cursor != null) {
			results.count = cursor.getCount();
			results.values = cursor;
		} else {
			// A hidden anchor also lands here, giving zero results without a query.
			results.count = 0;
			results.values = null;
		}
		return results;
	}

	@Override
	public final void publishResults(CharSequence constraint, FilterResults results) {
		Cursor oldCursor = ((CursorListAdapter) adapter).cursor;
		// Empty results or the same cursor leave the adapter as it is, so a hidden anchor or a
		// failed query keeps the previous suggestions.
		if (results.values != null && results.values != oldCursor) {
			((SuggestionListAdapter) adapter).swapCursor((Cursor) results.values);
		}
	}
}
