/*
 * Serves search suggestions. When the query text is missing or empty, it falls back to the recent
 * queries saved by JRHMapp. Otherwise it passes the text to SearchDataAdapter and returns that
 * adapter's cursor.
 */
package jp.ralraro.MembersApp;

import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;

import com.solvavo.search.SearchDataAdapter;

public class JRHMappSearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "jp.ralraro.MembersApp.JRHMappSuggestionProvider";
    /**
     * Two-line mode lets each saved query carry a second line, which JRHMapp fills from the
     * intent_extra_data_key extra.
     */
    public final static int MODE = DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES;

    private SearchDataAdapter mSearchAdapter;

    public JRHMappSearchSuggestionProvider() {
        super();
        // The superclass needs this setup done in the constructor, before any query arrives.
        setupSuggestions(AUTHORITY, MODE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        //An empty selection argument falls back to the recent suggestions
        if (selectionArgs == null || selectionArgs[0].equals(""))
            return super.query(uri, projection, selection, new String[] { "" }, sortOrder);

        // The adapter is fetched lazily on the first non-empty query and then reused.
        if (mSearchAdapter == null) {
            mSearchAdapter = SearchDataAdapter.getInstance();
        }
        // The text-change callback fires before the cursor is built for the same text.
        mSearchAdapter.raiseOnTextChangeCallback(selectionArgs[0]);
        return mSearchAdapter.getDataCursor(selectionArgs[0]);
    }
}
