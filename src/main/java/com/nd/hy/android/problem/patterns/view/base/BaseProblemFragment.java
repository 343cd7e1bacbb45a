/*
 * Base fragment for the problem screens. It inflates the layout from getLayoutId and gives typed
 * view lookup. Like the activity base, it chooses the default or the lazy-init page delegate from
 * the component id stored through ProblemSharePreHelper.
 */
package com.nd.hy.android.problem.patterns.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.patterns.view.helper.ProblemSharePreHelper;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseProblemFragment extends BaseEleFragment {

    public BaseProblemFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout root gets no layout params from a parent
        // here. The returned view is not attached by this call.
        return inflater.inflate(getLayoutId(), null);
    }

    protected abstract int getLayoutId();

    protected <T> T findView(int id) {
        // This returns null before the fragment's view exists or after it is gone. Otherwise the
        // cast is unchecked, as in the activity version.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        String sdpLazyInitComponentId = ProblemSharePreHelper.getInstance(AppContextUtil.getContext()).getString(com.nd.hy.android.problem.patterns.view.helper.ProblemSharePreHelper.KEY_SDP_LAZY_INIT_COMPONENT_ID, null);
        Ln.d("sdpLazyInitComponentId: " + sdpLazyInitComponentId);
        RxPageDelegate pageDelegate;
        // A null or empty id keeps the superclass delegate. Any other value gives a
        // LazyFragmentPageDelegate for that component id.
        if (TextUtils.isEmpty(sdpLazyInitComponentId)) {
            pageDelegate = super.generatePageDelegate();
        } else {
            pageDelegate = new LazyFragmentPageDelegate(this, this, sdpLazyInitComponentId);
        }
        return pageDelegate;
    }

}
