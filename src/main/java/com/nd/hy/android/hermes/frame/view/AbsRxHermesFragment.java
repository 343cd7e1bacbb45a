/*
 * Base support Fragment that forwards each lifecycle callback to an RxPageDelegate and exposes
 * that delegate's Rx lifecycle transformer and scheduler helpers to subclasses. The subclass
 * supplies its view through createView, which the final onCreateView stores in mRootView together
 * with the inflater. The delegate receives this fragment as its ICallback, and callback passes any
 * Bundle it gets on to the subclass afterCreate. Setup callbacks call super before the delegate,
 * while pause, stop, destroy-view and detach tell the delegate first and the framework second.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class AbsRxHermesFragment extends Fragment implements ITransformerProvider, ICallback<Bundle>, Navigatable {

    protected View mRootView;
    protected LayoutInflater mInflater;

    /**
     * Built by a field initializer, which runs before the constructor body and before any subclass
     * field is set, so an override of generatePageDelegate must not rely on subclass state.
     */
    protected RxPageDelegate mRxPageDelegate = generatePageDelegate();

    public AbsRxHermesFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract void afterCreate(Bundle saveInstanceState);

    /**
     * 统一的View创建接口
     * <p/>
     * <p>任何子类均要重载此方法，创建此页面的View</p>
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 创建页面委托对象
     */
    protected RxPageDelegate generatePageDelegate() {
        // The default delegate receives this fragment both as its target and as the callback that
        // leads to afterCreate.
        return new FragmentRxPageDelegate(this, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only once the host activity exists, which is after onCreateView, so the view from
        // createView is already available.
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mRxPageDelegate.onAttach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment arguments go to the delegate alongside the saved state, so it can read both
        // at creation.
        mRxPageDelegate.onCreate(getArguments(), savedInstanceState);
    }

    /**
     * Final so that every subclass builds its view only through createView; the inflater and root
     * view are kept for later use by subclasses.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Teardown tells the delegate before super, the reverse of setup, so the delegate still
        // sees the view while it is being destroyed.
        mRxPageDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mRxPageDelegate.onDetach();
        super.onDetach();
    }

    @Override
    public void onPause() {
        mRxPageDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRxPageDelegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate writes its own entries after the framework has written its state into
        // outState.
        mRxPageDelegate.onSave(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        mRxPageDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRxPageDelegate.onViewCreated();
    }

    /**
     * Static shortcut to the delegate class's loader id generator, usable without an instance.
     */
    public static int genLoaderId() {
        return RxPageDelegate.generateLoaderId();
    }

    /**
     * Receives data as the ICallback handed to the delegate and passes it unchanged to the
     * subclass afterCreate.
     */
    @Override
    public void callback(Bundle data) {
        afterCreate(data);
    }

    @Override
    public Navigator nav() {
        return new Navigator(getActivity());
    }

    /**
     * Returns the delegate's lifecycle transformer, for use with Observable.compose.
     */
    public <T> Observable.Transformer<T, T> transformer() {
        return mRxPageDelegate.getTransformer();
    }

    /**
     * Lets subclasses tie an observable to the page lifecycle without reaching the delegate
     * directly.
     */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return mRxPageDelegate.bindLifecycle(observable);
    }

    /**
     * Each scheduler helper returns the delegate's transformer unchanged, which is how this
     * fragment satisfies ITransformerProvider.
     */
    @Override
    public <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return mRxPageDelegate.applyComputationSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return mRxPageDelegate.applyIoSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyNewThreadSchedulers() {
        return mRxPageDelegate.applyNewThreadSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return mRxPageDelegate.applyTrampolineSchedulers();
    }
}
