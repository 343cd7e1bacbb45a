/*
 * Evaluation service over the injected API client: createEvaluation posts a new evaluation and
 * reduces the reply to a completion signal, while getEvaluations fetches a page of evaluations
 * scoped by the custom id and type from the global config. Both treat a null response as failure
 * and raise a BizException with the localized operation-failed text, which RxJava delivers to
 * subscribers as onError.
 */
package com.nd.hy.android.ele.evaluation.service.impl;

import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;
import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.exception.BizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EvaluationManager extends BaseManager implements DataLayer.EvaluationService {
    public EvaluationManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Void> createEvaluation(CreateEvaulationContent content) {
        return getApi().createEvaluation(content).doOnNext(new Action1<CreateEvaulationContent>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(CreateEvaulationContent evaulationResult) {
                if (evaulationResult == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_evaluation_operation_fail));
                }
            }
        }).map(new Func1<CreateEvaulationContent, Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Void call(CreateEvaulationContent customBizContentResult) {
                // Callers only learn that the call succeeded; the returned content is dropped and
                // each emission becomes null.
                return null;
            }
        });
    }

    @Override
    public Observable<EvaluationResult> getEvaluations(String targetId, int page, int pageSize) {
        // Both stay null when no config is set, and are then passed to the API as null.
        String customId = null;
        String customType = null;
        // The config is read on every call, so a change to the global config applies to the next
        // query.
        IConfig config = EleEvaluationConfig.getInstance().getConfig();
        if(config != null){
            customId = config.getCustomId();
            customType = config.getCustomType();
        }

        // Page and page size go to the API unchanged; this method does no range checks on them.
        return getApi().getEvaluations(targetId, page, pageSize, customId, customType).doOnNext(new Action1<EvaluationResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(EvaluationResult evaluationResult) {
                if (evaluationResult == null) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_evaluation_operation_fail));
                }
            }
        });
    }
}
