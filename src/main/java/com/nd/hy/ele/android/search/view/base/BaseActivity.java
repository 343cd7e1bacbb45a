/*
 * Gives this module's activities a shared base. It inflates the subclass layout, keeps the content
 * frame for snackbars, shows centered toasts and snackbars, and reapplies the resource
 * configuration when the configuration changes. onBaseCreate sets mRootView, so the snackbar
 * helpers work only after it has run. The ClientApi field is filled from outside by
 * BaseActivity_MembersInjector.
 */
package com.nd.hy.ele.android.search.view.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import javax.inject.Inject;

public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * Content frame set in onBaseCreate; it is null before that, and both snackbar helpers anchor
     * to it.
     */
    protected View mRootView;

    /**
     * Assigned by BaseActivity_MembersInjector, not by this class, so it stays null until
     * injection runs.
     */
    @Inject
    ClientApi mClientApi;

    public BaseActivity() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "emylearn");
    }

    /**
     * Layout resource supplied by each subclass and inflated in onBaseCreate.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // android.R.id.content is the frame holding the inflated layout, so snackbars attach to
        // the whole page.
        mRootView = findViewById(android.R.id.content);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void showMessage(int stringId) {
        String msg = getString(stringId);
        // Resolves the string first, so an empty resource shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            // Duration.SHORT is two seconds, and Gravity.CENTER shows the toast mid-screen.
            SuperToast superToast = SuperToast.create(this, msg, SuperToast.Duration.SHORT);
            superToast.setGravity(Gravity.CENTER, 0, 0);
            superToast.show();
        }
    }

    /**
     * Same centered toast as the resource variant; null or empty text shows nothing.
     */
    protected void showMessage(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            SuperToast superToast = SuperToast.create(this, msg, SuperToast.Duration.SHORT);
            superToast.setGravity(Gravity.CENTER, 0, 0);
            superToast.show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the superclass has applied the new configuration, and passes the app-wide
        // accept-language with the application context.
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    /**
     * Returns the snackbar unshown, so callers can adjust it before calling show().
     */
    public Snackbar makeSnarkbar(CharSequence msg, int duration){
        return Snackbar.make(mRootView, msg, duration);
    }

    public void showSnackbar(CharSequence msg){
        Snackbar.make(mRootView, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

}
