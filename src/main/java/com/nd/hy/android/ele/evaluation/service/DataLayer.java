/*
 * Holds the evaluation service given at construction and hands it to callers. The nested interface
 * declares two calls: creating an evaluation, and fetching one page of evaluations for a target.
 */
package com.nd.hy.android.ele.evaluation.service;

import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 评价数据层：持有各业务服务
 */
public class DataLayer {

    private final EvaluationService mEvaluationService;

    public DataLayer(EvaluationService evaluationService) {
        mEvaluationService = evaluationService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EvaluationService getEvaluationService() {
        return mEvaluationService;
    }

    public interface EvaluationService {
        Observable<Void> createEvaluation(CreateEvaulationContent content);

        /**
         * page and pageSize select which slice of the target's evaluations is returned as one
         * result.
         */
        Observable<EvaluationResult> getEvaluations(String targetId, int page, int pageSize);
    }
}
