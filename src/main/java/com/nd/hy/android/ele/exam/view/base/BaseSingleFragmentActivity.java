/*
 * Base activity that hosts a single fragment, builds a lazy page delegate bound to a fixed module
 * key, and runs a rotation observer for the lifetime of the activity. The observer is started in
 * onBaseCreate and stopped in onDestroy. Subclasses get mTablet and a short toast helper.
 */
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description:统一增加皮肤切换相关的代码.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F>
        implements ISkinDelegate {
    /**
     * Set in onBaseCreate, so it reads false until then.
     */
    protected boolean mTablet;
    private RotationHelper mRotationHelper;

    public BaseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The third argument is a fixed module key string passed to the lazy delegate.
        return new LazyActivityPageDelegate(this, this, "com.nd.elearning.exam-center");
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // Get device class: true for tablet, false for smartphone/other.
        mTablet = AndroidUtil.isTabletDevice(this);
        // Init the orientation utility class.
        mRotationHelper = new RotationHelper(true, mTablet, this, new Handler());
        // The observer keeps running until onDestroy stops it.
        mRotationHelper.startObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onBaseCreate has created the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }

    protected void showMessage(String message) {
        // Uses a short toast tied to this activity.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
