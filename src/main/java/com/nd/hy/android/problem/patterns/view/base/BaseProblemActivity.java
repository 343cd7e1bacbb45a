/*
 * Base activity for the problem screens. In onBaseCreate it records whether the device is a
 * tablet, starts a rotation observer and sets the layout that subclasses supply through
 * getLayoutId. The observer is stopped in onDestroy. generatePageDelegate chooses between the
 * default page delegate and a lazy-init delegate, based on a component id stored through
 * ProblemSharePreHelper.
 */
package com.nd.hy.android.problem.patterns.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.patterns.view.helper.ProblemSharePreHelper;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseProblemActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    protected boolean mTablet;

    public BaseProblemActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // This is computed once per creation, and subclasses read mTablet afterwards.
        mTablet = AndroidUtil.isTabletDevice(this);

        // The observer starts here and is stopped in onDestroy, so its lifetime matches the
        // activity's.
        mRotationHelper = new RotationHelper(true, false, this, new Handler());
        mRotationHelper.startObserver();

        // The content view is set only after the tablet flag and the rotation observer are ready.
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    /**
     * The cast is unchecked. If T does not match the real view type, the ClassCastException
     * surfaces where the caller assigns the result.
     */
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // The stored lazy-init component id is read with a null default, so an absent key behaves
        // like an empty one.
        String sdpLazyInitComponentId = ProblemSharePreHelper.getInstance(AppContextUtil.getContext()).getString(com.nd.hy.android.problem.patterns.view.helper.ProblemSharePreHelper.KEY_SDP_LAZY_INIT_COMPONENT_ID, null);
        Ln.d("sdpLazyInitComponentId: " + sdpLazyInitComponentId);
        RxPageDelegate pageDelegate;
        // A null or empty id falls back to the superclass delegate. Any other value builds a
        // LazyActivityPageDelegate for that id.
        if (TextUtils.isEmpty(sdpLazyInitComponentId)) {
            pageDelegate = super.generatePageDelegate();
        } else {
            pageDelegate = new LazyActivityPageDelegate(this, this, sdpLazyInitComponentId);
        }
        return pageDelegate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This null check covers the case where onDestroy runs without onBaseCreate having created
        // the helper.
        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }
    }
}
