/*
 * Fills the host frame with the empty-state layout, then sets its text view to a fixed string with
 * a fixed drawable drawn above the text.
 */
package com.nd.hy.android.problem.patterns.view.tip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class ProblemEmptyExtra extends ProblemExtra {

    TextView mTvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    protected int getLayoutId() {
        return R.layout.hy_pbm_view_empty;
    }

    private void initView() {
        // findView searches the activity, so tv_content is found only after setContentView has
        // placed the layout in the frame.
        mTvContent = (TextView) findView(R.id.tv_content);

        mTvContent.setText(R.string.hy_pbm_all_quiz_right);
        mTvContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hy_pbm_ic_all_quiz_right, 0, 0);
    }

}
