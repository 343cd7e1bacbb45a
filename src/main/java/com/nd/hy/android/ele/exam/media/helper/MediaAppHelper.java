/*
 * Process-wide single helper for the media component that stores the context given at
 * initialization and drops it on destroy; afterCreate does nothing.
 */
package com.nd.hy.android.ele.exam.media.helper;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试媒体组件的应用助手，随组件初始化与销毁
 */
public class MediaAppHelper extends HermesAppHelper {

    /**
     * Created eagerly when the class loads and returned by every getInstance call.
     */
    private static final MediaAppHelper INSTANCE = new MediaAppHelper();

    private Context mContext;

    public MediaAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MediaAppHelper getInstance() {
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
