/*
 * Lets the user pick one favourite and returns it to the caller. onCreate sets up a list with pull
 * refresh and load more turned off, backs its FavoriteAdapter with the favorites list, and asks
 * the presenter for the whole list. onListLoaded refills that list. A tap goes through
 * SelectItemClickListener to selectItem, which returns the chosen favourite as RESULT_OK and
 * finishes.
 */
package com.nd.module_collections.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.adapter.FavoriteAdapter;
import com.nd.module_collections.ui.presenter.FavoriteListPresenter;
import com.nd.module_collections.ui.presenter.impl.FavoriteListPresenterImpl;
import com.nd.module_collections.ui.utils.ErrorHandler2;
import com.nd.module_collections.ui.widget.PullToRefreshSwipeMenuListView;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one favourite: the list of favourites; a tap returns the favourite ("favorite" extra).
 */
public class CollectionsSelectActivity extends CommonBaseCompatActivity implements FavoriteListPresenter.FavoriteListView {
    /**
     * Shared with the adapter, so it is refilled in place rather than replaced.
     */
    private final List<Favorite> favorites = new ArrayList<Favorite>();
    private FavoriteAdapter adapter;
    private FavoriteListPresenter presenter;

    public CollectionsSelectActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.collections_list);
        PullToRefreshSwipeMenuListView listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.lv_collectionslist);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new FavoriteAdapter(this, favorites);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
        presenter = new FavoriteListPresenterImpl(this);
        presenter.loadFavoriteList(null);
    }

    void selectItem(int position) {
        // Positions outside the loaded list, such as -1 or size(), are ignored and the page stays
        // open.
        if (position < 0 || position >= favorites.size()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("favorite", favorites.get(position));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onListLoaded(List<Favorite> list) {
        // Cleared first, so a null list leaves the page empty instead of keeping old rows.
        favorites.clear();
        if (list != null) {
            favorites.addAll(list);
        }
        // The adapter is handed the same list object again before it is told the data changed.
        adapter.setFavorites(favorites);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteDeleted(Favorite item) {
    }

    @Override
    public void showMessage(@StringRes int resId) {
    }

    @Override
    public void showError(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler2.handle(this, e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
