/*
 * Singleton helper for the evaluation module's app lifecycle. onInitialize stores the given
 * Context, and afterCreate later passes that stored context to ServerTimeUtils.init.
 * ServerTimeUtils therefore gets a real context only if onInitialize has already run.
 */
package com.nd.hy.android.ele.evaluation;

import android.content.Context;

import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

public class EvaluationAppHelper extends HermesAppHelper {


    public static final EvaluationAppHelper INSTANCE = new EvaluationAppHelper();

    private Context context;

    @Override
    protected void afterCreate() {
        ServerTimeUtils.init(context);
    }

    public EvaluationAppHelper() {
        if (Boolean.FALSE) {

            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
        this.context = context;
    }
}
