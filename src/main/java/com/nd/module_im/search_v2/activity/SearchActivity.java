/*
 * Shows every result of one search source. start packs the source and keyword into the intent.
 * onCreate sets up the toolbar and reuses or creates the SearchFragment with all intent extras.
 * onCreateOptionsMenu then builds the search box, fills it and binds it to that fragment, which
 * must already exist. onSaveInstanceState keeps the typed query so a recreated screen shows it
 * again.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单类搜索: all results of one search source, e.g. after "more" in the search overview.
 */
public class SearchActivity extends BaseIMCompatActivity implements SearchFragment.VOrgSearchHost {
    /**
     * KEY_KEYWORD names both the launch extra and the saved-state entry, so either source can be
     * read back with the same key.
     */
    private static final String KEY_SEARCH_TYPE = "search_type";
    private static final String KEY_KEYWORD = "keyword";
    /**
     * Looking the fragment up by this tag lets a recreated activity reuse the fragment the system
     * restored instead of stacking a second one.
     */
    private static final String TAG_SEARCH = "search";

    SearchFragment searchFragment;
    /**
     * Stays null until onCreateOptionsMenu runs.
     */
    SearchView searchView;
    /**
     * The query put into the search box when the menu is built.
     */
    private String keyword;

    public SearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, SearchSource type, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_SEARCH_TYPE, type);
        intent.putExtra(KEY_KEYWORD, keyword);
        // An application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search_v2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        SearchSource type = (SearchSource) getIntent().getSerializableExtra(KEY_SEARCH_TYPE);
        // After recreation the saved query wins over the launch keyword. It is null if the state
        // was saved before the search box existed.
        keyword = savedInstanceState != null ? savedInstanceState.getString(KEY_KEYWORD)
                : getIntent().getStringExtra(KEY_KEYWORD);
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(TAG_SEARCH);
        if (searchFragment == null) {
            // The fragment receives every intent extra, the keyword included, not just the source.
            searchFragment = SearchFragment.newInstance(type, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, searchFragment, TAG_SEARCH)
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The menu may not be built yet when state is saved.
        if (searchView != null) {
            outState.putString(KEY_KEYWORD, searchView.getQuery().toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_search, menu);
        MenuItem searchMenu = menu.findItem(R.id.search_view);
        searchMenu.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenu);
        // Not iconified keeps the box expanded instead of showing only the search icon.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        if (!TextUtils.isEmpty(keyword)) {
            // submit is false, so the box is filled without firing a query submit.
            searchView.setQuery(keyword, false);
        }
        // Dropping the focus keeps the soft keyboard from opening as the screen appears.
        searchView.clearFocus();
        searchFragment.bindSearchView(searchView);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back.
        onBackPressed();
        return true;
    }
}
