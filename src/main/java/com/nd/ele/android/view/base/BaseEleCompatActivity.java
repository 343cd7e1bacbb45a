/*
 * Base AppCompat activity that lets an optional skin library own its theme and exposes a lazy
 * ready lifecycle. While the skin library is present, setTheme stores the theme id instead of
 * applying it. preCreate then builds a SkinWrapper from that id and, when the wrapper asks,
 * applies the id through setSysTheme. A LazyActivityPageDelegate drives onReadyStart and
 * onReadyResume, and its all-ready stream backs getReadyObs. Visibility is tracked between
 * onResume and onPause, and a project-not-available bus event opens a notice on this page.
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
import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public abstract class BaseEleCompatActivity extends AbsRxCompatActivity implements IReadyCallback, INoticePage {

    private boolean mIsPageShow;
    @NonNull
    protected SkinWrapper mSkin = SkinWrapper.NONE;
    @Restore
    private int mSaveThemeId = 0;
    private LazyActivityPageDelegate mLazyPageDelegate;

    public BaseEleCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reapplies the captured theme through the real setTheme only when the wrapper reports
     * mustFixed. It relies on preCreate having already assigned mSkin.
     */
    private void fixedTheme() {
        if (!mSkin.mustFixed()) {
            return;
        }
        Log.v("skin-support", "fixed theme!!");
        setSysTheme(mSaveThemeId);
    }

    @NonNull
    private LazyActivityPageDelegate getLazyPageDelegate() {
        if (mLazyPageDelegate != null) {
            return mLazyPageDelegate;
        }
        if (mRxPageDelegate instanceof LazyActivityPageDelegate) {
            mLazyPageDelegate = (LazyActivityPageDelegate) mRxPageDelegate;
        } else {
            mLazyPageDelegate = LazyActivityPageDelegate.getShadowInstance(this, this);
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
        // lastOrDefault(null) emits only the final item once the ready stream completes, or null
        // if it completed empty.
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
        // Uses whatever theme id setTheme has stored so far; the wrapper must exist before
        // fixedTheme reads it.
        mSkin = SkinUtils.create(this, getDelegate(), mSaveThemeId);
        fixedTheme();
    }

    public void setSysTheme(@StyleRes int resid) {
        // Bypasses the override below, so a theme can still be applied while skins are present.
        super.setTheme(resid);
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // While the skin library is present the id is only stored, so the theme is applied later
        // by the skin or by fixedTheme.
        if (com.nd.ele.android.view.EleCommonsManager.INSTANCE.isHasSkin(this)) {
            mSaveThemeId = resid;
        } else {
            super.setTheme(resid);
        }
    }
}
