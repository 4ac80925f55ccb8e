/*
 * Runs the app's main activity on top of KonyMain. It keeps the latest created instance in a
 * static field for getActivityContext. It also intercepts ACTION_SEARCH intents delivered to the
 * running activity, saves each query into the recent-suggestions store that
 * JRHMappSearchSuggestionProvider reads, and hands it to SearchDataAdapter, while other intents go
 * to the superclass.
 */
package jp.ralraro.MembersApp;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;

import com.solvavo.android.KonyMain;
import com.solvavo.search.SearchDataAdapter;

public class JRHMapp extends KonyMain {

    private static JRHMapp context;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate, so code run during the superclass's creation can already
        // reach this instance.
        context = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Retrieves the Activity Instance
     *
     * @return the corresponding activity
     */
    public static JRHMapp getActivityContext() {
        // Returns null until onCreate has run once.
        return context;
    }

    @Override
    public void onNewIntent (Intent intent) {
        String queryAction = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(queryAction)) {//handle search intents
            String query = intent.getStringExtra(SearchManager.QUERY);
            String appExtra = intent.getStringExtra("intent_extra_data_key");
            //Save recent query
            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, JRHMappSearchSuggestionProvider.AUTHORITY, JRHMappSearchSuggestionProvider.MODE);
            // The extra is saved as the second line, which MODE enables; AUTHORITY and MODE tie
            // the entry to the provider's suggestion table.
            suggestions.saveRecentQuery(query, appExtra);
            SearchDataAdapter.getInstance().raiseOnDoneCallback(query,appExtra);
        } else {//pass other intents to the parent
            super.onNewIntent(intent);
        }
    }

    /**
     * A fixed code of 2 is reported whatever the build.
     */
    public int getAppSourceLocation() {
        // Application source location code
        return 2;
    }
}
