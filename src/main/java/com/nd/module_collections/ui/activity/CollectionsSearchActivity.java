/*
 * Hosts the favourites search. The toolbar's SearchView is expanded at once and passes query text
 * and close events to listeners that hold this activity. A CollectionsSearchFragment, kept in
 * searchController, shows the results.
 */
package com.nd.module_collections.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.fragment.CollectionsSearchFragment;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Search in the favourites: a search view in the toolbar drives a CollectionsSearchFragment.
 * An initial keyword may come in the "keyword" extra.
 */
public class CollectionsSearchActivity extends CommonBaseCompatActivity {
    public static final String KEY_KEYWORD = "keyword";
    CollectionsSearchFragment searchController;
    SearchView searchView;

    public CollectionsSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        searchView = (SearchView) findViewById(R.id.sv_collections_search);
        // Not iconified, so the search field is open for typing as soon as the page shows.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchController = CollectionsSearchFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_collections_search, searchController).commit();
        String keyword = getIntent().getStringExtra(KEY_KEYWORD);
        // An empty or missing keyword starts no search. A given keyword is posted, so it runs
        // later on the UI thread rather than during onCreate, after the fragment commit queued
        // above.
        if (!TextUtils.isEmpty(keyword)) {
            searchView.post(new SearchQueryRunnable(this, keyword));
        }
    }
}
