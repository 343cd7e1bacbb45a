/*
 * Shows the result of a custom exam as a result-code title plus either a link to a web result page
 * or an inline result text. It extends BaseResultFragment and supplies its own layout and views
 * through the getter overrides. The ranking, history and pbl-ranking getters return null, and the
 * ranking and reward callbacks are empty. refreshView runs the base refresh first and then fills
 * the custom views bound in initView.
 */
package com.nd.hy.android.e.exam.center.main.view.result.exam.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.data.model.UserExam;
import com.nd.hy.android.e.exam.center.data.model.UserExamData;
import com.nd.hy.android.e.exam.center.data.model.UserRewardInfo;
import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultFragment;
import com.nd.hy.android.e.exam.center.main.view.result.base.BaseResultPresenter;
import com.nd.hy.android.e.exam.center.main.view.widget.ExamSimpleHeader;
import com.nd.hy.android.e.exam.center.main.view.widget.LoadingAndTipView;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

/**
 * 考试结果页
 */
public class CustomExamResultFragment extends BaseResultFragment {

    private RichTextView mTvResultTitle;
    private RichTextView mTvResult;
    private TextView mTvResultQueryDetail;

    public CustomExamResultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CustomExamResultFragment newInstance(ResultConfig resultConfig) {
        return FragmentBuilder.create(new CustomExamResultFragment())
                .putSerializable("RESULT_CONFIG", resultConfig)
                .build();
    }

    @Override
    public TextView getAnalyse() {
        // Each view getter looks its view up by id on every call; nothing is cached in a field.
        return findView(R.id.tv_analyse);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_fragment_custom_exam_result;
    }

    @Override
    public TextView getPblRanking() {
        return null;
    }

    @Override
    public TextView getResponse() {
        return findView(R.id.tv_response);
    }

    @Override
    public TextView getResponseHistory() {
        return null;
    }

    @Override
    public TextView getResponseRanking() {
        return null;
    }

    @Override
    protected BaseResultPresenter getResultPresenter() {
        return new CustomExamResultPresenter(getDataLayer().getExamCenterService(), this, mResultConfig);
    }

    @Override
    public ExamSimpleHeader getSimpleHeader() {
        return findView(R.id.sh_header);
    }

    @Override
    public LoadingAndTipView getViewLoadingAndTip() {
        return findView(R.id.view_loading_and_tip);
    }

    @Override
    public TextView getWalkthrough() {
        return findView(R.id.tv_walkthrough);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvResultTitle = findView(R.id.tv_custom_result_title);
        mTvResult = findView(R.id.tv_custom_result);
        mTvResultQueryDetail = findView(R.id.tv_result_query_detail);
        // mShHeader is inherited and bound by super.initView, so this must follow that call.
        // Clicks on the close icon go to this fragment as the listener.
        mShHeader.bindLeftView(R.drawable.hyeec_ic_result_close_selector, null, this);
    }

    @Override
    public void setRanking(String ranking) {

    }

    @Override
    public void showRewardDialogFragment(UserRewardInfo reward) {

    }

    @Override
    public void refreshView(final UserExam currentUserExam) {
        // The base refresh runs before the null checks below, so it also receives a null exam.
        super.refreshView(currentUserExam);
        // If the exam or its data is missing, an error indicator is shown and the method stops.
        // The header and result views are left unchanged.
        if (currentUserExam == null) {
            showErrorIndicator(getString(R.string.hyeec_exam_get_result_fail));
            return;
        }
        UserExamData userExamData = currentUserExam.getUserExamData();
        if (userExamData == null) {
            showErrorIndicator(getString(R.string.hyeec_exam_get_result_fail));
            return;
        }
        mShHeader.setCenterText(currentUserExam.getName());
        String resultCode = userExamData.getResultCode();
        // A null or empty result code is replaced by the localized "none" text. The title is then
        // rendered as HTML.
        String resultTitle = getString(R.string.hyeec_exam_result, TextUtils.isEmpty(resultCode) ? getString(R.string
                .hyeec_none) :
                resultCode);
        mTvResultTitle.setHtmlFromString(resultTitle);
        String resultUrl = userExamData.getResultUrl();
        String resultText = userExamData.getResultText();
        // A non-empty URL takes priority: any result text is ignored. Only when the URL is empty
        // and the text is not does the inline result appear. If both are empty, neither view is
        // shown.
        if (!TextUtils.isEmpty(resultUrl)) {
            if (!TextUtils.isEmpty(resultCode)) {
                // The code is appended with no separator. For example, a URL ending in "code="
                // with code "A1" ends in "code=A1".
                resultUrl += resultCode;
            }
            // This final copy is needed because the anonymous listener can only capture
            // effectively final locals, and resultUrl is reassigned above.
            final String finalResultUrl = resultUrl;
            mTvResultQueryDetail.setVisibility(View.VISIBLE);
            mTvResultQueryDetail.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Opens the in-app web page, using the exam name as its title.
                    CustomExamWebViewActivity.launch(getContext(), currentUserExam.getName(), finalResultUrl);
                }
            });
        } else if (!TextUtils.isEmpty(resultText)) {
            mTvResult.setVisibility(View.VISIBLE);
            // The result text is inserted into a formatted string and rendered as HTML rather than
            // set as plain text.
            String resultDetail = getString(R.string.hyeec_exam_result_detail, resultText);
            mTvResult.setHtmlFromString(resultDetail);
        }
    }
}
