/*
 * Resource gateway service that forwards both calls to the resource gateway API from BaseManager
 * and returns that API's Observables unchanged.
 */
package com.nd.hy.android.ele.exam.data.service.manager;

import com.nd.hy.android.ele.exam.data.model.QtiRefPath;
import com.nd.hy.android.ele.exam.data.service.DataLayer;

import java.util.List;

import rx.Observable;

public class ResGatewayManager extends BaseManager implements DataLayer.ResGatewayService {
    /**
     * qtiRefs go through as given, and the result stays an untyped List<Object> with no conversion
     * here.
     */
    @Override
    public Observable<List<Object>> getQuestions(List<String> qtiRefs) {
        return getResGatewayApi().getQuestions(qtiRefs);
    }

    @Override
    public Observable<QtiRefPath> getRefPath() {
        return getResGatewayApi().getRefPath();
    }
}
