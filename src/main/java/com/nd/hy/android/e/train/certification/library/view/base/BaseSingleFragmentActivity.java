/*
 * Base for activities that host a single fragment of type F: the parent class handles the
 * fragment, getContainerLayout names the container layout, and onBaseCreate adds a tablet flag
 * after the parent's setup. The page delegate carries the module key "e_train_certification";
 * unlike BaseActivity, this class runs no injection of its own.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends
        BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    protected boolean mTablet;

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this,
                "e_train_certification");
    }

    /**
     * Subclasses may override this to use their own container layout.
     */
    protected int getContainerLayout() {
        return R.layout.ele_etc_single_fragment;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The parent's create work runs first, then the tablet flag is recorded.
        super.onBaseCreate(savedInstanceState);
        //是否是平板
        mTablet = AndroidUtil.isTabletDevice(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    final public void onResume() {
        // Final, so subclasses cannot override onResume.
        super.onResume();
    }

    protected void showMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
