/*
 * Gives the training certification component one shared helper; once created, its afterCreate
 * starts server time syncing with the stored context. getInstance returns the eagerly built static
 * instance.
 */
package com.nd.hy.android.e.train.certification.library;

import com.nd.hy.android.e.train.certification.library.utils.timer.ETrainCertificationServerTimeUtils;
import com.nd.hy.android.e.train.certification.library.view.base.BaseAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 培训认证组件的应用助手：注入数据层并同步服务器时间
 */
public class TrainCertificationAppHelper extends BaseAppHelper {

    private static final TrainCertificationAppHelper INSTANCE = new TrainCertificationAppHelper();

    public TrainCertificationAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TrainCertificationAppHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected void afterCreate() {
        // Starts syncing the server clock offset using the context kept by the base helper.
        ETrainCertificationServerTimeUtils.init(mContext);
    }

    /**
     * Nothing is released on destroy.
     */
    @Override
    protected void onDestroy() {
    }
}
