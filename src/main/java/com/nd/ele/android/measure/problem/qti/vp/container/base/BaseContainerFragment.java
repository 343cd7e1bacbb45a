/*
 * Provides the shared container for quiz screens: a ViewPager holding one body fragment per quiz,
 * a title bar whose "current/total" text opens an answer card popup, and a loading/tip view. The
 * presenter drives it through ContainerContract.View. setProblemContext has to come before
 * showQuizBody and any title update, because both read mProblemContext. Bus events jump the pager,
 * advance to the next quiz after a delay, forward prepare events to the presenter, and, on the
 * first page-finished event after a load or reset, show the title bar and hide the loading view.
 * Subclasses supply the page bodies, the layout and the back behaviour.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.vp.body.base.BaseBodyFragment;
import com.nd.ele.android.measure.problem.qti.vp.widget.CustomViewPager;
import com.nd.ele.android.measure.problem.qti.vp.widget.LoadingAndTipView;
import com.nd.ele.android.measure.problem.view.card.ExamCardPpwHelper;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.extras.model.AnswerCardInfo;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 容器层Fragment
 *
 */
public abstract class BaseContainerFragment extends BasePbmFragment implements ContainerContract.View {

    /**
     * The wait in milliseconds between an ON_NEXT_QUIZ event and moving the pager on by one page.
     */
    private static final int ON_NEXT_QUIZ_DELAY_MILLIS = 500;
    /**
     * The pager keeps two pages on each side of the current one, so up to five body fragments are
     * alive at once.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    @Restore("MEASURE_PROBLEM_CONFIG")
    protected MeasureProblemConfig mMeasureProblemConfig;

    protected ContainerContract.Presenter mPresenter;

    private TextView mTvAnswerCard;
    private TextView mTvBack;

    protected CustomViewPager mVpProblem;
    protected LoadingAndTipView mViewLoadingAndTip;

    protected ProblemContext mProblemContext;
    protected ProblemBodyPagerAdapter mQuizPagerAdapter;
    /**
     * While true, the next ON_WEBVIEW_PAGE_FINISHED is treated as a first load. Subclasses set it
     * back to true when they reset the problem.
     */
    protected boolean mFirstLoadQuizFinish = true;

    protected ExamCardPpwHelper mAnswerCard;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only binds views here. Subclasses call super first and then create their presenter.
        initView();
    }

    protected void initView() {
        mTvBack = (TextView) findView(R.id.tv_back);
        mVpProblem = (CustomViewPager) findView(R.id.vp_problem);
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mTvAnswerCard = (TextView) findView(R.id.tv_card);

        // The answer card view is optional in a layout, so every use of it is null-checked.
        if (mTvAnswerCard != null) {
            mTvAnswerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FastClickUtil.isFastDoubleClick(view.getId())) {
                        return;
                    }
                    showAnswerCard();
                }
            });
        }

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    protected void dismissAnswerCard() {
        // Only acts while the fragment is attached and after a card has been created by
        // showAnswerCard.
        if (isAdded() && mAnswerCard != null) {
            mAnswerCard.getAnswerCardPopupWindow().dismiss();
        }
    }

    protected boolean isAnswerCardShowing() {
        return isAdded() &&
                mAnswerCard != null && mAnswerCard.getAnswerCardPopupWindow().isShowing();
    }

    @Override
    public void onDetach() {
        // The presenter can still be null if the fragment detaches before a subclass has created
        // it.
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDetach();
    }

    /**
     * Called by ProblemBodyPagerAdapter.getItem for each page with the current config.
     */
    protected abstract BaseBodyFragment getProblemFragment(int position, MeasureProblemConfig measureProblemConfig);

    @ReceiveEvents(name = "ele.measure.problem.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int quizPosition) {
        // Out-of-range positions are ignored; for example, with 10 quizzes a position of 10 or -1
        // does nothing. The jump happens without a scroll animation.
        if (quizPosition >= 0 && quizPosition < mProblemContext.getCurrentQuizCount()) {
            mVpProblem.setCurrentItem(quizPosition, false);
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_PREPARE_QUIZ")
    private void onPrepareQuiz(int position) {
        Ln.d("onPrepareQuiz position: " + position);
        // Re-posts the position to the presenter under the core event name.
        mPresenter.postEvent("problem.core.ON_PREPARE_QUIZ", position);
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_NEXT_QUIZ")
    private void onNextQuiz(final int position) {
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            // The delay runs off the main thread, and the page change is delivered on the main
            // thread.
            Observable.just(null)
                    .delay(ON_NEXT_QUIZ_DELAY_MILLIS, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            // Advances only if the fragment is still attached and the user has not
                            // moved during the delay. For example, if the event was for page 3 and
                            // the user swiped to page 5, 5 is not equal to 3, so nothing happens.
                            if (isAdded() && mPresenter.getCurrentPosition() == position) {
                                mVpProblem.setCurrentItem(position + 1, false);
                            }
                        }
                    });
        }
    }

    @ReceiveEvents(name = "ele.measure.problem.ON_WEBVIEW_PAGE_FINISHED")
    private void onJsLoadQuizFinish() {
        // Clearing the flag first means later page loads, such as neighbouring pages, are ignored
        // until a reset re-arms it.
        if (mFirstLoadQuizFinish) {
            mFirstLoadQuizFinish = false;
            onJsFirstLoadQuizFinish();
        }
    }

    private void onJsFirstLoadQuizFinish() {
        // Uses the presenter's current position. The analysis subclass also re-enables its switch
        // in its override.
        showTitleBar(mPresenter.getCurrentPosition());
        setLoadingIndicator(false);
    }

    @ReceiveEvents(name = "ele.measure.problem.CONTAINER_DEVICE_BACK_PRESS")
    protected void onDevicesBackPressed() {
        // Back closes the answer card popup first. Only when no card is showing does it fall
        // through to the subclass's onBackPressed.
        if (isAnswerCardShowing()) {
            dismissAnswerCard();
        } else {
            onBackPressed();
        }
    }

    protected abstract void onBackPressed();

    @Override
    public void onResume() {
        super.onResume();
        // The presenter may not exist yet, so it is skipped when null.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Presenter subscriptions are released on every stop.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean refresh) {
        // true shows the loading view; false hides it.
        if (refresh) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        // This shared context is read by the title, the position checks and the answer card.
        mProblemContext = problemContext;
    }

    @Override
    public void updateMeasureProblemConfig(MeasureProblemConfig measureProblemConfig) {
        // The adapter reads this field whenever it creates a page, so pages created after the
        // update use the new config.
        mMeasureProblemConfig = measureProblemConfig;
    }

    protected void showAnswerCard() {
        if (isAdded() && !isAnswerCardShowing()) {
            ArrayList<AnswerCardInfo> answerCardInfos;
            // 16: error quizzes analyse
            if (mProblemContext.getProblemType() == 16) {
                answerCardInfos = QtiCacheManager.getInstance().getErrorAnswerCardInfoList();
            } else {
                answerCardInfos = QtiCacheManager.getInstance().getAnswerCardInfoList();
            }
            // A new helper is built on each show and replaces the previous one, so
            // dismissAnswerCard and isAnswerCardShowing refer to the latest popup.
            mAnswerCard = new ExamCardPpwHelper(getActivity(), mPresenter.getCurrentPosition(), mProblemContext,
                    answerCardInfos, mMeasureProblemConfig.getMeasureModuleType());
            mAnswerCard.show(mTvAnswerCard, R.style.HyPbmAnimFromRight);
        }
    }

    @Override
    public void showDisableDialog() {
        // The dialog is shown under the tag "showDisableDialog". Only a confirmed click finishes
        // the activity.
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                ProblemConfirmDialog confirmDialog = ProblemConfirmDialog.newInstance(false, false);
                confirmDialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean confirmed) {
                        if (confirmed) {
                            getActivity().finish();
                        }
                    }
                });
                confirmDialog.setContent(getString(R.string.hyee_disable_ask_admin));
                return confirmDialog;
            }
        }, "showDisableDialog");
    }

    @Override
    public void showErrorIndicator(String errorText) {
        mViewLoadingAndTip.showTipView(R.drawable.hyee_ic_error, errorText);
    }

    @Override
    public void showQuizBody(int quizCount, int quizPosition) {
        // Each call, including a call after a reset, builds a new adapter whose page count is
        // fixed to quizCount.
        mQuizPagerAdapter = new ProblemBodyPagerAdapter(getChildFragmentManager(), quizCount);
        mVpProblem.setAdapter(mQuizPagerAdapter);
        mVpProblem.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // Jumps to the start position without animation.
        mVpProblem.setCurrentItem(quizPosition, false);

        // A reset calls this again, so the listener of the earlier call is dropped first.
        mVpProblem.clearOnPageChangeListeners();
        mVpProblem.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The presenter is told about the new page before the title text is updated.
                onQuizPositionChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected void onQuizPositionChange(int position) {
        mPresenter.onQuizPositionChange(position);
        updateTitleBarQuizPosition(position);
    }

    protected void showTitleBar(int position) {
        if (mTvAnswerCard != null) {
            mTvAnswerCard.setVisibility(View.VISIBLE);
        }
        updateTitleBarQuizPosition(position);
    }

    protected void updateTitleBarQuizPosition(int position) {
        if (mTvAnswerCard != null) {
            // Converts the zero-based position to the displayed number. For example, position 4 of
            // 20 shows 5 and 20 in the position string.
            int displayPosition = position + 1;
            int totalCount = mProblemContext.getCurrentQuizCount();

            SpannableString spannableString = new SpannableString(AppContextUtil.getString(R.string.hyee_quiz_current_position, displayPosition, totalCount));

            // Colours as many leading characters as the displayed number has digits. For 12 that
            // is characters 0 to 2, which covers the number when the formatted string starts with
            // it.
            spannableString.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.hyee_quiz_cur_position)),
                    0,
                    String.valueOf(displayPosition).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvAnswerCard.setText(spannableString);
        }
    }

    /**
     * A state adapter, so off-screen pages beyond the offscreen limit are destroyed and rebuilt
     * through getProblemFragment.
     */
    public class ProblemBodyPagerAdapter extends FragmentStatePagerAdapter {

        private int mCount;

        public ProblemBodyPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.mCount = count;
        }

        @Override
        public Fragment getItem(int position) {
            return getProblemFragment(position, mMeasureProblemConfig);
        }

        @Override
        public int getCount() {
            // Fixed at construction; a new quiz count needs a new adapter from showQuizBody.
            return mCount;
        }
    }
}
