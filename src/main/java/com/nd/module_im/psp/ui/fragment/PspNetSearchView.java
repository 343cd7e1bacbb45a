/*
 * Server search for official accounts with paging. search stores a keyword and requests page 0;
 * resetView clears it, and loadPage then asks the presenter for the recommended list instead.
 * Replies come back through showSearchResult and showRecommendList, which drop answers that no
 * longer match the current keyword, and showItems marks follow state, replaces or appends to
 * mItems and decides whether another page exists. The scroll listener requests that page when the
 * list is idle at its last item.
 */
package com.nd.module_im.psp.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.psp.ui.list.PspSearchAdapter;
import com.nd.module_im.psp.ui.officialaccount.PspSearchPresenter;
import com.nd.module_im.psp.ui.presenter.IPspSearchPresenter;
import com.nd.module_im.psp.ui.view.IPspSearchView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * Searches official accounts on the server and lists the results; before a search it lists the
 * recommended accounts. Scrolling to the end loads the next page.
 */
public class PspNetSearchView extends LinearLayout implements IPspSearchView {

    /**
     * A page counts as full at 20 items; only a full page lets the next one be requested.
     */
    static final int PAGE_SIZE = 20;

    private RecyclerView mRvResult;
    private TextView mTvEmpty;
    private PspSearchAdapter mAdapter;
    private IPspSearchPresenter mPresenter;
    private final List<OfficialAccountDetail> mItems = new ArrayList<>();
    private String mKeyword;
    private int mPageIndex;
    /**
     * Cleared before each next-page request and set again only by showItems, so a second scroll to
     * the end cannot request the same page twice.
     */
    private boolean mHasMore;

    public PspNetSearchView(Context context) {
        this(context, null);
    }

    public PspNetSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_psp_net_search_view, this, true);
        mTvEmpty = (TextView) findViewById(R.id.tv_psp_search_empty);
        mRvResult = (RecyclerView) findViewById(R.id.rv_psp_search_result);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvResult.setLayoutManager(layoutManager);
        mAdapter = new PspSearchAdapter(context);
        mAdapter.setData(mItems, -1);
        mRvResult.setAdapter(mAdapter);
        mRvResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mHasMore
                        && layoutManager.findLastVisibleItemPosition() >= mItems.size() - 1) {
                    mHasMore = false;
                    loadPage(mPageIndex + 1, false);
                }
            }
        });
        // The presenter is created before resetView because resetView starts the first load
        // through it.
        mPresenter = new PspSearchPresenter(this);
        // Loads the recommended list as soon as the view is built.
        resetView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void search(String keyword) {
        mKeyword = keyword;
        loadPage(0, true);
    }

    private void loadPage(int pageIndex, boolean refresh) {
        // Recorded first, so the scroll listener's next request counts on from the page just asked
        // for.
        mPageIndex = pageIndex;
        if (TextUtils.isEmpty(mKeyword)) {
            mPresenter.loadRecommendList(pageIndex, PAGE_SIZE, refresh);
        } else {
            mPresenter.search(mKeyword, pageIndex, PAGE_SIZE, refresh);
        }
    }

    /**
     * Empties the list but leaves mHasMore and mKeyword as they are.
     */
    public void clearResults() {
        mItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Back to the state before a search: the recommended accounts.
     */
    public void resetView() {
        mKeyword = null;
        mTvEmpty.setVisibility(GONE);
        loadPage(0, true);
    }

    public void release() {
        mPresenter.destroy();
    }

    @Override
    public void showSearchResult(String keyword, ResultGetPspInfoList result, boolean refresh) {
        // An answer for a keyword the user has since changed is dropped; TextUtils.equals also
        // matches two nulls.
        if (!TextUtils.equals(keyword, mKeyword)) {
            return;
        }
        showItems(result == null ? null : result.getItems(), refresh);
    }

    @Override
    public void showRecommendList(ResultGetRecommendPspList result, boolean refresh) {
        // Recommendations arriving after a search has started would overwrite its results, so they
        // are dropped.
        if (!TextUtils.isEmpty(mKeyword)) {
            return;
        }
        showItems(result == null ? null : result.getItems(), refresh);
    }

    @Override
    public void updateFollowStatus(OfficialAccountDetail detail) {
        if (detail != null) {
            mAdapter.updateFollowState(detail);
        }
    }

    private void showItems(List<OfficialAccountDetail> items, boolean refresh) {
        // refresh replaces the list, as for page 0; otherwise the page is appended.
        if (refresh) {
            mItems.clear();
        }
        if (items != null) {
            // the server's details carry no follow state: the followed accounts are those stored on the phone
            OfficialAccountOperator store = OAComFactory.getPspOperator(getContext(), IMSDKGlobalVariable.getCurrentUri());
            for (OfficialAccountDetail item : items) {
                item.setIsFollowed(store.isDbOfficialAccountSubscribed(item.getPsp_id())
                        ? OfficialAccountDetail.IS_FOLLOWED.FOLLOWED : OfficialAccountDetail.IS_FOLLOWED.UN_FOLLOWED);
            }
            mItems.addAll(items);
        }
        // Example: 20 items leave paging on, while 7 items or a null page end it.
        mHasMore = items != null && items.size() >= PAGE_SIZE;
        mAdapter.setData(mItems, -1);
        mAdapter.notifyDataSetChanged();
        // The empty text shows only for a search with no hits, never for an empty recommendation
        // list.
        mTvEmpty.setVisibility(mItems.isEmpty() && !TextUtils.isEmpty(mKeyword) ? VISIBLE : GONE);
    }
}
