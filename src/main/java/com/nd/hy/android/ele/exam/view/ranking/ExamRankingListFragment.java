/*
 * Shows an exam leaderboard, with the current user's rank card on top and a pull-to-refresh list
 * of ranked users below. Once the views are bound, a user-ranking request runs first and fills the
 * rank card, and only its success starts the request for list page 0, so a failed user request
 * leaves the list unloaded. The restored ranking type picks both the service call and the labels:
 * "2" means challenge ranking, anything else means max-score ranking. The loading view, error tip,
 * empty view and main container are switched by hand as results arrive, and tapping the error tip
 * restarts the whole chain.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.ExamRankingPageResult;
import com.nd.hy.android.ele.exam.data.model.UserExamRanking;
import com.nd.hy.android.ele.exam.data.service.uc.UcManager;
import com.nd.hy.android.ele.exam.utils.ExamBusinessUtil;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.ele.exam.view.common.ExamEmptyView;
import com.nd.hy.android.ele.exam.view.widget.ExamSimpleHeader;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

/**
 * Implements OnClickListener so that initView can register the fragment itself as the error tip's
 * click handler.
 */
public class ExamRankingListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Rows asked for per list request; every request made here is for page 0 with this size.
     */
    private static final int PAGE_SIZE = 100;

    private SwipeRefreshLayout mSrlRankList;
    private LinearLayout mLlRankInfo;
    private ImageView mIvMineHead;
    private TextView mTvMyRankingTitle;
    private TextView mTvMyRanking;
    private TextView mTvMaxScoreTab;
    private TextView mTvCostTimeTab;
    private TextView mTvCostTime;
    private TextView mTvScore;
    private TextView mTvTabRank;
    private TextView mTvTabName;
    private TextView mChallengeRankDescription;

    private RelativeLayout mRlMainContainer;
    private RelativeLayout mRlTip;
    private RelativeLayout mRlLoading;
    private ExamEmptyView mEmptyView;
    private TextView mTvTipContent;

    private RecyclerView mRvRankList;

    private RecyclerViewHeaderFooterAdapter mRankHeaderFooterAdapter;
    private ExamRankIntermediary mRankIntermediary;

    /**
     * The key must match the one newInstance writes into the arguments, or the field is not
     * filled.
     */
    @Restore("EXAM_ID")
    private String mExamId;

    /**
     * Only the exact string "2" selects challenge ranking; null or any other value takes the
     * max-score branches.
     */
    @Restore("RANKING_TYPE")
    private String mRankingType;

    /**
     * Sent only with the challenge ranking request; the max-score request sends the current user
     * id instead.
     */
    @Restore("SESSION_ID")
    private String mSessionId;

    private ExamSimpleHeader mHeader;

    public ExamRankingListFragment() {
    }

    /**
     * Must run after initView, because it uses the refresh layout and recycler view found there.
     * The same layout manager goes to both the header/footer wrapper and the RecyclerView. A
     * pull-to-refresh passes isFirstLoad false, so the user's own ranking is forwarded to the list
     * request.
     */
    private void initIntermediary() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        mRankIntermediary = new ExamRankIntermediary(getContext());
        mRankHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mRankIntermediary);

        mSrlRankList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestUserRankData(false);
            }
        });

        mRvRankList.setLayoutManager(layoutManager);
        mRvRankList.setAdapter(mRankHeaderFooterAdapter);
    }

    /**
     * Must run before any request, since every response callback writes into the views bound here.
     */
    private void initView() {
        mHeader = findView(R.id.sh_simple_header);
        mHeader.setCenterText(R.string.hyee_rank_board_title);
        mHeader.bindBackAction(getActivity());

        mRlMainContainer = findView(R.id.rl_rank_list_main_container);

        mLlRankInfo = findView(R.id.ll_mine_rank_info);

        mIvMineHead = findView(R.id.iv_mine_head);
        mTvMyRankingTitle = findView(R.id.tv_my_ranking_title);
        mTvMyRanking = findView(R.id.tv_my_ranking);
        mTvMaxScoreTab = findView(R.id.tv_rank_second_tab);
        mChallengeRankDescription = findView(R.id.tv_challenge_ranking_description);
        mTvScore = findView(R.id.tv_score);
        mTvCostTimeTab = findView(R.id.tv_rank_third_tab);
        mTvCostTimeTab.setText(R.string.hyee_exam_rank_cost_time);

        mEmptyView = findView(R.id.empty_exam_ranking);
        mTvCostTime = findView(R.id.tv_mine_percent);
        mTvTabRank = findView(R.id.tv_tab_rank);
        mTvTabName = findView(R.id.tv_tab_name);

        mSrlRankList = findView(R.id.srl_rank_list);
        mSrlRankList.setColorSchemeResources(R.color.hyee_pull_refresh_color_1, R.color.hyee_pull_refresh_color_2);

        mRvRankList = findView(R.id.rv_rank_list);

        mRlLoading = findView(R.id.rl_loading);
        mRlTip = findView(R.id.rl_tip);
        mTvTipContent = findView(R.id.tv_tip);
        mRlTip.setOnClickListener(this);

        // Stays hidden until updateList receives a non-empty challenge list.
        mChallengeRankDescription.setVisibility(View.GONE);

        // 如果bidi是RTL，则需要进行排名、姓名 tab 文字的右对齐布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mTvTabRank.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            mTvTabName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        mEmptyView.getTvHint().setText(getString(R.string.hyee_exam_rank_list_empty_tip1));
        mEmptyView.getTvHint2().setText(getString(R.string.hyee_exam_rank_list_empty_tip2));

        // Sets the rank card title and the score column header together, so the labels always
        // match the ranking type.
        if ("2".equals(mRankingType)) {
            mTvMyRankingTitle.setText(R.string.hyee_challenge_ranking);
            mTvMaxScoreTab.setText(R.string.hyee_challenge_score);
        } else {  // 兼容最大分数排行榜和默认值
            mTvMyRankingTitle.setText(R.string.hyee_max_score_ranking);
            mTvMaxScoreTab.setText(R.string.hyee_exam_rank_max_score);
        }
    }

    /**
     * 获取实例
     *
     * @param examId      考试编号
     * @param sessionId   场次编号
     * @param rankingType 排行榜类型
     */
    public static ExamRankingListFragment newInstance(String examId, String sessionId, String rankingType) {
        // Uses the same three keys that the @Restore fields read back.
        return FragmentBuilder.create(new ExamRankingListFragment())
                .putSerializable("EXAM_ID", examId)
                .putSerializable("SESSION_ID", sessionId)
                .putSerializable("RANKING_TYPE", rankingType)
                .build();
    }

    /**
     * On success, updateList renders the page; on failure, the main container is replaced by the
     * error tip. Both paths stop the refresh spinner.
     */
    private void requestListData(final int page, final int myRanking) {
        getDataLayer().getExamService().getExamRankingList(mExamId, page, PAGE_SIZE, myRanking)
                .compose(this.<ExamRankingPageResult>transformSchedulers()).subscribe(new Action1<ExamRankingPageResult>() {
            @Override
            public void call(ExamRankingPageResult result) {
                updateList(page, result);
                mSrlRankList.setRefreshing(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showErrorTip(throwable.getMessage());
                mSrlRankList.setRefreshing(false);
            }
        });
    }

    private void requestUserRankData(final boolean isFirstLoad) {

        // A raw Observable is used because the two calls are chosen at runtime, so the result is
        // checked with instanceof below rather than typed.
        Observable observable = "2".equals(mRankingType) ?
                getDataLayer().getExamService().getChallengeUserRanking(mExamId, mSessionId) :
                getDataLayer().getExamService().getUserMaxScoreRanking(mExamId, UcManager.getUserId());

        observable.compose(transformSchedulers()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                int myRanking = 0;

                // If the result is not a UserExamRanking, the rank card is left as it was, but the
                // list still loads with myRanking 0.
                if (o != null && o instanceof UserExamRanking) {
                    UserExamRanking userRanking = (UserExamRanking) o;
                    setMyRankInfo(userRanking);

                    // Example: the user ranks 37 and pulls to refresh, so the list request becomes
                    // getExamRankingList(examId, 0, 100, 37); on first load or a retry it sends 0.
                    if (!isFirstLoad) {
                        myRanking = userRanking.getRanking();
                    }
                }

                requestListData(0, myRanking);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showErrorTip(throwable.getMessage());
                throwable.printStackTrace();
            }
        });
    }

    private void setMyRankInfo(UserExamRanking userRanking) {
        if (userRanking != null) {
            mLlRankInfo.setVisibility(View.VISIBLE);
            // The photo is loaded as a center-cropped bitmap, with a placeholder shown while it
            // loads.
            Glide.with(getActivity()).load(userRanking.getPhotoUrl()).asBitmap().centerCrop()
                    .placeholder(R.drawable.hyee_person_image_empty)
                    .into(new BitmapImageViewTarget(mIvMineHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overriding setResource wraps the bitmap in a circular drawable
                            // instead of showing it square.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            mIvMineHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            int ranking = userRanking.getRanking();

            // A ranking of 0 is shown as "-", while for example 12 is shown as "12".
            if (ranking == 0) {
                mTvMyRanking.setText("-");
            } else {
                mTvMyRanking.setText(String.valueOf(ranking));
            }

            // Challenge ranking shows the session score, and max-score ranking shows the best
            // score; either is formatted by NumberUtil with the argument 1.
            float score = "2".equals(mRankingType) ? userRanking.getScore() :
                    userRanking.getBestScore();

            mTvScore.setText(NumberUtil.decimalFormatScore(score, 1));
            mTvCostTime.setText(ExamBusinessUtil.calculateCostTime(userRanking.getCostTimes()));
        } else {
            mLlRankInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the error tip untouched; only the container and loading views are hidden.
     */
    private void showEmptyView() {
        mRlMainContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The message is taken straight from the throwable, and the error icon is placed in the top
     * compound-drawable slot, above the text.
     */
    private void showErrorTip(String message) {
        mRlMainContainer.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mRlTip.setVisibility(View.VISIBLE);

        mTvTipContent.setText(message);
        mTvTipContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hyee_ic_error, 0, 0);
    }

    /**
     * A null result changes no views, so whatever was showing, such as the loading view, stays. A
     * count of zero or less shows the empty view, whatever list came with it.
     */
    private void updateList(int page, ExamRankingPageResult result) {
        if (result != null) {
            if (result.getCount() <= 0) {
                showEmptyView();
            } else {
                // The challenge description is shown only once the challenge list is non-empty,
                // and nothing here hides it again.
                if ("2".equals(mRankingType)) {
                    mChallengeRankDescription.setVisibility(View.VISIBLE);
                }

                mRlMainContainer.setVisibility(View.VISIBLE);
                mRlLoading.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);

                List<UserExamRanking> rankQueue = result.getUserExamRankingList();

                // A null list leaves the adapter unchanged, even though the container has already
                // been made visible.
                if (rankQueue != null) {
                    // Page 0 replaces the adapter's data and any other page appends to it; since
                    // only page 0 is requested, each refresh replaces the list.
                    if (page == 0) {
                        mRankIntermediary.setRankList(rankQueue);
                    } else {
                        mRankIntermediary.addRankList(rankQueue);
                    }
                    mRankHeaderFooterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initIntermediary();
        requestUserRankData(true);
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds every id initView looks up.
        return R.layout.hyee_fragment_exam_rank_list;
    }

    @Override
    public void onClick(View view) {
        // Drops a click that FastClickUtil reports as too soon after the last one, so a double tap
        // on the tip does not start two request chains.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();

        if (id == R.id.tv_header_left) {
            getActivity().finish();
        } else if(id == R.id.rl_tip){
            // A retry shows the loading view and reruns the chain with isFirstLoad true, the same
            // as when the fragment first opens.
            mRlLoading.setVisibility(View.VISIBLE);
            mRlTip.setVisibility(View.GONE);

            requestUserRankData(true);
        }
    }
}
