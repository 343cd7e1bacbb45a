/*
 * Supplies the rows of the quiz body ListView. A group quiz gets one row per sub-quiz, and any
 * other quiz gets a single row for itself. Each row's content comes from the factory's item view,
 * built from the quiz position and the row index.
 */
package com.nd.hy.android.problem.patterns.view.home;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.factory.quizview.AbsQuizListViewFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 试题主体列表的适配器
 */
public class QuizListAdapter extends BaseAdapter {

    private AbsQuizListViewFactory   mQuizListViewFactory;

    private FragmentActivity         mActivity;
    private ProblemContext           mProblemContext;
    private ProblemDataConfig        mDataConfig;
    private Quiz                     mQuiz;
    private int                      mQuizPosition;

    public QuizListAdapter(FragmentActivity activity, ProblemContext problemContext, ProblemDataConfig dataConfig,
            AbsQuizListViewFactory quizListViewFactory, int quizPosition) {
        mActivity = activity;
        mProblemContext = problemContext;
        mDataConfig = dataConfig;
        mQuizListViewFactory = quizListViewFactory;
        mQuizPosition = quizPosition;
        // Looked up once; showQuiz builds this adapter only after confirming the quiz is non-null.
        mQuiz = problemContext.getQuiz(mQuizPosition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // For example, a group with 3 sub-quizzes yields 3 rows, and a non-group quiz always
        // yields 1.
        return mQuiz.isGroup() ? mQuiz.getSubQuestionCount() : 1;
    }

    @Override
    public Quiz getItem(int position) {
        // For groups, position must stay below the size of the sub-quiz list.
        return mQuiz.isGroup() ? mQuiz.getSubQuizzes().get(position) : mQuiz;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of using convertView, so its frame starts
        // empty before populateView adds the item view.
        convertView = LayoutInflater.from(mActivity).inflate(R.layout.hy_pbm_list_item_quiz_body, null);
        ViewHolder holder = new ViewHolder(convertView);
        holder.populateView(position);
        return convertView;
    }

    public class ViewHolder {

        FrameLayout mFlQuizBody;

        public ViewHolder(View convertView) {
            mFlQuizBody = (FrameLayout) convertView.findViewById(R.id.fl_quiz_body);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * itemPosition is the row index within the quiz, while mQuizPosition is the quiz's index
         * in the problem context.
         */
        public void populateView(int itemPosition) {
            View quizItemView = mQuizListViewFactory.getQuizItemView(mActivity, mProblemContext,
                    mDataConfig, mQuizPosition, itemPosition);
            if (quizItemView != null) {
                mFlQuizBody.addView(quizItemView);
            }
        }

    }

}
