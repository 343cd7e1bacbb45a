/*
 * Base activity for the problem screens. In onBaseCreate it checks whether the device is a tablet
 * and starts a RotationHelper observer with that flag. It then sets the content view from the
 * layout id that each subclass supplies through getLayoutId. onDestroy stops the observer, and
 * generatePageDelegate gives every page a LazyActivityPageDelegate built with the e-exam key.
 */
package com.nd.ele.android.measure.problem.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BasePbmActivity extends BaseEleCompatActivity implements ISkinDelegate {
    /**
     * Set in onBaseCreate, so a subclass that reads it before then sees false.
     */
    protected boolean mIsPad;
    private RotationHelper mRotationHelper;

    public BasePbmActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mIsPad = AndroidUtil.isTabletDevice(this);
        mRotationHelper = new RotationHelper(true,mIsPad,this,new Handler());
        mRotationHelper.startObserver();
        // The layout is set after the observer starts, and getLayoutId is called only here.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null if onBaseCreate never ran, and this guard keeps onDestroy from
        // throwing a NullPointerException in that case.
        if(mRotationHelper != null){
            mRotationHelper.stopObserver();
        }
    }

    /**
     * This is an unchecked cast, so a wrong T fails with ClassCastException where the caller
     * assigns the result, not inside this method.
     */
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.hy.e-exam");
    }
}
