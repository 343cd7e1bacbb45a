/*
 * Shows the data-error layout and writes a failure message, taken from the bundle passed to
 * onCreate, into its text view.
 */
package com.nd.hy.android.problem.patterns.view.tip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class ProblemErrorExtra extends ProblemExtra {

    private TextView mTvContent;
    private String mErrorMsg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // With a null bundle mErrorMsg stays null and the text view is given null; a bundle
        // without that key also yields null.
        if (savedInstanceState != null) {
            mErrorMsg = savedInstanceState.getString("TipExtraHelper.KEY_FAIL_MESSAGE");
        }

        initView();
    }

    protected int getLayoutId() {
        return R.layout.hy_pbm_view_data_error;
    }

    private void initView() {
        mTvContent = (TextView) findView(R.id.tv_content);
        mTvContent.setText(mErrorMsg);
    }

}
