/*
 * Base activity for search results: it reads a query from a search intent, shows it in a
 * SearchResultsFragment, and replaces that fragment whenever a new valid search intent arrives.
 * The query is kept in searchQuery and saved with the instance state. After recreation the
 * fragment is found again by its tag, and subclasses supply startSearch for the search menu item.
 */
package app.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tippingcanoe.mydealz.R;

import app.CoroutineUtilsKt;
import app.header.TabLayoutActivity;
import app.search.results.SearchResultsFragment;

import kotlin.Pair;

public abstract class SearchActivityBase extends TabLayoutActivity {
    public String searchQuery;
    public SearchResultsFragment searchResultsFragment;

    public SearchActivityBase() {
        super();
    }

    /**
     * Returns true and stores the trimmed query only for one of the two accepted search actions
     * with a non-blank query extra. On any failure, searchQuery keeps its previous value. Example:
     * "  tv  " stores "tv", while "   " trims to empty and returns false.
     */
    public final boolean extractSearchQuery(Intent i) {
        boolean size = false;
        String action = i.getAction();
        if (!("android.intent.action.SEARCH".equals(action)) && !("com.google.android.gms.actions.SEARCH_ACTION".equals(action))) {
            return size;
        }
        if (!i.hasExtra("query")) {
            return size;
        }
        Bundle extras = i.getExtras();
        if (extras == null) {
            return size;
        }
        String query = extras.getString("query");
        if (TextUtils.isEmpty(query)) {
            return size;
        }
        String trim = query.trim();
        extras.getLong("com.tippingcanoe.mydealz.extra:search_type", 0);
        if (TextUtils.isEmpty(trim)) {
            return size;
        }
        this.searchQuery = trim;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // onNewIntent uses the same tag, so the lookup after recreation finds whichever results
        // fragment was placed last.
        String str = "SearchResultsActivityBase";
        if (savedInstanceState == null) {
            // A fresh launch without a usable query finishes at once, and the isFinishing check
            // below then skips the toolbar setup.
            if (!this.extractSearchQuery(this.getIntent())) {
                this.finish();
            } else {
                String query = this.searchQuery;
                SearchResultsFragment fragment = new SearchResultsFragment();
                Pair[] pairs = new Pair[3];
                pairs[0] = new Pair<>("arg:query", query);
                // Results open on tab 0 with history_item_needed set to true.
                pairs[1] = new Pair<>("arg:selected_tab", 0);
                pairs[2] = new Pair<>("arg:history_item_needed", Boolean.TRUE);
                fragment.setArguments(BundleKt.bundleOf(pairs));
                this.searchResultsFragment = fragment;
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.content, this.searchResultsFragment, str);
                transaction.commit();
            }
        } else {
            this.searchResultsFragment = (SearchResultsFragment) supportFragmentManager.findFragmentByTag(str);
            // Recreation restores the query from saved state rather than re-reading the intent.
            this.searchQuery = savedInstanceState.getString("state:search_query", null);
        }
        if (!this.isFinishing()) {
            this.toolbar.setOnClickListener(new SearchToolbarClickListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(com.tippingcanoe.mydealz.R.menu.activity_search_results, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that is not a valid search leaves the current results untouched.
        if (!this.extractSearchQuery(intent)) {
            return;
        } else {
            String query = this.searchQuery;
            SearchResultsFragment fragment = new SearchResultsFragment();
            Pair[] pairs = new Pair[3];
            pairs[0] = new Pair<>("arg:query", query);
            pairs[1] = new Pair<>("arg:selected_tab", 0);
            pairs[2] = new Pair<>("arg:history_item_needed", Boolean.TRUE);
            fragment.setArguments(BundleKt.bundleOf(pairs));
            this.searchResultsFragment = fragment;
            FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace swaps out the old results fragment, so each new search starts from a fresh
            // fragment on tab 0.
            transaction.replace(R.id.content, this.searchResultsFragment, "SearchResultsActivityBase");
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh and search are handled here and report true; every other item goes to the
        // superclass.
        boolean superResult = true;
        int itemId = item.getItemId();
        int id = com.tippingcanoe.mydealz.R.id.menu_refresh;
        if (itemId != id) {
            int id2 = com.tippingcanoe.mydealz.R.id.menu_search;
            if (itemId != id2) {
                superResult = super.onOptionsItemSelected(item);
            } else {
                startSearch();
            }
        } else {
            SearchResultsFragment searchResultsFragment = this.searchResultsFragment;
            // Refresh does nothing when no results fragment is held.
            if (searchResultsFragment != null) {
                FragmentManager childFragmentManager = searchResultsFragment.getChildFragmentManager();
                CoroutineUtilsKt.refresh(searchResultsFragment, childFragmentManager);
            }
        }
        return superResult;
    }

    public abstract void startSearch();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate reads back on recreation; a null query is stored as
        // null.
        outState.putString("state:search_query", this.searchQuery);
    }
}
