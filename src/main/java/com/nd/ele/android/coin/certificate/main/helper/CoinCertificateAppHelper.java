/*
 * Keeps the component's Context across its lifecycle: the eager static INSTANCE from getInstance
 * stores the context given to onInitialize, after the base class has handled it, and releases it
 * in onDestroy.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import android.content.Context;

import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 学币证明组件的应用助手，随组件初始化与销毁
 */
public class CoinCertificateAppHelper extends HermesAppHelper {

    private static final CoinCertificateAppHelper INSTANCE = new CoinCertificateAppHelper();

    private Context mContext;

    public CoinCertificateAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CoinCertificateAppHelper getInstance() {
        return INSTANCE;
    }

    @Override
    protected void onInitialize(Context context) {
        super.onInitialize(context);
        mContext = context;
    }

    @Override
    protected void afterCreate() {
    }

    @Override
    protected void onDestroy() {
        // Dropping the reference keeps the static instance from holding the context after
        // teardown.
        mContext = null;
    }
}
