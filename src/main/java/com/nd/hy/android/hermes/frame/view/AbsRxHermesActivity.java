/*
 * Base FragmentActivity that forwards each lifecycle callback to an RxPageDelegate for scheduler
 * transformers, lifecycle binding and loader ids. The final onCreate runs the framework's create,
 * registers the page with PageManager, optionally locks the orientation, starts the delegate with
 * the intent extras, lets the subclass build itself in onBaseCreate, and then calls the delegate's
 * afterCreate. Because the activity is handed to the delegate and its callback method forwards to
 * afterCreate, subclasses implement both onBaseCreate and afterCreate.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class AbsRxHermesActivity extends FragmentActivity implements ITransformerProvider, ICallback<Bundle>,
        Navigatable {

    /**
     * Built in a field initializer, so generatePageDelegate runs before any subclass field or
     * constructor code.
     */
    protected RxPageDelegate mRxPageDelegate = generatePageDelegate();

    public AbsRxHermesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int genLoaderId() {
        // Forwards to RxPageDelegate.generateLoaderId so that subclasses can get a loader id
        // without holding a delegate.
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
     * Does nothing unless isFixedOrientation is overridden to return true; then phones get
     * portrait and tablets get landscape.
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

    @Deprecated
    protected <T> Observable<T> bindLifecycle(Observable<T> src) {
        // Wraps src through the delegate's bindLifecycle and adds nothing of its own.
        return mRxPageDelegate.bindLifecycle(src);
    }

    @Override
    public void callback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    protected <T extends Fragment> T findFragmentById(int id) {
        // The cast is unchecked; a null result means no fragment with that id is attached.
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    protected <T extends Fragment> T findFragmentByTag(String tag) {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected <T> T findViewById(int id, Class<T> tClass) {
        // The tClass argument is not read; T comes from the caller's assignment.
        return (T) findViewById(id);
    }

    /**
     * 供子类覆盖，生成特定的生命周期管理器
     *
     * @return RxPageDelegate
     */
    @NonNull protected RxPageDelegate generatePageDelegate() {
        // Must return non-null, because every lifecycle method calls the delegate without a null
        // check.
        return new ActivityRxPageDelegate(this, this);
    }

    protected boolean isFixedOrientation() {
        return false;
    }

    @Override public Navigator nav() {
        // Returns a new Navigator for this activity on every call.
        return new Navigator(this);
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Unlike the AppCompat variant there is no preCreate hook, so nothing in a subclass runs
        // before super.onCreate.
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        mRxPageDelegate.onCreate(getIntent().getExtras(), savedInstanceState);
        onBaseCreate(savedInstanceState);
        // Called only after onBaseCreate, so the subclass has finished its own setup first.
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Teardown reaches the delegate before super, while startup events in onStart and onResume
        // reach it after super.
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
        // The delegate adds its entries after the framework has saved its own state.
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

    public <T> Observable.Transformer<T, T> transformer() {
        return mRxPageDelegate.getTransformer();
    }

}
