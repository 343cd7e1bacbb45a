/*
 * Singleton helper tied to the HermesAppHelper lifecycle: onInitialize stores the Context and
 * onDestroy clears it.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试中心组件的应用助手，随组件初始化与销毁
 */
public class ExamCenterAppHelper extends HermesAppHelper {

    /**
     * Created eagerly when the class loads. The public constructor still allows other instances,
     * and each would hold its own context.
     */
    private static final ExamCenterAppHelper INSTANCE = new ExamCenterAppHelper();

    private Context mContext;

    public ExamCenterAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ExamCenterAppHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
        // mContext stays null until this runs, and becomes null again after onDestroy, so readers
        // must handle null.
        mContext = context;
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
        mContext = null;
    }
}
