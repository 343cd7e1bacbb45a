/*
 * Base single-fragment activity for the problem screens. After the parent's onBaseCreate runs, it
 * records whether the device is a tablet and starts a RotationHelper observer with that flag.
 * onDestroy stops the observer. It never calls setContentView itself, and pages get a
 * LazyActivityPageDelegate with the e-exam key.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BasePbmSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {
    protected boolean mIsPad;
    private RotationHelper mRotationHelper;

    public BasePbmSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The parent's setup runs first here, whereas BasePbmActivity does not call
        // super.onBaseCreate.
        super.onBaseCreate(savedInstanceState);
        mIsPad = AndroidUtil.isTabletDevice(this);
        mRotationHelper = new RotationHelper(true,mIsPad,this,new Handler());
        // The observer must be paired with the stopObserver call in onDestroy.
        mRotationHelper.startObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard covers a destroy that happens before onBaseCreate has created the helper.
        if(mRotationHelper != null){
            mRotationHelper.stopObserver();
        }
    }
}
