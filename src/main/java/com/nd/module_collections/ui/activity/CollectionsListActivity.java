/*
 * Shows the favourites in a list fragment, driven by a FavoriteListPresenter for which this
 * activity is the view. onCreate builds the toolbar, the empty view, the fragment and the
 * presenter. onStart starts a single load, by tag when the "tag" extra is set. The presenter then
 * calls back onListLoaded, onFavoriteDeleted or the error methods, which forward to the fragment,
 * the empty view or a toast. The search menu item opens CollectionsSearchActivity, and onDestroy
 * releases the presenter.
 */
package com.nd.module_collections.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.fragment.CollectionsListFragment;
import com.nd.module_collections.ui.presenter.FavoriteListPresenter;
import com.nd.module_collections.ui.presenter.impl.FavoriteListPresenterImpl;
import com.nd.module_collections.ui.utils.ErrorHandler2;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The favourites list (page collection_main_page): loads the favourites, or those of the "tag"
 * extra, into a CollectionsListFragment; the toolbar opens the search.
 */
public class CollectionsListActivity extends CommonBaseCompatActivity implements FavoriteListPresenter.FavoriteListView {
    public static final String KEY_TAG = "tag";
    private CollectionsListFragment listFragment;
    private FavoriteListPresenter presenter;
    private View emptyView;
    /**
     * Set on the first onStart, so later starts, such as returning from the search page, do not
     * load again.
     */
    private boolean loaded;

    public CollectionsListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(R.string.collections_list);
        emptyView = findViewById(R.id.tv_collections_empty);
        listFragment = new CollectionsListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_collections_list, listFragment).commit();
        presenter = new FavoriteListPresenterImpl(this);
    }

    /** Loads once, after super.onStart has given the list fragment its views. */
    @Override
    protected void onStart() {
        super.onStart();
        if (loaded) {
            return;
        }
        loaded = true;
        String tag = getIntent().getStringExtra(KEY_TAG);
        // A missing extra and an empty string both load the whole list.
        if (TextUtils.isEmpty(tag)) {
            presenter.loadFavoriteList(null);
        } else {
            presenter.loadFavoritesByTag(tag);
        }
    }

    public void setEmptyState(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onListLoaded(List<Favorite> list) {
        // A null list shows the empty view but leaves the fragment's rows as they were; an empty
        // list shows the empty view and is also passed to replaceFavorites.
        setEmptyState(list == null || list.isEmpty());
        if (list != null) {
            listFragment.replaceFavorites(list);
        }
    }

    @Override
    public void onFavoriteDeleted(Favorite item) {
        listFragment.onFavoriteDeleted(item);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_collections_search, 0, R.string.collections_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_collections_search) {
            startActivity(new Intent(this, CollectionsSearchActivity.class));
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Search and home are handled here, yet super still runs and its result is what is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter created in onCreate is released as the page is destroyed.
        presenter.release();
    }
}
