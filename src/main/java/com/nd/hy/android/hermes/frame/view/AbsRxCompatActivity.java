/*
 * Base AppCompat activity that forwards each lifecycle callback to an RxPageDelegate, which
 * provides the Rx scheduler transformers, lifecycle binding and loader ids. The final onCreate
 * fixes the order: preCreate, the framework's create, page registration, an optional orientation
 * lock, the delegate's onCreate with the intent extras, the subclass's onBaseCreate, then the
 * delegate's afterCreate. The activity also passes itself to the delegate, and its callback method
 * forwards to afterCreate.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class AbsRxCompatActivity extends AppCompatActivity implements ITransformerProvider, ICallback<Bundle>,
        Navigatable {

    /**
     * Field initializers run before the constructor body, so an overriding generatePageDelegate
     * runs while subclass fields are still unset and must not depend on them.
     */
    protected RxPageDelegate mRxPageDelegate = generatePageDelegate();

    public AbsRxCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Deprecated
    public static int genLoaderId() {
        // Kept only as a static alias that forwards to RxPageDelegate.generateLoaderId.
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

    /**
     * Acts only when isFixedOrientation returns true: phones are locked to portrait and tablets to
     * landscape, as decided by AndroidUtil.isTabletDevice.
     */
    protected void beforeCreate(Bundle savedInstanceState) {
        if (isFixedOrientation()) {
            if (!AndroidUtil.isTabletDevice(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    protected <T> Observable<T> bind(Observable<T> src) {
        return mRxPageDelegate.bindLifecycle(src);
    }

    @Override
    public void callback(Bundle savedInstanceState) {
        // The activity never calls this itself; it only passes the saved state on to afterCreate.
        afterCreate(savedInstanceState);
    }

    protected <T extends Fragment> T findFragmentById(int id) {
        // The cast is unchecked, so a wrong T fails at the caller's assignment rather than here;
        // the result is null when no fragment matches.
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    protected <T> T findViewById(int id, Class<T> tClass) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        // T is inferred from the assignment target, so a mismatched view type fails with a
        // ClassCastException at the caller.
        return (T) findViewById(id);
    }

    /**
     * 供子类覆盖，生成特定的生命周期管理器
     *
     * @return RxPageDelegate
     */
    protected RxPageDelegate generatePageDelegate() {
        // Called from the field initializer, so it runs before any constructor body.
        return new ActivityRxPageDelegate(this, this);
    }

    protected boolean isFixedOrientation() {
        // With false, beforeCreate leaves the orientation alone.
        return false;
    }

    @Override
    public Navigator nav() {
        // Builds a new Navigator bound to this activity on every call.
        return new Navigator(this);
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // This is the only hook that runs before super.onCreate, and so before the framework
        // restores saved state.
        preCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        mRxPageDelegate.onCreate(getIntent().getExtras(), savedInstanceState);
        onBaseCreate(savedInstanceState);
        // The delegate's afterCreate runs only once the subclass's onBaseCreate has returned.
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is told before super in onDestroy, onPause and onStop, but after super in
        // onStart, onResume and onSaveInstanceState, so it sees start events after the framework
        // and stop events before it.
        mRxPageDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mRxPageDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRxPageDelegate.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // By the time the delegate writes to outState, the framework has already saved its own
        // state into it.
        mRxPageDelegate.onSave(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRxPageDelegate.onStart();
    }

    @Override
    protected void onStop() {
        mRxPageDelegate.onStop();
        super.onStop();
    }

    protected void preCreate(Bundle savedInstanceState) {

    }

    public <T> Observable.Transformer<T, T> transformer() {
        return mRxPageDelegate.getTransformer();
    }
}
