/*
 * Shows the albums of one catalog, with pull-to-refresh and a popup for choosing another catalog.
 * onCreate reads the owner, the owner type, the selected catalog position and a flag from the
 * intent. When the flag is set it copies the catalog list from CatalogCache and derives catalogId
 * from the selected entry. It then registers the event receiver and builds the toolbar, the views
 * and the adapter, and building the adapter starts the first load through
 * BusinessAlbumListPresenter. The presenter answers through showAlbums or showError, and both stop
 * the refresh spinner. Every resume after the first reloads the list, and onDestroy unregisters
 * the receiver.
 */
package com.nd.module_cloudalbum.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.module_cloudalbum.sdk.cache.CatalogCache;
import com.nd.module_cloudalbum.ui.adapter.BusinessListAlbumDisplayAdapter;
import com.nd.module_cloudalbum.ui.mvp.AlbumListContract;
import com.nd.module_cloudalbum.ui.mvp.presenter.BusinessAlbumListPresenter;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.widget.BusinessListAlbumClassPop;
import com.nd.module_cloudalbum.ui.widget.WrapContentLinearLayoutManager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * # 职位相册列表页
 * 相册分类筛选功能
 */
public class CloudalbumBusinessListActivity extends CloudalbumAnalyzeActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AlbumListContract.View {

    /**
     * One of the two EventBus event names that eventReceiver is registered for; the other is
     * needRefreshOnResumeKey.
     */
    public static String refreshBusinessListAction = "refresh_business_list";
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    List<Album> albums = new ArrayList<>();
    private BusinessListAlbumDisplayAdapter adapter;
    private TextView emptyTipsView;
    public static String needRefreshOnResumeKey = "need_refresh_business_list_when_resume";
    private static String catalogListKey = "catalog_list";
    private static String catalogPositionKey = "catalog_position";
    private static String keyFromCache = "key_from_cache";
    /**
     * Page-size threshold used by showAlbums: a result shorter than 20 items is taken to be the
     * last page.
     */
    private static int pageSize = 20;
    private BusinessAlbumListPresenter businessListPresenter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Set by showAlbums; true only when the latest result filled a whole page.
     */
    private boolean hasMorePages;
    TextView classTextView;
    private BusinessListAlbumClassPop mClassPop;
    Drawable mDownArrowIcon;
    private Drawable mUpArrowIcon;
    boolean isRtl;
    /**
     * onCreate sets it only when cached catalogs exist; otherwise the first load is requested for
     * catalog "0".
     */
    long catalogId;
    String owner;
    private int selectedCatalogPosition;
    private List<Catalog> catalogs = new ArrayList<>();
    boolean isLoading = false;
    /**
     * Holds this activity; it is registered in onCreate and unregistered in onDestroy.
     */
    private EventReceiver eventReceiver = new BusinessListEventReceiver(this);

    public CloudalbumBusinessListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The owner extras use the same literal keys that onCreate reads back. When fromCache is true,
     * selectedCatalogPosition must be a valid index into CatalogCache's list, because onCreate
     * indexes that list directly.
     */
    public static void start(Context context, int selectedCatalogPosition, boolean fromCache, String owner, String ownerType) {

        Intent intent = new Intent(context, CloudalbumBusinessListActivity.class);
        intent.putExtra("cloudalbum_key_owner_uri", owner);
        intent.putExtra("cloudalbum_key_owner_type", ownerType);
        intent.putExtra(catalogPositionKey, selectedCatalogPosition);
        intent.putExtra(keyFromCache, fromCache);
        context.startActivity(intent);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        classTextView = (TextView) findViewById(R.id.tv_class);
        classTextView.setOnClickListener(this);
        // Without catalogs the label keeps its layout text; with catalogs, a position past the end
        // would throw IndexOutOfBoundsException.
        if (catalogs != null && catalogs.size() > 0) {
            classTextView.setText(catalogs.get(selectedCatalogPosition).getTitle());
        }

        emptyTipsView = (TextView) findViewById(R.id.tv_empty_tips);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_albums);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14));
        swipeRefreshLayout.setOnRefreshListener(this);
        // 设置动画的开关与起始和结束位置
        swipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));
        layoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new BusinessListScrollListener(this));
        // When the app language is "default", the device locale decides, and RTL counts only on
        // API 17 and above; otherwise any language string containing "ar" counts as RTL.
        // showClassPopup uses isRtl to choose which side of the label gets the arrow.
        String lang = AppFactory.instance().getAppLanguageType();
        if (lang.equals("default")) {
            Locale locale = Locale.getDefault();
            isRtl = locale.getLanguage().contains("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
        } else {
            isRtl = lang.contains("ar");
        }
    }

    /**
     * 初始化Adapter 加载相册
     */
    private void initAdapter() {
        // The adapter receives the same albums list instance that showAlbums later refills in
        // place.
        adapter = new BusinessListAlbumDisplayAdapter(this, albums, buildOwner());
        recyclerView.setAdapter(adapter);
        businessListPresenter = new BusinessAlbumListPresenter(this);
        // The spinner is shown before the first request, and showAlbums or showError turn it off.
        swipeRefreshLayout.setRefreshing(true);
        // Load state 0 is the value used before a load and whenever more pages may follow;
        // showAlbums sets 2 for a last page.
        adapter.setLoadState(0);

        adapter.setListener(new BusinessListItemClickListener(this));
        loadAlbums();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void showClassPopup() {
        // The popup and both arrow drawables are created on the first tap only, and later taps
        // reuse them.
        if (mClassPop == null) {
            mDownArrowIcon = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_down_normal);
            mUpArrowIcon = CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_top_normal);
            mClassPop = new BusinessListAlbumClassPop(this.toolbar);
            mClassPop.setData(catalogs);
            mClassPop.setClassItemClickListener(new BusinessListClassClickListener(this));
            mClassPop.setOnDismissListener(new BusinessListPopDismissListener(this));
        }
        // The up arrow marks the popup as open; it goes on the left in RTL layouts and on the
        // right otherwise.
        if (isRtl) {
            classTextView.setCompoundDrawablesWithIntrinsicBounds(mUpArrowIcon, null, null, null);
        } else {
            classTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mUpArrowIcon, null);
        }
        mClassPop.show();
    }


    /**
     * 加载相册列表
     */
    public void loadAlbums() {
        // Does nothing until initAdapter has created the presenter.
        if (businessListPresenter != null) {
            // Concatenating with "" turns the long into its decimal text; for example, 0 becomes
            // "0".
            businessListPresenter.loadAlbums(catalogId + "");
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(this, errorMsg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showAlbums(List<Album> data) {
        // For example, 20 albums set hasMorePages to true with state 0, while 7 albums set it to
        // false with state 2. A null or empty result shows the empty tip and hides the list, but
        // leaves the albums list unchanged.
        if (data != null && data.size() > 0) {
            if (data.size() < pageSize) {
                hasMorePages = false;
                adapter.setLoadState(2);
            } else {
                hasMorePages = true;
                adapter.setLoadState(0);
            }
            emptyTipsView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            // The list is replaced rather than appended to, so each response stands for the whole
            // list.
            albums.clear();
            albums.addAll(data);
            adapter.setAlbums(albums);
        } else {
            emptyTipsView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public AlbumOwner buildOwner() {
        return AlbumOwner.build(owner, ownerType);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void registerEventReceiver() {
        EventBus.registerReceiver(eventReceiver, refreshBusinessListAction, needRefreshOnResumeKey);
    }

    public void unregisterEventReceiver() {
        EventBus.unregisterReceiver(eventReceiver);
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_class) {
            showClassPopup();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudalbum_activity_business_class);
        if (getIntent() != null) {
            Intent intent = getIntent();
            owner = intent.getStringExtra("cloudalbum_key_owner_uri");
            ownerType = intent.getStringExtra("cloudalbum_key_owner_type");
            selectedCatalogPosition = intent.getIntExtra(catalogPositionKey, 0);
            // The catalog list is filled only when the caller asked for the cached catalogs;
            // otherwise it stays empty and catalogId keeps its default.
            if (intent.getBooleanExtra(keyFromCache, false)) {
                List<Catalog> data = CatalogCache.getInstance().getCatalogs();
                if (data != null && !data.isEmpty()) {
                    catalogs.addAll(data);
                }
            }
            if (catalogs != null && catalogs.size() > 0) {
                // selectedCatalogPosition must lie within the cached list, or this get throws.
                catalogId = catalogs.get(selectedCatalogPosition).getCatalog_id();
            }
        }
        registerEventReceiver();
        initToolbar();
        // initViews must run before initAdapter, because initAdapter uses recyclerView and
        // swipeRefreshLayout; initAdapter also triggers the first load.
        initViews();
        initAdapter();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventReceiver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        adapter.setLoadState(0);
        loadAlbums();
    }

    /**
     * The first onResume is skipped because onCreate has already started a load through
     * initAdapter.
     */
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            onRefresh();
        }
    }
}
