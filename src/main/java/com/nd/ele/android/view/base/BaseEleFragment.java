/*
 * Base fragment that routes lazy ready callbacks from a LazyFragmentPageDelegate to overridable
 * hooks and exposes the delegate's all-ready stream through getReadyObs. When the skin library is
 * present, it inflates through the host activity's inflater. A project-not-available bus event
 * shows a notice against this fragment.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class BaseEleFragment extends AbsRxHermesFragment implements IReadyCallback {

    private LazyFragmentPageDelegate mLazyPageDelegate;

    public BaseEleFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Caches the framework delegate when it is the lazy type. Unlike the compat activity there is
     * no shadow fallback, so it returns null otherwise.
     */
    private LazyFragmentPageDelegate getLazyPageDelegate() {
        if (mLazyPageDelegate != null) {
            return mLazyPageDelegate;
        }
        if (mRxPageDelegate instanceof LazyFragmentPageDelegate) {
            mLazyPageDelegate = (LazyFragmentPageDelegate) mRxPageDelegate;
        }
        return mLazyPageDelegate;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this);
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.getLayoutInflater(savedInstanceState);
        return EleCommonsManager.INSTANCE.isHasSkin(inflater.getContext()) ? getActivity().getLayoutInflater() : inflater;
    }

    @NonNull
    protected Observable<?> getReadyObs() {
        // Emits only the last ready item after the stream completes, or null if it was empty,
        // passed through the page's transformer().
        return getLazyPageDelegate().getAllReadyObs().lastOrDefault(null).compose(transformer());
    }

    @Override
    public void onHandleReadyResume() {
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

    @ReceiveEvents(name = "EleProjectNotAvailable")
    private void onProjectNotAvailable(String key, String msg) {
        // The event key is ignored; msg becomes the notice's extra message.
        onShowProjectNotice(EleNotice.Type.PROJECT_NOT_AVAILABLE, msg);
    }

    /**
     * Protected, so subclasses can override it to change how the notice is shown for this
     * fragment.
     */
    protected void onShowProjectNotice(EleNotice.INotice notice, String extMsg) {
        EleNotice.show(this, notice, extMsg);
    }
}
