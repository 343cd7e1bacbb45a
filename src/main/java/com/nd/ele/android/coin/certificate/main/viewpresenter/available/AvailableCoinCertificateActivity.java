/*
 * Hosts the available-certificate dialog. launch puts the config into the intent extras under
 * COIN_CERTIFICATE_CONFIG, and the Restore annotation ties the field to that key. afterCreate then
 * shows AvailableCoinCertificateDialogFragment with that config.
 */
package com.nd.ele.android.coin.certificate.main.viewpresenter.available;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.ele.android.coin.certificate.main.R;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.viewpresenter.base.BaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;

public class AvailableCoinCertificateActivity extends BaseCompatActivity {
    
    @Restore("COIN_CERTIFICATE_CONFIG")
    private CoinCertificateConfig mCoinCertificateConfig;
    
    public static void launch(Context context, CoinCertificateConfig coinCertificateConfig) {
        Intent intent = new Intent(context, AvailableCoinCertificateActivity.class);

        Bundle bundle = new Bundle();
        // This key must stay equal to the Restore key on the field, or the dialog is built without
        // the config.
        bundle.putSerializable("COIN_CERTIFICATE_CONFIG", coinCertificateConfig);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.ele_coin_activity_available;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showAvailableCoinCertificate();
    }

    private void showAvailableCoinCertificate() {
        // safeShowDialogFragment receives the fragment class name as the tag and builds the dialog
        // through the builder callback.
        DialogUtils.safeShowDialogFragment(getSupportFragmentManager(), new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return AvailableCoinCertificateDialogFragment.newInstance(mCoinCertificateConfig);
            }
        }, AvailableCoinCertificateDialogFragment.class.getName());
    }
}
