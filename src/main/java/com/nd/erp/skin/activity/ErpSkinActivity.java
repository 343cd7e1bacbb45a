/*
 * Activity base that creates a Skin for itself on create and releases it on destroy, on top of
 * what UmengBaseFragmentActivity does.
 */
package com.nd.erp.skin.activity;

import android.os.Bundle;

import com.erp.common.view.UmengBaseFragmentActivity;
import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the ERP screens: a skinned activity that also reports its lifecycle like UmengBaseFragmentActivity.
 */
public class ErpSkinActivity extends UmengBaseFragmentActivity {

    /**
     * Null when Skin.create threw, so subclasses must check it before use.
     */
    protected Skin mSkin;

    public ErpSkinActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate; any Exception leaves mSkin null, so the screen still
        // opens without a skin.
        try {
            mSkin = Skin.create(this);
        } catch (Exception e) {
            mSkin = null;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Released after super.onDestroy, and only if creation succeeded.
        super.onDestroy();
        if (mSkin != null) {
            mSkin.destory();
        }
    }
}
