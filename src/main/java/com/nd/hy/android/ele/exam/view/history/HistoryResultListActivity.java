/*
 * Hosts one HistoryResultListFragment for an exam's history. launch stores a HistoryConfig in the
 * intent under HISTORY_RESULT_CONFIG, the @Restore field names the same key, and onCreateFragment
 * passes that field to the fragment. All three key strings must stay in step. An analytics event
 * is reported on every resume.
 */
package com.nd.hy.android.ele.exam.view.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.common.config.HistoryConfig;
import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <pre>
 *      重做历史 Activity；
 *           根据传入的 examId 去获取考试详情；
 *           调用获取考试成绩列表的 API,并展示；
 * </pre>
 */
public class HistoryResultListActivity extends BaseSingleFragmentActivity<HistoryResultListFragment> {

    /**
     * Key must match the one used in launch and in the fragment's newInstance.
     */
    @Restore("HISTORY_RESULT_CONFIG")
    private HistoryConfig mHistoryConfig;

    public HistoryResultListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected HistoryResultListFragment onCreateFragment() {
        // The config passed here is the one the fragment reads through its own @Restore field
        // under the same key.
        return HistoryResultListFragment.newInstance(mHistoryConfig);
    }

    public static void launch(Context context, HistoryConfig config) {
        Intent intent = new Intent(context, HistoryResultListActivity.class);
        Bundle bundle = new Bundle();
        // Put as Serializable, so HistoryConfig must stay serializable for this extra to work.
        bundle.putSerializable("HISTORY_RESULT_CONFIG", config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on each resume, including when returning from a result screen, not just on first
        // display.
        DataAnalysisUtil.onAnalyticsEvent(this, "ele2_exam_history");
    }
}
