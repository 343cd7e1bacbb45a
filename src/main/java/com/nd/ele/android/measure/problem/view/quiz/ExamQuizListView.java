/*
 * Shows one quiz as a ListView whose rows are the sub-questions of a group quiz, or a single row
 * for a plain quiz, each row filled by an ExamQuizItemView. onCreateView builds the list, adds an
 * empty header for group quizzes, registers a DramaViewer when the hosting context is a
 * NotifyListener, and attaches the adapter only when the context is a FragmentActivity. The viewer
 * reacts to events for this quiz position by resizing the header or refreshing the rows. Rows
 * store the id of the media they load in their tag, and a recycler listener finishes that media
 * when a row is scrapped.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.helper.ExamQuizViewHelper;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

public class ExamQuizListView implements QuizView {

    public ListView mListView;
    public View mHeaderView;
    /**
     * Set in onCreateView; the viewer compares it with each event's position to drop events meant
     * for other quizzes.
     */
    public int mQuizPosition;
    public QuizListAdapter mQuizListAdapter;
    public NotifyListener mNotifyListener;

    public DramaViewer mQuizListDramaViewer = new DramaViewer() {
        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {
            Bundle data = event.getData();
            // A missing position key reads as -1, so such an event is handled only if
            // mQuizPosition is also -1.
            int quizPosition = data.getInt("problem.core.QUIZ_POSITION", -1);
            if (mQuizPosition != quizPosition) {
                return;
            }
            switch (event.getName()) {
                case "EVENT_UP":

                // EVENT_UP falls through to here, so both events set the header height from
                // KEY_HEIGHT. setLayoutParams is called only when that height is zero or more, and
                // a missing key reads as -1. The header exists only when isShowFlexContentView
                // returned true.
                case "EVENT_DOWN":
                    if (mHeaderView != null) {
                        ViewGroup.LayoutParams layoutParams = mHeaderView.getLayoutParams();
                        layoutParams.height = data.getInt("KEY_HEIGHT", -1);
                        if (layoutParams.height >= 0) {
                            mHeaderView.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                // notifyDataSetChanged makes the list call getView again, and getView rebuilds
                // each row from scratch, so every sub-question is redrawn with the new state.
                case "problem.ON_SHOW_QUIZ_RESULT":
                    if (mQuizListAdapter != null) {
                        mQuizListAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    public ExamQuizListView() {
    }

    /**
     * Adds an empty, full-width header whose height the up and down events control later. It calls
     * addHeaderView on mListView, so mListView must already exist, and onCreateView calls it
     * before setAdapter.
     */
    public void addHeaderView(Context context) {
        mHeaderView = new View(context);
        AbsListView.LayoutParams headerLP = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(headerLP);
        if (mHeaderView != null) {
            mListView.addHeaderView(mHeaderView);
        }
    }

    /**
     * Subclasses can override this to decide whether the header is added; by default only group
     * quizzes get one.
     */
    protected boolean isShowFlexContentView(Quiz quiz) {
        return quiz.isGroup();
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition, int position) {

        Ln.d("quizPosition:%1$d", quizPosition);
        mQuizPosition = quizPosition;
        mListView = new ListView(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(lp);
        mListView.setDivider(null);

        // When the quiz is missing, the list built above is not used: null is returned and no
        // viewer or adapter is set up.
        Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz != null) {
            if (isShowFlexContentView(quiz)) {
                addHeaderView(context);
            }

            if (context instanceof NotifyListener) {
                mNotifyListener = ((NotifyListener) context);
                mNotifyListener.registerViewer(mQuizListDramaViewer);
            }
            // With any other context no adapter is set, so the list shows no rows.
            if (context instanceof FragmentActivity) {
                mQuizListAdapter = new QuizListAdapter(((FragmentActivity) context), problemContext, dataConfig, quizPosition);
                mListView.setAdapter(mQuizListAdapter);
            }

            ExamQuizViewHelper.hideSoftKeyBoard(mListView);

            //视图回收监听
            mListView.setRecyclerListener(new AbsListView.RecyclerListener() {
                @Override
                public void onMovedToScrapHeap(View view) {
                    // The tag is set by onMediaLoadSuccess in populateView. Rows without an
                    // Integer tag are skipped; otherwise the media for that id is finished when
                    // the row goes to the scrap heap.
                    Object tag = view.getTag();
                    if (tag != null && tag instanceof Integer) {
                        int viewId = ((int) view.getTag());
                        Ln.d("viewId:%1$d", viewId);
                        MediaPlayHelper.getInstance().finish(viewId);
                    }
                }
            });

            return mListView;
        }

        return null;
    }

    /**
     * Captures its inputs at construction and reads mQuiz once, so getCount and getItem need the
     * quiz at that position to be non-null; onCreateView builds the adapter only after that check.
     */
    public class QuizListAdapter extends BaseAdapter {

        private FragmentActivity mActivity;
        private ProblemContext mProblemContext;
        private ProblemDataConfig mDataConfig;
        private int mQuizPosition;
        private Quiz mQuiz;

        public QuizListAdapter(FragmentActivity activity, ProblemContext problemContext, ProblemDataConfig dataConfig, int quizPosition) {
            Ln.d("quizPosition:%1$d", quizPosition);
            mActivity = activity;
            mProblemContext = problemContext;
            mDataConfig = dataConfig;
            mQuizPosition = quizPosition;
            mQuiz = problemContext.getQuiz(quizPosition);
        }

        @Override
        public int getCount() {
            // Example: a group quiz with three sub-questions gives rows at positions 0 to 2, and a
            // non-group quiz gives one row at position 0, which getItem maps to the quiz itself.
            return mQuiz.isGroup() ? mQuiz.getSubQuestionCount() : 1;
        }

        @Override
        public Quiz getItem(int i) {
            return mQuiz.isGroup() ? mQuiz.getSubQuizzes().get(i) : mQuiz;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Each call inflates a fresh row and builds its content again instead of reusing
         * convertView, so a tag from an earlier media load never carries over to a new row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Ln.d("quizPosition:%1$d, position:%2$d", mQuizPosition, position);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.hy_pbm_list_item_quiz_body, null);

            ViewHolder holder = new ViewHolder(view);
            holder.populateView(view, position);

            return view;
        }

        public class ViewHolder {
            FrameLayout mFlQuizBody;

            public ViewHolder(View view) {
                mFlQuizBody = (FrameLayout) view.findViewById(R.id.fl_quiz_body);
            }

            /**
             * The listener writes the media id to the row root, not to mFlQuizBody, because the
             * recycler listener in onCreateView reads the tag from the scrapped row view.
             */
            public void populateView(final View convertView, final int position) {
                View view = new ExamQuizItemView(new MediaViewLoadListener() {
                    @Override
                    public void onMediaLoadSuccess(int viewId) {
                        convertView.setTag(viewId);
                    }
                }).onCreateView(mActivity, mProblemContext, mDataConfig, mQuizPosition, position);
                if (view != null) {
                    mFlQuizBody.addView(view);
                }
            }
        }
    }
}
