/*
 * Shows one product's comments in a paged list, filtered to liked, disliked or all comments by the
 * type stored in the fragment's arguments. getInstance builds those arguments. onCreate reads them
 * and creates the adapter, and onCreateView binds the views and starts the first load.
 * Swipe-to-refresh and reaching the last item both call getObjectLevelList. That method posts a
 * request, and its callback appends the page, advances the page counter and switches between the
 * list and the empty view. The inherited mbGettingMore flag and mIsDataEnd gate these loads, so
 * only one runs at a time and paging stops after an empty page.
 */
package com.nd.android.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.store.R;
import com.nd.android.store.businiss.StoreServiceManager;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.CommentsListAdapter;
import com.nd.android.store.view.base.StoreBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 不同类型评论列表
 */

public class TypedCommentsFragment extends StoreBaseFragment  {

    private RecyclerViewExt mCommentsLv;
    private SwipeRefreshLayout mCommentsSrl;
    private CommentsListAdapter mAdapter;
    /**
     * Zero-based index of the next page to request; reset to 0 on refresh and incremented after
     * each non-empty page.
     */
    private int mPageToGet;
    /**
     * Starts true, so load-more is ignored until a refresh has returned at least one comment; any
     * empty page sets it true again.
     */
    private boolean mIsDataEnd = true;
    private View mEmptyView;
    private String mGoodsId;

    /**
     * 1 selects liked comments and 2 disliked comments; any other value, including the default 0
     * when the argument is absent, selects all comments.
     */
    private int mListType;

    public TypedCommentsFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a fragment without a list type, so onCreate reads the default 0 and all comments are
     * loaded.
     */
    public static TypedCommentsFragment getInstance(String goodsId) {
        TypedCommentsFragment fragment=new TypedCommentsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("KEY_COMMODITY_ID",goodsId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static TypedCommentsFragment getInstance(String goodsId, int listType) {
        TypedCommentsFragment fragment=new TypedCommentsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("KEY_COMMODITY_ID",goodsId);
        arguments.putInt("comments_list_type",listType);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * isRefresh true restarts from page 0 and replaces the rows, while false appends the next page
     * below a loading footer.
     */
    private void getObjectLevelList(final boolean isRefresh) {
        // Drops any call while a request is in flight, and drops a load-more call once mIsDataEnd
        // is set; a refresh is blocked only by the first case.
        if (mbGettingMore || (!isRefresh && mIsDataEnd)) {
            return;
        }
        if(isRefresh){
            mPageToGet=0;
        }else {
            mAdapter.addDefaultFooterView();
        }
        mbGettingMore = true;

        lockLoadData(getString(R.string.store_mall_editing_address));
        postCommand(new CmdRequest<List<StoreCommentExt>>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<StoreCommentExt> executeRequest() throws Exception {
                switch (mListType) {
                    case 1:
                        return StoreServiceManager.INSTANCE.getInteractionService().getLikeCommentList(mGoodsId, mPageToGet);

                    case 2:
                        return StoreServiceManager.INSTANCE.getInteractionService().getDislikeCommentList(mGoodsId, mPageToGet);

                    default:
                        return StoreServiceManager.INSTANCE.getInteractionService().getAllCommentList(mGoodsId, mPageToGet);
                }
            }
        }, new CmdCallback<List<StoreCommentExt>>(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void fail(Exception e) {
                unLockLoadData();
                // The load lock is released before this check, so it is released even when the
                // activity is gone; the views are touched only while the activity is alive.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mCommentsSrl.setRefreshing(false);
                mAdapter.removeDefaultFooterView();
                mbGettingMore = false;
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void success(List<StoreCommentExt> comments) {
                unLockLoadData();
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mCommentsSrl.setRefreshing(false);
                mAdapter.removeDefaultFooterView();
                mbGettingMore = false;
                // An empty page marks the end and leaves the rows already shown untouched.
                if (comments == null || comments.isEmpty()) {
                    mIsDataEnd = true;
                } else {
                    // Example: a refresh returning 10 comments sets mPageToGet to 1, clears the
                    // old rows, reopens paging and adds the 10. The next load-more asks for page
                    // 1, and an empty answer there sets mIsDataEnd.
                    mPageToGet++;
                    if(isRefresh){
                        mAdapter.clear();
                        mIsDataEnd = false;
                    }
                    mAdapter.addDataToFooter(comments);
                }
                // Shows the empty view in place of the list whenever the adapter holds no rows
                // after this result.
                mEmptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                mCommentsLv.setVisibility(mAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initViews(View view) {
        mCommentsSrl = (SwipeRefreshLayout) view.findViewById(R.id.srl_comments_list);
        mCommentsSrl.setColorSchemeColors(getResources().getColor(R.color.store_swiperefresh_circle));

        mCommentsLv = (RecyclerViewExt)view.findViewById(R.id.rv_comments_list);
        mEmptyView = view.findViewById(R.id.tv_comment_list_empty_view);

        LinearLayoutManager manager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mCommentsLv.setLayoutManager(manager);
        // The adapter is created in onCreate, so it exists before the list is bound here.
        mCommentsLv.setAdapter(mAdapter);
        mCommentsSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Refreshes the parent's counts and then reloads from page 0; the cast requires the
            // parent fragment to be a CommentsListFragment, otherwise it throws
            // ClassCastException.
            @Override
            public void onRefresh() {
                ((CommentsListFragment)getParentFragment()).refreshLevelCounter();
                getObjectLevelList(true);
            }
        });
        mCommentsLv.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLastItemVisible() {
                // Asks for the next page; getObjectLevelList ignores this while a load is running
                // or after the last page.
                getObjectLevelList(false);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Requires the fragment to be built through getInstance, because getArguments() is
        // dereferenced without a null check.
        mGoodsId = arguments.getString("KEY_COMMODITY_ID");
        mListType =  arguments.getInt("comments_list_type", 0);
        mAdapter = new CommentsListAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_fragment_typed_comments, null);

        // Views are bound before the first load because the load callbacks update the refresh
        // layout, the footer and the empty view.
        initViews(view);
        getObjectLevelList(true);
        return view;
    }
}
