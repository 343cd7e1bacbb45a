/*
 * Static entry points that open the coin certificate screens; each forwards the caller's context,
 * and the config where given, straight to the target activity's launch method.
 */
package com.nd.ele.android.coin.certificate.main.provider;

import android.content.Context;

import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.MyCoinCertificateActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 学币证明对外入口
 */
public class CoinCertificateProvider {

    public CoinCertificateProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Non-activity contexts are handled inside MyCoinCertificateActivity.launch, which adds the
     * new-task flag.
     */
    public static void startMyCoinCertificateActivity(Context context) {
        MyCoinCertificateActivity.launch(context);
    }

    /**
     * Opens AvailableCoinCertificateActivity with the given config.
     */
    public static void showUsableCoinCertificateDialogFragment(Context context, CoinCertificateConfig config) {
        AvailableCoinCertificateActivity.launch(context, config);
    }
}
