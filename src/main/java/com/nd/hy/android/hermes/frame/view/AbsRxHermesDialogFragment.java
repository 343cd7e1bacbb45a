/*
 * Base support DialogFragment that forwards fragment lifecycle events to an RxPageDelegate and
 * leaves the root view to createView and the window animation to getAnimStyle. Events arrive in
 * this order: onAttach reaches the delegate's onAttach, onCreate starts the delegate with the
 * fragment arguments, the final onCreateView stores the inflater and the root view, onViewCreated
 * notifies the delegate, and onActivityCreated configures the dialog window before calling the
 * delegate's afterCreate. Teardown reaches the delegate before super in onPause, onStop,
 * onDestroyView and onDetach.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class AbsRxHermesDialogFragment extends DialogFragment implements ITransformerProvider, ICallback<Bundle>, Navigatable {

    /**
     * Set only in onCreateView, so it stays null until the view is created.
     */
    protected LayoutInflater mInflater;

    /**
     * Holds what createView returned, which can be null if the subclass builds no view.
     */
    protected View mRootView;

    /**
     * Created in a field initializer, so an overriding generatePageDelegate runs before subclass
     * fields are assigned.
     */
    protected RxPageDelegate mRxPageDelegate = generatePageDelegate();

    public AbsRxHermesDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int genLoaderId() {
        // Forwards to RxPageDelegate.generateLoaderId.
        return RxPageDelegate.generateLoaderId();
    }

    protected abstract void afterCreate(Bundle savedInstanceState);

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

    protected <T> Observable<T> bindLifecycle(Observable<T> src) {
        return mRxPageDelegate.bindLifecycle(src);
    }

    @Override
    public void callback(Bundle savedInstanceState) {
        // Passes the saved state straight to the subclass's afterCreate.
        afterCreate(savedInstanceState);
    }

    /**
     * 创建根视图
     *
     * @param inflater 视图渲染器
     * @param container 容器 Viewgroup
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Style resource id that onActivityCreated passes to the dialog window's setWindowAnimations.
     */
    @SuppressWarnings("ResourceType") protected abstract int getAnimStyle();

    /**
     * 供子类覆盖，生成特定的生命周期管理器
     *
     * @return RxPageDelegate
     */
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        // Must not return null, because every lifecycle override calls the delegate directly.
        return new FragmentRxPageDelegate(this, this);
    }

    @Override
    public Navigator nav() {
        // Uses the host activity, which is null before onAttach and after onDetach.
        return new Navigator(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog returns null when the fragment is not shown as a dialog, so this requires
        // dialog mode; a touch outside the dialog then cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(getAnimStyle());
        // The window is configured before the delegate's afterCreate, so any code after that
        // already sees the final dialog settings.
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
        mRxPageDelegate.onCreate(getArguments(), savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The delegate hears about the view teardown while the view still exists.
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
        // The delegate writes to outState after the framework has saved its own state.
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
        // The delegate is notified only after super, once the view returned by createView is in
        // place.
        mRxPageDelegate.onViewCreated();
    }

    public <T> Observable.Transformer<T, T> transformer() {
        return mRxPageDelegate.getTransformer();
    }

}
