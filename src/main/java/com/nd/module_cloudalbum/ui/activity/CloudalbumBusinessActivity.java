/*
 * Shows the owner's catalogs in a two-column grid with pull-to-refresh. Owner URI and type come
 * from the intent or from saved state restored by the base class, and the type falls back to the
 * org type when empty. onCreate calls onRefresh once to start the first load; the presenter
 * answers through showCatalogs or showError, and each successful result is also written to
 * CatalogCache. A settings menu item opens the business settings page, and access is reported in
 * onPostCreate.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.analyze.CloudalbumAnalytics;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.cache.CatalogCache;
import com.nd.module_cloudalbum.ui.adapter.BusinessAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.mvp.CatalogContract;
import com.nd.module_cloudalbum.ui.presenter.CatalogPresenter;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构相册: the org's album catalogs as a grid; a catalog opens the list of its albums, with the
 * catalogs handed over through CatalogCache.
 */
public class CloudalbumBusinessActivity extends CloudalbumAnalyzeActivity implements CatalogContract.View2,
        SwipeRefreshLayout.OnRefreshListener {
    final PageTracker pageTracker = new PageTracker("cloudalbum_business_catalog_click");
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView emptyView;
    private BusinessAlbumDisplayAdapter adapter;
    /**
     * Passed to the adapter once and refilled in place, never replaced, so the adapter keeps
     * seeing the current items.
     */
    private final List<Catalog> catalogs = new ArrayList<Catalog>();
    private CatalogPresenter presenter;

    public CloudalbumBusinessActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String ownerUri, String ownerType) {
        Intent intent = new Intent(context, CloudalbumBusinessActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", ownerUri);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_business);
        Intent intent = getIntent();
        if (intent != null) {
            // Only non-null extras overwrite, so values restored from saved state by
            // super.onCreate survive a launch without them.
            if (intent.getStringExtra("cloudalbum_key_owner_uri") != null) {
                ownerUri = intent.getStringExtra("cloudalbum_key_owner_uri");
            }
            if (intent.getStringExtra("cloudalbum_key_owner_type") != null) {
                ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cloudalbum_business_album);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        emptyView = (TextView) findViewById(R.id.tv_empty);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets the owner as built at this point, after ownerUri and ownerType are
        // settled.
        adapter = new BusinessAlbumDisplayAdapter(this, catalogs, getAlbumOwner());
        adapter.setListener(new BusinessAlbumItemClickListener(this));
        recyclerView.setAdapter(adapter);
        presenter = new CatalogPresenter(this);
        // Runs the first load and shows the refresh spinner without a user swipe.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared again in both showCatalogs and showError.
        swipeRefreshLayout.setRefreshing(true);
        presenter.loadCatalogs(null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AlbumOwner getAlbumOwner() {
        // An empty or null ownerType becomes AlbumOwner.OWNER_TYPE_ORG; a launch with only a URI
        // yields an org owner.
        return AlbumOwner.build(ownerUri, TextUtils.isEmpty(ownerType) ? AlbumOwner.OWNER_TYPE_ORG : ownerType);
    }

    @Override
    public void showCatalogs(List<Catalog> list) {
        swipeRefreshLayout.setRefreshing(false);
        // A null list clears the grid, and the empty view then shows.
        catalogs.clear();
        if (list != null) {
            catalogs.addAll(list);
        }
        // Written after every successful load, including an empty or null result.
        CatalogCache.getInstance().setCatalogs(catalogs);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.show(this, message);
        // On failure the earlier catalogs stay on screen; the empty view shows only if the list is
        // already empty.
        emptyView.setVisibility(catalogs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item added in code rather than from a menu resource; its id is handled in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, R.id.menu_business_setting, Menu.NONE, R.string.cloudalbum_business_setting);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.menu_business_setting) {
            // Passes ownerType as stored, which may be empty, without getAlbumOwner's org
            // fallback.
            CloudalbumBusinessSettingActivity.start(this, ownerUri, ownerType);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        CloudalbumAnalytics.reportAccess(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Names this page's action in the analytics events.
     */
    static final class PageTracker {
        private final String trackingKey;

        PageTracker(String trackingKey) {
            this.trackingKey = trackingKey;
        }

        String getTrackingKey() {
            return trackingKey;
        }
    }
}
