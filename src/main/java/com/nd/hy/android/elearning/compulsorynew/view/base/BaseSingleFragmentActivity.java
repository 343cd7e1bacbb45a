/*
 * Base for activities that show one fragment inside a toolbar container, adding a lazy page
 * delegate, a shared container layout, tablet detection and centred toast messages. The page
 * delegate is built with a fixed string key. mTablet stays false until onBaseCreate has run the
 * superclass setup and then queried the device.
 */
package com.nd.hy.android.elearning.compulsorynew.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentToolbarActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends
    BaseEleSingleFragmentToolbarActivity<F> implements ISkinDelegate {
    /**
     * 判断是否平板
     */
    protected boolean mTablet;

    public BaseSingleFragmentActivity() {
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eforcelearn2");
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.ele_fnew_act_frg_single_container;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // Set after super so it is ready for subclass code that runs later in the creation
        // sequence.
        mTablet = AndroidUtil.isTabletDevice(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    protected void showMessage(int resId) {
        // Resolves the string resource and passes it to the CharSequence overload, so both
        // overloads get the same empty check.
        showMessage(getString(resId));
    }

    protected void showMessage(CharSequence text) {
        // Null or empty text shows nothing; otherwise a short SuperToast appears centred with no
        // offset.
        if (!TextUtils.isEmpty(text)) {
            SuperToast superToast = SuperToast.create(this, text, SuperToast.Duration.SHORT);
            superToast.setGravity(Gravity.CENTER, 0, 0);
            superToast.show();
        }
    }
}
