package com.nd.android.store.view.activity;

import android.os.Bundle;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Store screen that shows prices in the wallet's currencies: asks for the currency config when
 * created and is told when it has arrived.
 */
public abstract class WalletConfigActivity extends NewStoreBaseActivity implements WalletConfigManager.ConfigStatusCallBack {

    public WalletConfigActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletConfigManager.getInstance().fetchData(this);
    }
}
