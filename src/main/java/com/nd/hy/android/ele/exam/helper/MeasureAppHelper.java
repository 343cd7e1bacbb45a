/*
 * Process-wide single helper that stores the context given at initialization and drops it on
 * destroy; afterCreate does nothing.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 测评组件的应用助手，随组件初始化与销毁
 */
public class MeasureAppHelper extends HermesAppHelper {

    /**
     * Created eagerly when the class loads and returned by every getInstance call.
     */
    private static final MeasureAppHelper INSTANCE = new MeasureAppHelper();

    private Context mContext;

    public MeasureAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MeasureAppHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onInitialize(Context context) {
        // The parent initialization runs before the context is stored.
        super.onInitialize(context);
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
