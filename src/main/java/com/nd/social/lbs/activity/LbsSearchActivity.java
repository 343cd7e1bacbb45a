/*
 * Lets the user pick a place from POI search results and returns it to the caller. Two pull-up
 * lists share one screen: emptyListView holds results for the intent's keyword plus a header row,
 * and searchListView holds results for text typed into the toolbar search view. showingEmpty
 * records which list is visible; item clicks and stopRefresh both rely on it to choose the adapter
 * and list. Each list has its own PoiSearchManager, whose callbacks append pages to that list's
 * result collection. Choosing an item finishes with RESULT_OK and the place's coordinates, title,
 * address and city code, while tapping the header finishes with RESULT_OK and no data.
 */
package com.nd.social.lbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.lbs.R;
import com.nd.social.lbs.PoiItemAdapter;
import com.nd.social.lbs.PoiSearchCallback;
import com.nd.social.lbs.PoiSearchManager;
import com.nd.social.lbs.LbsUtils;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class LbsSearchActivity extends SocialBaseCompatActivity {

    private Context context;

    private PullToRefreshListView searchListView; // 搜索
    private PullToRefreshListView emptyListView; // 非搜索

    private TextView noShowTextView;

    private LinearLayout headerView;
    private Toolbar toolbar;

    /**
     * Read from the intent and used only for the first search that fills emptyListView. It may be
     * null.
     */
    private String keyword;

    /**
     * Pages collected for the typed query. They are cleared whenever the query text changes.
     */
    private List<PoiItem> searchResults = new ArrayList<>();
    /**
     * Pages collected for the intent keyword. Code here only appends to this list and never clears
     * it.
     */
    private List<PoiItem> emptyResults = new ArrayList<>();
    private PoiItemAdapter searchAdapter;
    private PoiItemAdapter emptyAdapter;
    /**
     * Each list has its own manager, so paging and callbacks for the typed query stay separate
     * from those for the keyword list.
     */
    private PoiSearchManager searchHelper;
    private PoiSearchManager emptySearchHelper;

    /**
     * True while emptyListView is visible. It starts true and is switched by the search view's
     * text listener.
     */
    private boolean showingEmpty;

    public LbsSearchActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before initView, because initView attaches these adapters and its refresh listeners
     * call these managers.
     */
    private void initData() {
        context = this;
        keyword = getIntent().getStringExtra("keyword");
        searchAdapter = new PoiItemAdapter(context);
        emptyAdapter = new PoiItemAdapter(context);
        searchHelper = new PoiSearchManager(this, searchCallback);
        emptySearchHelper = new PoiSearchManager(this, emptyCallback);
        LbsUtils.init(getApplicationContext());

        showingEmpty = true;
    }

    /**
     * Shows the error and also ends the pull-up spinner so the list does not stay in a loading
     * state.
     */
    private void showError(String error) {
        LbsUtils.showToast(context, error);
        stopRefresh();
    }

    /**
     * The header is inflated without a parent and added before setAdapter. It takes the first
     * positions of emptyListView, which is why item clicks subtract the header count.
     */
    private void initView() {
        setContentView(R.layout.lbs_search_activity_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.lbs_location_search_title);

        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.lbs_no_show_lication_header, null);
        noShowTextView = (TextView) headerView.findViewById(R.id.tv_search_no_show);

        searchListView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Only pulling up at the end triggers paging, and each pull asks the manager for the next
        // page.
        searchListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        searchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchHelper.loadNextPage();
            }
        });
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(itemClickListener);

        emptyListView = (PullToRefreshListView) findViewById(R.id.lv_empty_search);
        emptyListView.getRefreshableView().addHeaderView(headerView);
        emptyListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        emptyListView.setAdapter(emptyAdapter);
        emptyListView.setOnItemClickListener(itemClickListener);
        emptyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                emptySearchHelper.loadNextPage();
            }
        });

        // Finishes with RESULT_OK but no intent, so the caller gets no coordinates.
        headerView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                EventAspect.statisticsEvent(LbsSearchActivity.this,"social_LBS_SearchLocation_unShowCell_click", null);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Asks for page 0 with 10 results. The onItemLocated method of itemListener adds single items
     * to emptyResults, and emptyCallback adds whole pages to the same list.
     */
    private void startSearch() {
        emptySearchHelper.setAdapter(itemListener);
        emptySearchHelper.searchPoi(keyword, 10, 0);
    }

    /**
     * Waits 200 ms, then completes whichever list showingEmpty selects at run time, not at call
     * time. For example, if the user switches lists while a request is pending, the list that is
     * visible when it runs is completed. The catch covers only exceptions thrown by postDelayed.
     */
    private void stopRefresh() {
        try {
            handler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    if (showingEmpty) {
                        emptyListView.onRefreshComplete();
                    } else {
                        searchListView.onRefreshComplete();
                    }
                }
            }, 200L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The order matters: initData creates the adapters and managers, initView binds them to the
     * lists, and startSearch fills the keyword list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        EventAspect.statisticsEvent(this,"social_LBS_SearchLocation_view", null);
        initData();
        initView();
        startSearch();
    }

    /**
     * Returning true shows the menu. The expand listener also returns true, so the search view is
     * allowed to open and close.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_search_group, menu);

        setMenuIconFromSkin(menu.findItem(R.id.chat_menu_search), R.drawable.general_top_icon_search_android);
        SkinSearchView searchView = (SkinSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.chat_menu_search));

        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.chat_menu_search), new MenuItemCompat.OnActionExpandListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                EventAspect.statisticsEvent(LbsSearchActivity.this,"social_LBS_SearchLocation_searchBar_click", null);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the default handling, because searching is
                // driven by text changes.
                return false;
            }

            // Empty or whitespace-only text switches back to the keyword list, whose results are
            // kept. Any other text shows searchListView and starts a fresh search.
            @Override
            public boolean onQueryTextChange(String s) {
                String newText = s.toString().trim();
                searchResults.clear();
                if (TextUtils.isEmpty(newText)) {
                    showingEmpty = true;
                    searchListView.setVisibility(View.GONE);
                    emptyListView.setVisibility(View.VISIBLE);
                } else {
                    emptyListView.setVisibility(View.GONE);
                    searchListView.setVisibility(View.VISIBLE);
                    showingEmpty = false;
                    // Every change starts a new search for page 0; PoiSearchManager ignores
                    // responses that belong to an older query.
                    searchHelper.searchPoi(newText, 10, 0);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Stops both managers so no callback reaches this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchHelper.stopLocating();
        emptySearchHelper.stopLocating();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_LBS_LbsSearch");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_LBS_LbsSearch");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    private PoiSearchManager.PoiLocationCallback itemListener = new PoiSearchManager.PoiLocationCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemLocated(PoiItem poiItem) {
            emptyResults.add(poiItem);
            emptyAdapter.setPoiItems(emptyResults);
            emptyAdapter.notifyDataSetChanged();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // The adapter and list are chosen by showingEmpty. A press on a header or on an empty
        // adapter returns without a result.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            PoiItemAdapter currentAdaper;
            PullToRefreshListView currentListView;
            if (showingEmpty) {
                currentAdaper = emptyAdapter;
                currentListView = emptyListView;
            } else {
                currentAdaper = searchAdapter;
                currentListView = searchListView;
            }

            if (currentAdaper == null || currentAdaper.getPoiItems() == null
                    || currentAdaper.getPoiItems().size() <= 0) {
                return;
            }

            EventAspect.statisticsEvent(LbsSearchActivity.this,"social_LBS_SearchLocation_cell_click", null);
            // 需要获取HeaderViewCount
            int index = i - currentListView.getRefreshableView().getHeaderViewsCount();
            if (index < 0 || index >= currentAdaper.getPoiItems().size()) {
                return;
            }


            PoiItem poiItem = currentAdaper.getPoiItems().get(index);
            LatLonPoint point = poiItem.getLatLonPoint();
            Intent intent = new Intent();
            intent.putExtra("latitude", point.getLatitude());
            intent.putExtra("longitude", point.getLongitude());
            intent.putExtra("title", poiItem.getTitle());
            // Province, city, district and snippet joined together, the same form
            // LbsLocationActivity builds from a POI.
            intent.putExtra("address", poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
            intent.putExtra("city_code", poiItem.getCityCode());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private PoiSearchCallback searchCallback = new PoiSearchCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onError(String error) {
            showError(error);
        }

        // A non-empty page is appended to the typed-query results. An empty page means there is
        // nothing more to load. The spinner is stopped in both cases.
        @Override
        public void onSuccess(List<PoiItem> datas) {
            if (datas != null && datas.size() > 0) {
                searchResults.addAll(datas);
                searchAdapter.setPoiItems(searchResults);
                searchAdapter.notifyDataSetChanged();
            } else {
                LbsUtils.showToast(context, R.string.lbs_search_no_more_data);
            }
            stopRefresh();
        }
    };

    private PoiSearchCallback emptyCallback = new PoiSearchCallback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onError(String error) {
            showError(error);
        }

        // Works like searchCallback but fills emptyResults for the keyword list.
        @Override
        public void onSuccess(List<PoiItem> datas) {
            if (datas != null && datas.size() > 0) {
                emptyResults.addAll(datas);
                emptyAdapter.setPoiItems(emptyResults);
                emptyAdapter.notifyDataSetChanged();
            } else {
                LbsUtils.showToast(context, R.string.lbs_search_no_more_data);
            }
            stopRefresh();
        }
    };

    /**
     * Created when the activity is constructed, so it uses that thread's Looper, and stopRefresh's
     * runnable runs on the UI thread.
     */
    private Handler handler = new Handler();
}
