/*
 * Shows one tag's goods in a list that loads PAGE_SIZE items at a time: forward when the last item
 * comes into view, backward when the first one does. mMoreOffset is the next page to fetch below,
 * and mPreOffset is the offset of the first item shown. Each response carries a version ID; while
 * it stays the same, pages are appended or prepended, and when it changes, the list is reset to
 * the new page and the offsets are shifted. mIsLoadingMore and mIsLoadingPre stop a second request
 * in the same direction, and mNoLoading stops initGetData while any request is in flight.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.PostCommandUtils;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.StoreGoodsAdapter;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class GoodsListFragment extends Fragment {
    private StoreGoodsAdapter mStoreGoodsAdapter;
    private LinearLayout mllemptyView;
    private boolean mIsInitGetData;
    private RecyclerViewExt mRefreshListView;
    private long mTagId;
    private OnRefreshListener mOnRefreshListener;

    /**
     * False while a request is in flight; only initGetData reads it.
     */
    private boolean mNoLoading = true;

    // 当前更新数据的版本
    private String mVersion;

    private static final int PAGE_SIZE = 20;

    /**
     * Offset of the first item currently shown; a backward load fetches the page just before it,
     * and only while this is above 0.
     */
    private int mPreOffset;
    private boolean mIsLoadingPre;

    /**
     * Offset of the next forward page. A value of 0 means no page has been listed yet, which the
     * callbacks use to tell a first load from a load-more.
     */
    private int mMoreOffset;
    private boolean mIsLoadingMore;
    /**
     * Copied from the last response's isEnd; once true, reaching the bottom shows the finish
     * footer instead of sending a request.
     */
    private boolean mIsDataEnd;

    public interface OnRefreshListener {
        void refreshComplete();
    }

    public GoodsListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GoodsListFragment getInstance(long tagId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("tagId", tagId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_category_pager_item, container, false);
        mRefreshListView = (RecyclerViewExt) view.findViewById(R.id.rv_comments_list);
        mllemptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRefreshListView.setLayoutManager(linearLayoutManager);
        mRefreshListView.setOnFirstItemVisibleListener(new RecyclerViewExt.OnFirstItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFirstItemVisible() {
                // Example: with mPreOffset at 60, this requests offset 40, and success then lowers
                // mPreOffset to 40.
                if (mPreOffset > 0 && !mIsLoadingPre) {
                    mIsLoadingPre = true;
                    getGoodsList(mPreOffset - PAGE_SIZE, true);
                }
            }
        });
        mRefreshListView.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLastItemVisible() {
                // While a forward request is pending, further bottom events are ignored.
                if (!mIsLoadingMore) {
                    if (mIsDataEnd) {
                        mStoreGoodsAdapter.setFinishFooterView();
                    } else {
                        mIsLoadingMore = true;
                        getGoodsList(mMoreOffset, false);
                    }
                }
            }
        });

        // Read before initGetData below, because the request uses mTagId.
        mTagId = getArguments().getLong("tagId");

        mStoreGoodsAdapter = new StoreGoodsAdapter(getActivity());
        mRefreshListView.setAdapter(mStoreGoodsAdapter);

        initGetData();

        return view;
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public GoodsListFragment setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
        return this;
    }

    /**
     * 根据请求数据修改刷新状态
     */
    private void finishRefresh() {
        // Ends a first-page load: removes the loading footer and notifies the refresh listener, if
        // one is set.
        mStoreGoodsAdapter.removeDefaultFooterView();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.refreshComplete();
        }
    }

    private void finishLoadingMore() {
        mIsLoadingMore = false;
        mStoreGoodsAdapter.removeDefaultFooterView();
    }

    private void finishLoadingPre() {
        mIsLoadingPre = false;
    }

    /**
     * Loads the first page only if no page with items has arrived yet and no request is in flight,
     * so repeated calls don't stack requests.
     */
    public void initGetData() {
        if (!mIsInitGetData && mNoLoading) {
            getGoodsList(0, false);
        }
    }

    /**
     * Only redraws existing items, and does nothing before onCreateView has created the adapter.
     */
    public void refreshListData() {
        if (null != mStoreGoodsAdapter) {
            mStoreGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts an asynchronous fetch of PAGE_SIZE items at offset. isLoadPre marks a backward load,
     * which gets no loading footer. The scroll listeners set mIsLoadingMore or mIsLoadingPre
     * before calling, and the callbacks clear them.
     */
    public void getGoodsList(final int offset, final boolean isLoadPre) {
        mNoLoading = false;
        // 数据加载中，显示加载
        if (!isLoadPre) {
            mStoreGoodsAdapter.addDefaultFooterView();
        }
        PostCommandUtils.postCommand(getActivity(), new CmdRequest<GoodsSummaryList>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public GoodsSummaryList executeRequest() throws Exception {

                return ServiceFactory.INSTANCE.getGoodsService().getGoodsSummaryListByTag(mTagId, offset, PAGE_SIZE);
            }

        }, new CmdCallback<GoodsSummaryList>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void success(GoodsSummaryList response) {
                mNoLoading = true;
                // Captured before mMoreOffset is advanced, so the finish step at the end can tell
                // whether this was the first forward page.
                final int oldMoreOffset = mMoreOffset;
                if (response != null) {
                    mIsDataEnd = response.isEnd();
                    List<GoodsSummaryInfo> list = response.getItems();
                    if (list != null && list.size() != 0) {
                        mllemptyView.setVisibility(View.GONE);
                        mRefreshListView.setVisibility(View.VISIBLE);
                        mIsInitGetData = true;

                        // 数据无变化 或 数据第一次加载
                        if (TextUtils.isEmpty(mVersion) || mVersion.equals(response.getVersionID())) {
                            // mMoreOffset at 0 means nothing is listed yet, so the page replaces
                            // the adapter contents.
                            if (mMoreOffset == 0) {
                                setData(list);
                            } else if (isLoadPre) {
                                mStoreGoodsAdapter.addDataAtTop(list);
                            } else {
                                addData(list);
                            }
                        } else {
                            // The version changed, so the adapter is reset to this page alone. The
                            // items already shown are added to mPreOffset so they can be fetched
                            // again upward, or after a backward load fetched again downward from
                            // the end of this page.
                            if (!isLoadPre) {
                                // Example: pages at 0, 20 and 40 are shown, mMoreOffset is 60, and
                                // the page at 60 brings a new version. mPreOffset grows by the
                                // adapter's commodity count, the list then holds only this page,
                                // and mMoreOffset moves to 80 below.
                                mPreOffset += mStoreGoodsAdapter.getCommodityCount();
                            } else {
                                // Example: with mPreOffset at 60, the backward page came from 40;
                                // mMoreOffset becomes 60, the end of that page, and mPreOffset
                                // drops to 40 below.
                                mMoreOffset = mPreOffset;
                            }
                            mStoreGoodsAdapter.clearRankList();
                            setData(list);
                        }
                        mVersion = response.getVersionID();
                        if (isLoadPre) {
                            mPreOffset -= PAGE_SIZE;
                        } else {
                            mMoreOffset += PAGE_SIZE;
                        }
                    } else if (mMoreOffset == 0) {
                        mllemptyView.setVisibility(View.VISIBLE);
                        mRefreshListView.setVisibility(View.GONE);
                    }
                }

                if (isLoadPre) {
                    finishLoadingPre();
                } else if (oldMoreOffset == 0) {
                    finishRefresh();
                } else {
                    finishLoadingMore();
                }
            }

            @Override
            public void fail(Exception e) {
                mNoLoading = true;
                // Offsets are not moved on failure, so the same page is requested again on the
                // next matching scroll event.
                if (isLoadPre) {
                    finishLoadingPre();
                } else if (mMoreOffset == 0) {
                    finishRefresh();
                    // Lets a later initGetData call load the first page again.
                    mIsInitGetData = false;
                } else {
                    finishLoadingMore();
                }
                ToastUtil.show(R.string.store_network_unavailable);
                e.printStackTrace();
            }
        }, true);
    }

    public void setData(List<GoodsSummaryInfo> list) {
        mStoreGoodsAdapter.setData(list);
    }

    public void addData(List<GoodsSummaryInfo> list) {
        mStoreGoodsAdapter.addData(list);
    }

    /**
     * Restarts from the top: clears the version and all paging state, then fetches offset 0. The
     * empty version counts as a first load, so the new page replaces the list. The loading flags
     * are cleared too, even if an earlier request has not yet answered.
     */
    public void getLatestGoodsList() {
        mVersion = "";
        mIsDataEnd = false;
        mPreOffset = 0;
        mIsLoadingPre = false;
        mMoreOffset = 0;
        mIsLoadingMore = false;
        getGoodsList(0, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStoreGoodsAdapter.onDestroy();
    }
}
