/*
 * Single-fragment host activity with the same skin-deferred theming, lazy ready hooks and
 * visibility tracking as the compat base. setTheme records the theme id while the skin library is
 * present. preCreate builds the SkinWrapper from that id and reapplies it through setSysTheme when
 * the wrapper requires it. The lazy activity delegate feeds onReadyStart, onReadyResume and
 * getReadyObs, and a project-not-available event shows a notice here.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.ele.android.view.base.notice.INoticePage;
import com.nd.ele.android.view.base.wrapper.SkinWrapper;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class BaseEleSingleFragmentActivity<F extends Fragment> extends AbsSingleFragmentActivity<F> implements IReadyCallback, INoticePage {

    private boolean mIsPageShow;
    @NonNull
    protected SkinWrapper mSkin = SkinWrapper.NONE;
    @Restore
    private int mSaveThemeId = 0;
    private LazyActivityPageDelegate mLazyPageDelegate;

    public BaseEleSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void fixedTheme() {
        if (!mSkin.mustFixed()) {
            return;
        }
        Log.v("skin-support", "fixed theme!!");
        // Goes through setSysTheme because the overridden setTheme would only store the id again
        // while skins are present.
        setSysTheme(mSaveThemeId);
    }

    /**
     * Without a shadow fallback, this returns null when the framework delegate is not a
     * LazyActivityPageDelegate.
     */
    private LazyActivityPageDelegate getLazyPageDelegate() {
        if (mLazyPageDelegate != null) {
            return mLazyPageDelegate;
        }
        if (mRxPageDelegate instanceof LazyActivityPageDelegate) {
            mLazyPageDelegate = (LazyActivityPageDelegate) mRxPageDelegate;
        }
        return mLazyPageDelegate;
    }

    @ReceiveEvents(name = "EleProjectNotAvailable")
    private void onProjectNotAvailable(String key, String msg) {
        onShowProjectNotice(EleNotice.Type.PROJECT_NOT_AVAILABLE, msg);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this);
    }

    @NonNull
    protected Observable<?> getReadyObs() {
        // Subscribers get only the final ready emission once all-ready completes, or null for an
        // empty stream.
        return getLazyPageDelegate().getAllReadyObs().lastOrDefault(null).compose(transformer());
    }

    @Override
    public boolean isPageShow() {
        return mIsPageShow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSkin.destroy();
    }

    @Override
    public void onHandleReadyResume() {
        onReadyResume();
    }

    @Override
    public void onHandleReadyStart() {
        onReadyStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume, this keeps isPageShow true only while the page is resumed.
        mIsPageShow = false;
    }

    protected void onReadyResume() {

    }

    protected void onReadyStart() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPageShow = true;
    }

    @Override
    public void onShowProjectNotice(EleNotice.INotice notice, String extMsg) {
        EleNotice.show(this, notice, extMsg);
    }

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        super.preCreate(savedInstanceState);
        // The wrapper must be created before fixedTheme, which asks it whether to apply the stored
        // id.
        mSkin = SkinUtils.create(this, getDelegate(), mSaveThemeId);
        fixedTheme();
    }

    public void setSysTheme(@StyleRes int resid) {
        super.setTheme(resid);
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        if (EleCommonsManager.INSTANCE.isHasSkin(this)) {
            mSaveThemeId = resid;
        } else {
            super.setTheme(resid);
        }
    }
}
