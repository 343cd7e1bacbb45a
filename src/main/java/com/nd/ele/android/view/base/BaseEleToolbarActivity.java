/*
 * Toolbar activity base that hands its theme to an optional skin library and offers lazy ready
 * hooks. When skins are present, setTheme only records the id. preCreate builds a SkinWrapper from
 * that id and applies it through setSysTheme if the wrapper reports mustFixed. The lazy activity
 * delegate calls onReadyStart and onReadyResume and supplies getReadyObs. mIsPageShow tracks
 * resume and pause, and the project-not-available event opens a notice.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;

import com.nd.ele.android.view.EleCommonsManager;
import com.nd.ele.android.view.base.lazy.IReadyCallback;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.ele.android.view.base.notice.INoticePage;
import com.nd.ele.android.view.base.wrapper.SkinWrapper;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.AbsRxToolbarActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class BaseEleToolbarActivity extends AbsRxToolbarActivity implements IReadyCallback, INoticePage {

    private boolean mIsPageShow;
    @NonNull
    protected SkinWrapper mSkin = SkinWrapper.NONE;
    @Restore
    private int mSaveThemeId = 0;
    private LazyActivityPageDelegate mLazyPageDelegate;

    public BaseEleToolbarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
        // The key is unused; only msg reaches the notice.
        onShowProjectNotice(EleNotice.Type.PROJECT_NOT_AVAILABLE, msg);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this);
    }

    @NonNull
    protected Observable<?> getReadyObs() {
        // The stream yields one value once all-ready completes: its last item, or null if it was
        // empty.
        return getLazyPageDelegate().getAllReadyObs().lastOrDefault(null).compose(transformer());
    }

    @Override
    public boolean isPageShow() {
        return mIsPageShow;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when no skin was created, because mSkin starts as NONE.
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
        // isPageShow turns true here and back to false in onPause.
        mIsPageShow = true;
    }

    @Override
    public void onShowProjectNotice(EleNotice.INotice notice, String extMsg) {
        EleNotice.show(this, notice, extMsg);
    }

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        super.preCreate(savedInstanceState);
        // Order matters: mSkin must hold the new wrapper before fixedTheme reads mustFixed.
        mSkin = SkinUtils.create(this, getDelegate(), mSaveThemeId);
        fixedTheme();
    }

    public void setSysTheme(@StyleRes int resid) {
        // Calls the platform setTheme directly, skipping the storing override below.
        super.setTheme(resid);
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // Theme ids are held back while skins exist, so only setSysTheme or the skin applies them.
        if (com.nd.ele.android.view.EleCommonsManager.INSTANCE.isHasSkin(this)) {
            mSaveThemeId = resid;
        } else {
            super.setTheme(resid);
        }
    }
}
