/*
 * Checks which rows the search suggestion provider returns. The activity is started first so the
 * runtime exists, and the provider is registered under its authority. The SearchDataAdapter
 * singleton is then filled with entries and given a text-change callback. Each query passes the
 * typed text as selectionArgs[0]: non-empty text is matched against the adapter's entries, while
 * an empty string or null selectionArgs gives the recent-searches cursor. Callbacks run on the Lua
 * handler's looper, so that looper is idled before their effects are asserted.
 */
package jp.ralraro.MembersApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;

import com.solvavo.android.KonyMain;
import com.solvavo.search.SearchDataAdapter;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Typed text gets the search box's matching entries, after its text-change callback is told;
 * no text gets the recent searches.
 */
@RunWith(RobolectricTestRunner.class)
public class JRHMappSearchSuggestionProviderTest {

    @Test
    public void typedTextGetsTheMatchingEntries() {
        // Starting JRHMapp first brings up KonyMain's Lua handler, whose looper is idled after the
        // query.
        Robolectric.buildActivity(JRHMapp.class).setup();
        JRHMappSearchSuggestionProvider provider = Robolectric.setupContentProvider(
                JRHMappSearchSuggestionProvider.class, JRHMappSearchSuggestionProvider.AUTHORITY);
        LuaTable entries = new LuaTable();
        entries.add("Tokyo");
        entries.add("Kyoto");
        entries.add("Osaka");
        SearchDataAdapter.getInstance().setData(entries);
        final Object[][] typed = new Object[1][];
        SearchDataAdapter.getInstance().setOnTextChangedCallback(new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                typed[0] = args;
                return null;
            }
        });
        Uri uri = Uri.parse("content://" + JRHMappSearchSuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);

        // "kyo" should match "Tokyo" and "Kyoto" but not "Osaka", giving 2 rows in entry order. So
        // the match ignores case, since "Kyoto" starts with "Kyo".
        Cursor matches = provider.query(uri, null, null, new String[] { "kyo" }, null);
        // The text-change callback is run on the Lua handler's thread, so typed[0] is only set
        // once this looper is idled.
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();

        assertEquals(2, matches.getCount());
        matches.moveToFirst();
        assertEquals("Tokyo", matches.getString(matches.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        matches.moveToNext();
        assertEquals("Kyoto", matches.getString(matches.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The callback receives the typed text as its second argument.
        assertEquals("kyo", typed[0][1]);
        // An empty string takes the recent-searches path. Only that cursor's icon column is
        // checked, not its rows.
        Cursor recent = provider.query(uri, null, null, new String[] { "" }, null);
        assertTrue(recent.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1) >= 0);
    }

    @Test
    public void noSelectionGetsTheRecentSearches() {
        Robolectric.buildActivity(JRHMapp.class).setup();
        JRHMappSearchSuggestionProvider provider = Robolectric.setupContentProvider(
                JRHMappSearchSuggestionProvider.class, JRHMappSearchSuggestionProvider.AUTHORITY);
        Uri uri = Uri.parse("content://" + JRHMappSearchSuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);

        // Null selectionArgs also leads to the recent-searches cursor, the same as an empty
        // string.
        Cursor recent = provider.query(uri, null, null, null, null);
        assertTrue(recent.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1) >= 0);
    }
}
