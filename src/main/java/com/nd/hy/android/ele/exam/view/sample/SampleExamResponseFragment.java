/*
 * Sample screen with three buttons that open the exam response, history and ranking pages. Each
 * composes a cmp address with CmpUtils.montageCmpParam and passes it to AppFactory. All three use
 * this class's own EXAM_ID, which differs from the one in SampleCmpFragment. prepareExam calls the
 * problem service through the data layer and ignores both its result and any error.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.data.model.body.PrepareExamBody;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class SampleExamResponseFragment extends BaseFragment {

    /**
     * Shared by every page this fragment opens; history and ranking send only this id.
     */
    public static final String EXAM_ID = "222f4a33-a436-4269-851b-bf54ec9a89f5";

    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        final TextView tvExamRespond = (TextView) findView(R.id.tv_exam_respond);
        tvExamRespond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamResponse();
            }
        });

        final TextView tvExamHistory = (TextView) findView(R.id.tv_exam_history);
        tvExamHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamHistory();
            }
        });

        final TextView tvExamRanking = (TextView) findView(R.id.tv_exam_ranking);
        tvExamRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamRanking();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_exam_response;
    }

    private void gotoExamHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", EXAM_ID);
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_history", params);
        AppFactory.instance().goPage(getContext(), cmp);
    }

    private void gotoExamRanking() {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", EXAM_ID);
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_ranking", params);
        AppFactory.instance().goPage(getContext(), cmp);
    }

    private void gotoExamResponse() {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", EXAM_ID);
        // paper_location is passed as the string form of 2, since the map carries only strings.
        params.put("paper_location" , String.valueOf(2));
        // Another cmp address passed as a parameter value, handed unencoded to montageCmpParam.
        params.put("result_page_cmp" , "cmp://com.nd.hy.e-exam/exam_preparation");
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_response", params);
        AppFactory.instance().goPage(getContext(), cmp);
    }

    /**
     * The request runs with the schedulers from transformSchedulers; supplying an error action,
     * even an empty one, keeps RxJava from raising OnErrorNotImplementedException when the call
     * fails, so results and failures are both silently discarded.
     */
    protected void prepareExam() {
        getDataLayer().getProblemService()
                .prepareExam(EXAM_ID, new PrepareExamBody(null))
                .compose(transformSchedulers())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

}
