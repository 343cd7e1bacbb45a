/*
 * Shows a paged list of groups: recommendations while the search box is empty, keyword matches
 * once it holds text. The activity is the presenter's view: loadRecommendGroups and
 * loadSearchGroups send page requests, and the presenter answers through onGetRecommendResult and
 * onSearchResult, which either replace or extend the adapter's list. currentType says which mode
 * the list shows, loadingType which request is in flight, and mStart and hasMore track paging.
 * Switching modes clears the list and restarts paging, and scrolling to the last row asks for the
 * next page in the current mode.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.common.widget.SpacingItemDecoration;
import com.nd.module_im.group.adapter.SearchGroupAdapter;
import com.nd.module_im.group.presenter.ISearchGroupPresenter;
import com.nd.module_im.group.presenter.impl.SearchGroupPresenterImpl;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.group.Group;

public class SearchGroupsActivity extends BaseIMCompatActivity implements
        ISearchGroupPresenter.ISearchGroupView {
    /**
     * These values are used for both currentType and loadingType; loadingType also uses -1 to mean
     * no request is in flight.
     */
    private static final int TYPE_GET_RECOMMEND_GROUPS = 1;
    private static final int TYPE_SEARCH_GROUPS = 0;
    SearchGroupAdapter mAdapter;
    private RecyclerView mListView;
    private MenuItem mSearchMenu;
    private SearchView mSearchView;
    private Toolbar mToolbar;
    private TextView mTvNoResult;
    private TextView mTvRecommend;
    /**
     * A page shorter than its page size ends paging: onSearchResult and onGetRecommendResult set
     * hasMore from these sizes.
     */
    private int SEARCH_PAGE_SIZE = 20;
    private int RECOMMEND_PAGE_SIZE = 10;
    /**
     * Gates the scroll listener; it stays true until a short, empty or null page arrives.
     */
    boolean hasMore = true;
    String currentKey = "";
    /**
     * Set when a request is sent and reset to -1 only by the matching complete callback, so
     * load-more calls are dropped in between.
     */
    private int loadingType = -1;
    /**
     * Starts as recommend mode, so the first loadRecommendGroups from initComponentValue does not
     * clear the adapter.
     */
    int currentType = 1;
    private ISearchGroupPresenter mPresenter;

    /**
     * Offset of the next search or recommend page, advanced by the size of each page received.
     */
    private int mStart;

    public SearchGroupsActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only load-more calls are dropped while a recommend request is pending, so repeated scroll
     * events at the bottom do not stack requests; fresh loads always go through.
     */
    final void loadRecommendGroups(boolean isLoadMore) {
        if (isLoadMore && loadingType == TYPE_GET_RECOMMEND_GROUPS) {
            return;
        }
        // Leaving search mode resets offset and hasMore and empties the list before switching, so
        // search rows never mix with recommendations.
        if (currentType == TYPE_SEARCH_GROUPS) {
            mStart = 0;
            hasMore = true;
            mAdapter.setGroups(null, null);
        }
        currentType = TYPE_GET_RECOMMEND_GROUPS;
        loadingType = TYPE_GET_RECOMMEND_GROUPS;
        // A further page of recommendations starts at mStart; a fresh list at offset 0.
        mPresenter.getRecommendGroups(isLoadMore ? mStart : 0, RECOMMEND_PAGE_SIZE, isLoadMore);
    }

    final void loadSearchGroups(String key, boolean isLoadMore) {
        if (isLoadMore && loadingType == TYPE_SEARCH_GROUPS) {
            return;
        }
        // When offline, only a toast is shown and no state changes, including loadingType and
        // currentType.
        if (!NetWorkUtils.isNetworkAvaiable(this)) {
            ToastUtils.display(this, R.string.im_chat_network_unavailable);
        } else {
            if (currentType == TYPE_GET_RECOMMEND_GROUPS) {
                mStart = 0;
                hasMore = true;
                mAdapter.setGroups(null, null);
            }
            currentType = TYPE_SEARCH_GROUPS;
            loadingType = TYPE_SEARCH_GROUPS;
            // The offset is mStart even for a fresh search; onSearchChange resets it to 0 when the
            // key changes, e.g. after a 20-row page for "ab" mStart is 20, and typing "abc" first
            // sets it back to 0.
            mPresenter.searchGroupByKey(key, mStart, SEARCH_PAGE_SIZE, isLoadMore);
        }
    }

    /**
     * Clearing the query drops the key and reloads recommendations from offset 0.
     */
    final void onSearchCancel() {
        currentKey = "";
        loadRecommendGroups(false);
    }

    /**
     * A key that differs from the previous one, including by case, restarts paging at offset 0.
     */
    final void onSearchChange(String key) {
        if (currentKey == null || !currentKey.equals(key)) {
            mStart = 0;
        }
        // Trimming sends a whitespace-only query to the recommendations branch below.
        currentKey = key.trim();

        if (TextUtils.isEmpty(currentKey)) {
            loadRecommendGroups(false);
        } else {
            loadSearchGroups(currentKey, false);
        }
    }

    /**
     * Needs the layout set by setContentView first.
     */
    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(R.string.im_chat_search_group);
        mListView = (RecyclerView) findViewById(R.id.rlv_list);
        mTvRecommend = (TextView) findViewById(R.id.tv_recommend_groups);
        mTvNoResult = (TextView) findViewById(R.id.tv_group_search_no_result);
    }

    /**
     * Runs after initComponent because it uses mListView; the presenter must exist before the
     * first load call.
     */
    protected void initComponentValue() {
        FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(new SpacingItemDecoration(getResources(), 0, 70));
        mAdapter = new SearchGroupAdapter(null, null);
        mListView.setAdapter(mAdapter);
        mPresenter = new SearchGroupPresenterImpl(this);
        loadRecommendGroups(false);
    }

    protected void initEvent() {
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the last item is visible
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With an empty adapter both sides are -1, so a scroll then also requests a page
                // if hasMore is still true.
                if (layoutManager.findLastVisibleItemPosition() == (mAdapter.getItemCount() - 1) && hasMore) {
                    if (currentType == TYPE_GET_RECOMMEND_GROUPS) {
                        loadRecommendGroups(true);
                    } else {
                        loadSearchGroups(currentKey, true);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search_groups);
        initComponent();
        initComponentValue();
        initEvent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_search_group, menu);
        mSearchMenu = menu.findItem(R.id.chat_menu_search);
        ThemeUtils.setMenuIconFromSkin(mSearchMenu, R.drawable.general_top_icon_search_android);
        mSearchView = (SearchView) mSearchMenu.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Any non-empty text, even spaces, goes to onSearchChange, which trims it.
                if (TextUtils.isEmpty(newText)) {
                    onSearchCancel();
                } else {
                    onSearchChange(newText);
                }
                // Returning false leaves the SearchView's own handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onGetRecommendComplete() {
        // Clearing loadingType lets the next scroll to the bottom request another page.
        loadingType = -1;
    }

    @Override
    public void onGetRecommendError(Throwable e) {
    }

    @Override
    public void onGetRecommendResult(List<Group> groups, boolean isLoadMore) {
        // Results that arrive after the user switched to search are dropped, so a late recommend
        // page cannot overwrite search rows.
        mTvNoResult.setVisibility(View.GONE);
        if (currentType != TYPE_SEARCH_GROUPS && mAdapter != null) {
            mTvRecommend.setVisibility(View.VISIBLE);
            // A null page is treated as the end: paging stops and the list is emptied.
            if (groups == null) {
                mStart = 0;
                hasMore = false;
                mAdapter.setGroups(null, null);
            } else {
                // A full page of recommendations (10) means there may be more.
                hasMore = groups.size() >= RECOMMEND_PAGE_SIZE;
                if (isLoadMore) {
                    mAdapter.appendGroups(currentKey, groups);
                    // Example: after a first page of 10, mStart is 10; a second page of 10 makes
                    // it 20, the offset of the next request.
                    mStart = mStart + groups.size();
                } else {
                    mAdapter.setGroups(currentKey, groups);
                    mStart = groups.size();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSearchComplete() {
        loadingType = -1;
    }

    @Override
    public void onSearchError(Throwable e) {
        ToastUtils.display(this, R.string.im_chat_search_failed);
    }

    @Override
    public void onSearchResult(List<Group> groups, boolean isLoadMore) {
        // Search pages that arrive after a switch back to recommendations are dropped.
        if (currentType != TYPE_GET_RECOMMEND_GROUPS && mAdapter != null) {
            mTvRecommend.setVisibility(View.GONE);
            mTvNoResult.setVisibility(View.GONE);
            if (groups != null && groups.size() > 0) {
                // Example: 20 rows keep hasMore true with mStart at 20; 7 rows set it false.
                hasMore = groups.size() >= SEARCH_PAGE_SIZE;
                if (isLoadMore) {
                    mAdapter.appendGroups(currentKey, groups);
                    mStart = mStart + groups.size();
                } else {
                    mAdapter.setGroups(currentKey, groups);
                    mStart = groups.size();
                }
            } else {
                // An empty further page only stops paging and keeps the rows shown; an empty fresh
                // search clears the list and shows the no-result text.
                if (isLoadMore) {
                    hasMore = false;
                } else {
                    mStart = 0;
                    hasMore = false;
                    mAdapter.setGroups(null, null);

                    mTvNoResult.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
