/*
 * Toolbar-bearing single-fragment activity that defers theming to an optional skin library and
 * exposes a lazy ready lifecycle. While skins are present, setTheme keeps only the requested id.
 * preCreate hands that id to SkinUtils.create and, when the resulting wrapper requires it, applies
 * it via setSysTheme. Ready callbacks from the lazy delegate reach onReadyStart and onReadyResume,
 * isPageShow follows resume and pause, and the project-not-available event shows a notice.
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
import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentToolbarActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class BaseEleSingleFragmentToolbarActivity<F extends Fragment> extends AbsSingleFragmentToolbarActivity<F> implements IReadyCallback, INoticePage {

    private boolean mIsPageShow;
    @NonNull
    protected SkinWrapper mSkin = SkinWrapper.NONE;
    @Restore
    private int mSaveThemeId = 0;
    private LazyActivityPageDelegate mLazyPageDelegate;

    public BaseEleSingleFragmentToolbarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Applies the stored id through setSysTheme only when mSkin reports mustFixed; otherwise the
     * theme is left to the skin.
     */
    private void fixedTheme() {
        if (!mSkin.mustFixed()) {
            return;
        }
        Log.v("skin-support", "fixed theme!!");
        setSysTheme(mSaveThemeId);
    }

    /**
     * Returns the cached delegate, else the framework delegate if it is the lazy type, and null
     * otherwise.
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
        // lastOrDefault(null) waits for completion and yields the last item, or null when nothing
        // was emitted.
        return getLazyPageDelegate().getAllReadyObs().lastOrDefault(null).compose(transformer());
    }

    @Override
    public boolean isPageShow() {
        return mIsPageShow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wrapper is released only after the superclass has finished its own destruction.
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
        // Skin creation uses the id stored so far, and fixedTheme may then apply that id directly.
        mSkin = SkinUtils.create(this, getDelegate(), mSaveThemeId);
        fixedTheme();
    }

    public void setSysTheme(@StyleRes int resid) {
        super.setTheme(resid);
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // With the skin library present the id is stored, not applied; otherwise the normal theme
        // path runs.
        if (EleCommonsManager.INSTANCE.isHasSkin(this)) {
            mSaveThemeId = resid;
        } else {
            super.setTheme(resid);
        }
    }
}
