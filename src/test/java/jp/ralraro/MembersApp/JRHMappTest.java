/*
 * Starts JRHMapp through Robolectric, as Android would, and checks the shared static state that
 * startup leaves behind. It also sends the activity a search intent. The done callback on the
 * SearchDataAdapter singleton runs on the Lua handler's looper, so that looper is idled before the
 * query is read back. The recent-suggestion write finishes on another thread, so the test polls
 * the provider until the query appears or the tries run out.
 */
package jp.ralraro.MembersApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.search.SearchDataAdapter;
import com.solvavo.vm.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * JRHMapp as Android starts it: the runtime comes up behind the splash view, and a search the
 * user submits is kept as a recent suggestion and handed to the search box's JS callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JRHMappTest {

    @Test
    public void startRunsTheRuntimeBehindTheSplash() {
        // setup() drives create, start and resume, so startup has completed before the asserts
        // below.
        JRHMapp activity = Robolectric.buildActivity(JRHMapp.class).setup().get();

        assertSame(activity, JRHMapp.getActivityContext());
        assertSame(activity, KonyMain.getActContext());
        assertNotNull(KonyMain.getVM());
        assertNotNull(KonyMain.getLuaHandler());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash view must be the first child of the content frame, with the runtime's views
        // behind it.
        assertSame(KonyMain.splashimg, content.getChildAt(0));
    }

    @Test
    public void searchIsSavedAndHandedToTheSearchBox() throws Exception {
        // The controller is kept so that a new intent can be delivered to the same running
        // activity.
        ActivityController<JRHMapp> controller = Robolectric.buildActivity(JRHMapp.class).setup();
        JRHMappSearchSuggestionProvider provider = Robolectric.setupContentProvider(
                JRHMappSearchSuggestionProvider.class, JRHMappSearchSuggestionProvider.AUTHORITY);
        final Object[][] received = new Object[1][];
        SearchDataAdapter.getInstance().setOnDoneCallback(new Function() {
            @Override
            public synchronized Object[] executeJS(long callback, Object[] args, long jsObject) {
                received[0] = args;
                return null;
            }
        });

        // An ACTION_SEARCH intent carrying QUERY "Shinjuku" stands for a search the user
        // submitted.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Shinjuku"));
        shadowOf(KonyMain.getLuaHandler().getLooper()).idle();

        // The done callback receives the submitted query as its second argument.
        assertEquals("Shinjuku", received[0][1]);
        // The recent query is written on a thread of its own.
        Uri recent = Uri.parse("content://" + JRHMappSearchSuggestionProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        boolean saved = false;
        // The loop polls at most 50 times, 100 ms apart, so it waits about 5 seconds at most. Once
        // the query is found, the sleep is 0 and the loop ends.
        for (int i = 0; i < 50 && !saved; i++) {
            // An empty selection argument lists the recent queries.
            Cursor cursor = provider.query(recent, null, null, new String[] { "" }, null);
            while (cursor.moveToNext()) {
                // |= keeps saved true once any row holds the query.
                saved |= "Shinjuku".equals(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
            }
            cursor.close();
            Thread.sleep(saved ? 0 : 100);
        }
        assertTrue(saved);
    }
}
