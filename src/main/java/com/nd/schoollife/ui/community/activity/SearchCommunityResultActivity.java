/*
 * Shows the forum sections that match a keyword, fetched ten at a time, with a toolbar search box
 * for new searches. onCreateOptionsMenu expands the search item. If the launch intent carries a
 * non-blank "keyWord" extra, it sets that as the query with submit, which runs the first search.
 * Every search starts a SectionTask with id 4107 and the arguments keyword, page and count.
 * processOnPostExecute then feeds the adapter, switches between the list and the empty view, and
 * advances pageIndex. Pull-up fetches the next page, reload restarts at page 0, and collapsing the
 * search item or navigating up finishes the activity.
 */
package com.nd.schoollife.ui.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.forum.bean.section.ForumSectionList;
import com.nd.android.skin.compat.SkinSearchView;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.common.utils.InputKeyboardHelper;
import com.nd.schoollife.common.utils.log.Logger2;
import com.nd.schoollife.common.utils.ToastUtil2;
import com.nd.schoollife.ui.common.base.BaseFragmentActivity;
import com.nd.schoollife.ui.common.base.listener.ReloadClickListener;
import com.nd.schoollife.ui.common.base.listener.TaskResultListener;
import com.nd.schoollife.ui.common.helpers.ForumUiHelper;
import com.nd.schoollife.ui.common.task.CallStyle;
import com.nd.schoollife.ui.common.view.widget.CustomPullToRefreshListView;
import com.nd.schoollife.ui.common.view.widget.pagination.CommonPageInfo;
import com.nd.schoollife.ui.community.adapter.CommunitySearchAdapter;
import com.nd.schoollife.ui.community.section.SectionTask;

import lib.dependency.nd.com.forumui.R;

public class SearchCommunityResultActivity extends BaseFragmentActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, TaskResultListener, ReloadClickListener, CustomPullToRefreshListView.PullToActionListener {

    private CustomPullToRefreshListView resultList;
    private CommunitySearchAdapter resultAdapter;
    private Button newCommunityButton;
    private LinearLayout emptyView;
    private SkinSearchView searchView;
    private InputKeyboardHelper searchViewHelper;
    /**
     * The page sent with the next request. Fresh searches reset it to 0, and it is incremented
     * after each accepted 4107 result.
     */
    private int pageIndex = 0;
    /**
     * The last accepted keyword, trimmed by search(). Load-more requests reuse it.
     */
    private String keyWord;
    private long startTime = 0;

    /**
     * Same as the five-argument overload, but without the loading indicator.
     */
    private void search(CallStyle callStyle, String key, int page, int count) {
        search(callStyle, key, page, count, false);
    }

    private void search(CallStyle callStyle, String key, int page, int count, boolean showLoading) {
        // Load-more skips both the blank check and the keyword update. The next page therefore
        // stays on the previous keyword even if the text in the box has changed.
        if (callStyle != CallStyle.CALL_STYLE_LOADMORE) {
            if (TextUtils.isEmpty(key.trim())) {
                ToastUtil2.showToast(context, getString(R.string.forum_search_content_empty));
                return;
            }
            keyWord = key.trim();
        }
        SectionTask task = new SectionTask(this, 4107, callStyle, this);
        // Page and count are sent as strings. For example, keyword "art", page 2 and count 10 give
        // {"art", "2", "10"}.
        task.start(new String[] { keyWord, page + "", count + "" });
        // The indicator shown here is dismissed at the start of processOnPostExecute.
        if(showLoading)showLoading();
    }

    @Override
    protected View createHeaderView(Context context) {
        startTime = System.currentTimeMillis();
        return null;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        setContentView(R.layout.forum_activity_search_community_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        resultList = (CustomPullToRefreshListView) findViewById(R.id.pull_list_view_result);
        newCommunityButton = (Button) findViewById(R.id.btn_search_community_new_community);

        // The create-section button is shown only when ForumComponent.PROPERTY_ACCESS_CREATE is
        // true.
        if (ForumComponent.PROPERTY_ACCESS_CREATE) {
            newCommunityButton.setVisibility(View.VISIBLE);
        } else {
            newCommunityButton.setVisibility(View.GONE);
        }
        emptyView = (LinearLayout) findViewById(R.id.ll_search_community_no_data);
        // The page size of 10 matches the count of 10 passed with every search call below.
        resultAdapter = new CommunitySearchAdapter(this, new CommonPageInfo(10));
        resultList.setAdapter(resultAdapter);
        // Only pull-up loading is enabled, which is why onPullDownToRefresh is empty.
        resultList.setActionMode(CustomPullToRefreshListView.ActionMode.ONLY_PULLUPTOLOADMORE);
        resultList.setPullToActionListerner(this);
        resultList.setOnScrollListener(this);
        resultList.getRefreshableView().setCacheColorHint(getResources().getColor(R.color.forum_cor_common_transparent));
        // Used by onScrollStateChanged to hide the keyboard.
        searchViewHelper = new InputKeyboardHelper(context);
    }

    @Override
    protected void initListeners() {
        newCommunityButton.setOnClickListener(this);
        setReloadClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search_community_new_community) {
            Intent intent = new Intent(this, CreateCommunityActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.forum_toolbar_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.forum_search);
        setMenuIconFromSkin(searchItem, R.drawable.general_top_icon_search_android);
        searchView = (SkinSearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // keyWord holds the raw text until search() replaces it with the trimmed form.
                // Empty text shows the forum_input_key toast here. Whitespace-only text passes
                // this check, but search() rejects it with the forum_search_content_empty toast.
                keyWord = query;
                if (TextUtils.isEmpty(query)) {
                    ToastUtil2.showToast(SearchCommunityResultActivity.this,
                            SearchCommunityResultActivity.this.getString(R.string.forum_input_key));
                } else {
                    startTime = System.currentTimeMillis();
                    pageIndex = 0;
                    search(CallStyle.CALL_STYLE_INIT, query, pageIndex, 10, true);
                    // The data is cleared right after the task starts. Results come back later
                    // through processOnPostExecute, so the list empties first and is then filled.
                    resultAdapter.clearData();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String key) {
                // Clearing the box empties the list, turns the more-data flag back on and removes
                // the footer. A later search can then page again after an earlier "no more" state.
                if (TextUtils.isEmpty(key)) {
                    resultAdapter.clearData();
                    resultAdapter.setHasMoreDataFlag(true);
                    if (resultList != null) {
                        resultList.removeFootView();
                    }
                }
                return false;
            }

        });

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search box closes this screen.
                finish();
                return true;
            }

        });

        searchView.setIconified(true);
        searchItem.expandActionView();
        Intent intent = getIntent();
        if (intent != null) {
            String key = intent.getStringExtra("keyWord");
            // The extra must be present, because trim is called on it. setQuery with submit true
            // calls onQueryTextSubmit, which starts the first search at page 0.
            if (!TextUtils.isEmpty(key.trim())) {
                pageIndex = 0;
                resultAdapter.clearData();
                keyWord = key;
                searchView.setQuery(keyWord, true);

            }

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToLoadMore(final PullToRefreshBase<ListView> refreshView) {
        startTime = System.currentTimeMillis();
        // The box text is passed, but for LOADMORE search() ignores it and uses keyWord.
        search(CallStyle.CALL_STYLE_LOADMORE, searchView.getQuery().toString(), pageIndex, 10);
    }

    @Override
    public void onReloadClicked() {
        startTime = System.currentTimeMillis();
        pageIndex = 0;
        // Reload restarts at page 0 with the current box text. If that text is blank, search()
        // only shows a toast.
        search(CallStyle.CALL_STYLE_INIT, searchView.getQuery().toString(), pageIndex, 10);
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Every scroll state change hides the keyboard for the search box.
        if (searchViewHelper != null) {
            searchViewHelper.hideKeyboard(searchView);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void processOnPostExecute(int taskId, CallStyle callStyle, Object objArr) {
        dismissLoading();
        // A null result, or any object that is not a ForumSectionList, goes to the error branch.
        if (objArr != null && objArr instanceof ForumSectionList) {
            switch (taskId) {
                case 4107:
                    ForumSectionList dStatic = (ForumSectionList) objArr;
                    if (callStyle == CallStyle.CALL_STYLE_INIT || callStyle == CallStyle.CALL_STYLE_REFLASH) {
                        // On an initial or refresh search, a non-empty result is handed to the
                        // adapter and shows the list. An empty result hides the list and shows the
                        // empty view.
                        if (dStatic.getItems() != null && dStatic.getItems().size() > 0) {
                            resultAdapter.updateSections(dStatic.getItems(), keyWord);
                            emptyView.setVisibility(View.GONE);
                            resultList.setVisibility(View.VISIBLE);
                        } else {
                            resultList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        resultList.onRefreshComplete();
                    } else if (callStyle == CallStyle.CALL_STYLE_LOADMORE) {
                        // Stop loading more once the list holds 100 sections
                        if (dStatic.getItems() != null && dStatic.getItems().size() > 0
                                && resultAdapter.getList().size() >= 100) {
                            // If the adapter already holds 100 or more rows and this page has
                            // items, the page is not added. For example, with 100 rows held, an
                            // incoming page of 10 is left out. The footer then shows "no more",
                            // the flag is cleared, and break skips the pageIndex increment.
                            resultList.showDefaultNoMoreFootView();
                            resultAdapter.setHasMoreDataFlag(false);
                            resultList.onLoadMoreComplate();
                            break;
                        }
                        resultAdapter.updateSections(dStatic.getItems(), keyWord);
                        resultList.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        resultList.onLoadMoreComplate();
                    }
                    // The page number advances after each accepted page. The first search requests
                    // page 0, its result sets pageIndex to 1, and the next load-more requests page
                    // 1.
                    pageIndex++;
                    break;
                default:
                    break;
            }
            resultList.onRefreshComplete();
            Logger2.log(SearchCommunityResultActivity.class.getSimpleName(), "根据关键字搜索版块成功");
        } else {
            // On failure, only an initial search shows the network-error view. A refresh or
            // load-more just stops its indicator, and every failure shows an error toast built
            // from objArr.
            if (callStyle == CallStyle.CALL_STYLE_INIT) {
                showNetworkError();
                resultList.onRefreshComplete();
            } else if (callStyle == CallStyle.CALL_STYLE_REFLASH) {
                resultList.onRefreshComplete();
            } else if (callStyle == CallStyle.CALL_STYLE_LOADMORE) {
                resultList.onLoadMoreComplate();
            }
            ForumUiHelper.showErrorToast(this, objArr, getString(R.string.forum_get_list_fail));
        }
    }

}
