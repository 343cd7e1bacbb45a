/*
 * Application helper shared through INSTANCE. onInitialize stores the context, and afterCreate
 * later passes it to ServerTimeUtils.init, so that step relies on onInitialize having run first;
 * destroy releases nothing.
 */
package com.nd.hy.android.sdp.qa;

import android.content.Context;

import com.nd.hy.android.commons.time.ServerTimeUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

public class QaAppHelper extends HermesAppHelper {

    public static final QaAppHelper INSTANCE = new QaAppHelper();
    private Context context;

    public QaAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
        this.context = context;
    }

    @Override
    protected void afterCreate() {
        ServerTimeUtils.init(context);
    }

    @Override
    protected void onDestroy() {

    }
}
