/*
 * Base dialog fragment that passes lazy ready callbacks from a LazyFragmentPageDelegate to
 * overridable hooks. When the skin library is present, it inflates through the host activity's
 * inflater.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseEleDialogFragment extends AbsRxHermesDialogFragment implements IReadyCallback {

    public BaseEleDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.getLayoutInflater(savedInstanceState);
        // With skins present, the activity's inflater replaces the fragment's own, so dialog views
        // inflate through the activity. The fragment must be attached here, since getActivity() is
        // dereferenced.
        return EleCommonsManager.INSTANCE.isHasSkin(inflater.getContext()) ? getActivity().getLayoutInflater() : inflater;
    }

    @Override
    public void onHandleReadyResume() {
        // Forwards the delegate's ready-resume callback to the empty hook below;
        // onHandleReadyStart does the same for ready-start.
        onReadyResume();
    }

    @Override
    public void onHandleReadyStart() {
        onReadyStart();
    }

    protected void onReadyResume() {

    }

    protected void onReadyStart() {

    }
}
