/*
 * Base single-fragment toolbar activity that supplies the container layout and records whether the
 * device is a tablet. It also keeps a RotationHelper observing from creation until destruction.
 */
package com.nd.sdp.android.module.fine.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentToolbarActivity;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.view.helper.RotationHelper;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends AbsSingleFragmentToolbarActivity<F> {
    protected boolean mTablet;
    private RotationHelper mRotationHelper;

    @Override
    protected int getContainerLayout() {
        return R.layout.ele_fr_single_fragment;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mTablet = AndroidUtil.isTabletDevice(this);
        // The Handler is built here during creation, so it is bound to the looper of the thread
        // running onBaseCreate.
        mRotationHelper = new RotationHelper(true, mTablet, this, new Handler());
        mRotationHelper.startObserver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked so that destruction does nothing extra if the helper was never created.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    protected void showMessage(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
