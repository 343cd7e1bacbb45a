/*
 * Activity holding a single MyCoinCertificateFragment, which onCreateFragment supplies; launch
 * starts it from any kind of context.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseSingleFragmentActivity;

/**
 * 我的学币证明
 */
public class MyCoinCertificateActivity extends BaseSingleFragmentActivity<MyCoinCertificateFragment> {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCoinCertificateActivity.class);
        // Starting an activity from a non-activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK or Android throws; an activity context keeps the normal task
        // stack.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected MyCoinCertificateFragment onCreateFragment() {
        return MyCoinCertificateFragment.newInstance();
    }
}
