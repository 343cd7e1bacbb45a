/*
 * Hosts an ExamRankingListFragment for one exam. launch packs the exam id, session id, ranking
 * type and module type into intent extras under the keys named by the @Restore fields, and
 * onCreateFragment passes the first three to the fragment. The module type is used only in
 * onResume, to decide whether to log an analytics event.
 */
package com.nd.hy.android.ele.exam.view.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

public class ExamRankingListActivity extends BaseSingleFragmentActivity<ExamRankingListFragment> {
    @Restore("EXAM_ID")
    private String mExamId;
    @Restore("SESSION_ID")
    private String mSessionId;
    @Restore("RANKING_TYPE")
    private String mRankingType;
    @Restore("MEASURE_TYPE")
    private MeasureModuleType mMeasureModuleType;

    public ExamRankingListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected ExamRankingListFragment onCreateFragment() {
        // A missing exam id is only logged; the fragment is still created with the empty value.
        if (TextUtils.isEmpty(mExamId))
            Ln.e("mExamId is null!");
        return ExamRankingListFragment.newInstance(mExamId, mSessionId, mRankingType);
    }

    public static void launch(Context context, String examId, MeasureModuleType measureModuleType){
        // Short form with no session id and ranking type "1".
        launch(context, examId, null, "1", measureModuleType);
    }

    public static void launch(Context context, String examId, String sessionId, String rankingType, MeasureModuleType measureModuleType) {
        Intent mIntent = new Intent(context, ExamRankingListActivity.class);
        Bundle b = new Bundle();
        b.putString("EXAM_ID", examId);
        // Strings go in through putSerializable, which works because String is Serializable.
        b.putSerializable("SESSION_ID", sessionId);
        b.putSerializable("RANKING_TYPE", rankingType);
        b.putSerializable("MEASURE_TYPE", measureModuleType);
        mIntent.putExtras(b);
        context.startActivity(mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only exam-type modules record the analytics event, and it fires on every resume, not
        // just the first.
        if (MeasureModuleType.isExam(mMeasureModuleType)) {
            DataAnalysisUtil.onAnalyticsEvent(this, "ele2_exam_bank");
        }
    }
}
