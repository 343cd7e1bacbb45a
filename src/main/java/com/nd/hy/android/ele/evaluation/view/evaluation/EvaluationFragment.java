/*
 * Shows a paged list of ratings for one target, with a summary header (count, average star, score)
 * and a pull-to-refresh list whose footer reports loading or the end of the data. afterCreate
 * wires the views and listeners, then starts the first load. Each load goes through remoteData,
 * which fetches the page selected by mIndex and then updates the header, the list, the empty view
 * and the footer. A refresh resets mIndex to 0, and the result handler uses that to replace the
 * list rather than append to it. The isLoadMore flag and the refreshing state of
 * swipeRefreshLayout keep a second load from starting while one is running.
 */
package com.nd.hy.android.ele.evaluation.view.evaluation;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;
import com.nd.hy.android.ele.evaluation.utils.FastClickUtils;
import com.nd.hy.android.ele.evaluation.utils.LayoutDirectionUtil;
import com.nd.hy.android.ele.evaluation.utils.UCManagerUtil;
import com.nd.hy.android.ele.evaluation.utils.ViewUtil;
import com.nd.hy.android.ele.evaluation.view.base.BaseFragment;
import com.nd.hy.android.ele.evaluation.view.callback.OnItemClickListener;
import com.nd.hy.android.ele.evaluation.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 评价
 */
public class EvaluationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerView.RecyclerListener, View.OnClickListener, OnItemClickListener {

    /**
     * Page size sent with every request, and also used to turn the number of loaded rows back into
     * a page index.
     */
    private static final int PAGE_SIZE = 10;
    private EvaluationIntermediary mIntermediary;
    private TextView tvEvaluationCnt;
    private TextView tvEvaluationScore;
    private RatingBar rbEvaluation;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivBack;
    private TextView tvCenter;
    private TextView tvWriteEvaluation;
    private LinearLayout llNoEvaluation;
    private LinearLayoutManager layoutManager;
    /**
     * List of loaded rows owned by the fragment. The intermediary keeps its own copy, so every
     * change must be followed by setDatas and a notify.
     */
    private List<EvaluationResult.EvaluationItem> mDatas = new ArrayList<>();
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * Page index for the next request: 0 on refresh, and count / PAGE_SIZE on load-more.
     */
    private int mIndex = 0;
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;

    /**
     * Total number of ratings reported by the last successful response. It is compared with
     * mDatas.size() to decide whether more pages exist.
     */
    private int totalCount;
    /**
     * Filled from the same argument keys that newInstance puts in the bundle.
     */
    @Restore("target_id")
    private String targetId;
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;

    /**
     * Set when a load-more starts and cleared in both result callbacks, so scrolling cannot start
     * a second load-more while one is running.
     */
    private boolean isLoadMore = false;

    public EvaluationFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static EvaluationFragment newInstance() {
        return new EvaluationFragment();
    }

    public static EvaluationFragment newInstance(String targetId, String customId, String customType) {
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target_id", targetId);
        bundle.putString("custom_id", customId);
        bundle.putString("custom_type", customType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Runs before the views are built, so the global config already holds the custom id and
        // type when the first response checks canUserEvaluate.
        initConfig();
        findViews();
        initHeader();
        initFooterView();
        initRecyclerView();

        bindListener();
        getData();
    }

    private void initConfig() {
        // Both values must be non-empty; otherwise the existing global config is left unchanged.
        if (!TextUtils.isEmpty(customId) && !TextUtils.isEmpty(customType)) {
            IConfig config = new IConfig();
            config.setCustomId(customId);
            config.setCustomType(customType);
            EleEvaluationConfig.getInstance().initConfig(config);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_evaluation_fragment_evaluation;
    }

    private void findViews() {
        tvEvaluationCnt = (TextView) getViewWithoutButterKnife(R.id.ele_intro_sub_rate_count);
        tvEvaluationScore = (TextView) getViewWithoutButterKnife(R.id.ele_intro_sub_rating_score);
        rbEvaluation = (RatingBar) getViewWithoutButterKnife(R.id.ele_intro_sub_rating_bar);

        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id.ele_qa_srl_qa);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_qa);
        tvWriteEvaluation = (TextView) getViewWithoutButterKnife(R.id.ele_intro_sub_write_rate);
        // setTextDirection only exists from API 17, so the right-to-left direction is applied only
        // on those versions.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            tvWriteEvaluation.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
        llNoEvaluation = (LinearLayout) getViewWithoutButterKnife(R.id.ll_no_evaluation);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);

        tvCenter = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_center);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_evaluation_evaluation));
    }

    private void initFooterView() {
        // Inflated with no parent because the header/footer adapter attaches it as the last row.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_evaluation_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new EvaluationIntermediary(getActivity(), mDatas);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The footer is added once and stays in the adapter; later code only changes the
        // visibility of its contents.
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.ele_evalutaion_pull_to_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.ele_evalutaion_bg_pull_to_refresh);
    }

    private void bindListener() {
        tvWriteEvaluation.setOnClickListener(this);

        recyclerView.setRecyclerListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Adapter position of the first row after the data rows. For example, with no
                // header and 10 rows this is 10, so the check below passes once position 9 or
                // later is visible.
                int intermediaryItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                // Only downward scrolls count, and only when the last data row or the footer is on
                // screen.
                if (dy > 0 && lastVisibleItemPosition >= (intermediaryItemCount - 1)) {
                    // Asks for a new page only if no load-more is running and the server total
                    // exceeds the rows already held.
                    if (!isLoadMore && totalCount > mDatas.size()) {
                        isLoadMore = true;
                        loadMore();
                    }
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void getData() {
        // Posting defers the first refresh until the view's message queue runs it, after the
        // layout has been attached.
        swipeRefreshLayout.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                notifyRefresh();
            }
        });
    }

    private void notifyRefresh() {
        // Skips the call if a refresh is already showing. This stops a duplicate request when
        // events arrive during a load.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            startRefresh();
        }
    }

    private void loadMore() {
        // Computes the next page from the rows already loaded. For example, 20 rows with PAGE_SIZE
        // 10 gives page 2. A partial last page gives the same index again.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE ;
        showFooterLoading();
        remoteData();
    }

    private void startRefresh() {
        // Page 0 tells the result handler to clear the list before adding the new rows.
        mIndex = 0;
        remoteData();
    }

    private boolean isContentOverScreen() {
        int showContentCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstCompletelyVisibleItemPosition() + 1;
        int targetCount = totalCount + mAdapter.getHeaderCount() + mAdapter.getFooterCount();

        return (showContentCount != targetCount);
    }

    private void remoteData() {
        bindLifecycle(getDataLayer().getEvaluationService()
                     .getEvaluations(targetId, mIndex, PAGE_SIZE))
                     .subscribe(new Action1<EvaluationResult>() {
                         {
                             if (Boolean.FALSE) {
                                 System.out.println(Hack.class);
                             }
                         }

                         @Override
                         public void call(EvaluationResult evaluation) {
                             // Resets all loading state first, so the footer and spinner are
                             // cleared even when the response is null.
                             isLoadMore = false;
                             hideFooterLoading();
                             onRefreshComplete();
                             if (evaluation == null) {
                                 showMessage(getString(R.string.ele_evaluation_operation_fail));
                             } else {
                                 // The write button is shown only to a logged-in user who is
                                 // allowed to rate by config and has not rated yet.
                                 if (UCManagerUtil.isUserLogin() && EleEvaluationConfig.getInstance().canUserEvaluate() && !evaluation.isUserEvaluate()) {
                                     tvWriteEvaluation.setVisibility(View.VISIBLE);
                                 } else {
                                     tvWriteEvaluation.setVisibility(View.GONE);
                                 }

                                 totalCount = evaluation.getTotal();

                                 tvEvaluationCnt.setText(String.format(getString(R.string.ele_evaluation_evaluation_counts_x), totalCount));
                                 rbEvaluation.setRating(evaluation.getAvgStar());
                                 tvEvaluationScore.setText(String.format(getString(R.string.ele_evaluation_evaluation_score_x), evaluation.getAvgStar()));

                                 // On a refresh the old rows are cleared before the new page is
                                 // appended.
                                 if (mIndex == 0) {
                                     mDatas.clear();
                                     mIntermediary.setDatas(mDatas);
                                     mAdapter.notifyDataSetChanged();
                                 }
                                 List<EvaluationResult.EvaluationItem> evaluationItemList = evaluation.getEvaluationItemList();
                                 if (evaluationItemList != null) {
                                     mDatas.addAll(evaluationItemList);
                                     mIntermediary.setDatas(mDatas);
                                     mAdapter.notifyDataSetChanged();
                                 }
                             }

                             // Runs after both the null and the success branch, so the empty view
                             // always matches mDatas.
                             showEmptyViewIfNoData();

                             showNoMoreViewIfNeed();
                         }
                     }, new Action1<Throwable>() {
                         {
                             if (Boolean.FALSE) {
                                 System.out.println(Hack.class);
                             }
                         }

                         @Override
                         public void call(Throwable throwable) {
                             // On failure the loading state is cleared and the thrown message is
                             // shown. The rows already loaded are kept.
                             isLoadMore = false;
                             hideFooterLoading();
                             onRefreshComplete();
                             showMessage(throwable.getMessage());
                             showEmptyViewIfNoData();
                         }
                     });
    }

    private void showEmptyViewIfNoData() {
        if (mDatas != null && !mDatas.isEmpty()) {
            llNoEvaluation.setVisibility(View.GONE);
        } else {
            llNoEvaluation.setVisibility(View.VISIBLE);
        }
    }

    private void showNoMoreViewIfNeed() {
        // Shows the end marker only when every row is loaded and there is at least one. An empty
        // list is left to the empty view.
        if (mDatas.size() >= totalCount && mDatas.size() != 0) {
            showNoMoreView();
        }
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_evaluation_no_more_data);
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_evaluation_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void hideFooterLoading() {
        // INVISIBLE keeps the footer's space in the list, unlike GONE.
        rlFooter.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefresh() {
        startRefresh();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * After a rating is submitted, reloads from page 0 so the new rating and totals appear, then
     * posts a sticky event for other components.
     */
    @ReceiveEvents(name = "submit_evaluation_success")
    private void refreshData(String filed) {

        notifyRefresh();
        EventBus.postEventSticky("notify_course_component_update");
    }

    @ReceiveEvents(name = "ele_evaluation_login_success_and_refresh_data")
    private void onLoginSuccess(String filed) {
        // Clears the sticky login event so it is not delivered again after this refresh.
        EventBus.clearStickyEvents("ele_evaluation_login_success_and_refresh_data");
        notifyRefresh();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that comes too soon after the previous one, so a double tap cannot open
        // two dialogs or go back twice.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ele_intro_sub_write_rate) {
            // A user who is not logged in gets the login dialog instead of the write dialog.
            if (!UCManagerUtil.isUserLogin()) {
                showLoginDialog();
            } else {
                // The dialog is shown under WriteEvaluationDialogFragment.TAG and built only
                // through the builder callback.
                ViewUtil.safeShowDialogFragment(getFragmentManager(),
                        new ViewUtil.IDialogBuilder<WriteEvaluationDialogFragment>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public WriteEvaluationDialogFragment build() {
                                return WriteEvaluationDialogFragment.newInstance(targetId);
                            }
                        },
                        WriteEvaluationDialogFragment.TAG);
            }
        } else if (id == R.id.ele_qa_iv_cancel) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onItemClick(View view, int currentClickPosition) {
    }
}
