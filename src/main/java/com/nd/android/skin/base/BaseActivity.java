/*
 * Activity base that owns one Skin per page. The Skin is created in onCreate from the theme that
 * was recorded and destroyed in onDestroy. setTheme only records the theme for the skin, and
 * setSysTheme is the path to the framework's own theme.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

/** Like {@link BaseAppCompatActivity}, for pages without the AppCompat action bar. */
public abstract class BaseActivity extends FragmentActivity implements ISkinDelegate, SkinActivityImpl {

    protected Skin mSkin;
    /**
     * Theme id recorded by setTheme and passed to Skin.create. It is 0 when no theme was requested
     * before onCreate.
     */
    private int mThemeId = 0;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Skin getSkin() {
        return mSkin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin is built before super.onCreate, so getSkin already returns it during the
        // framework's create step. It only sees a theme set before this point.
        mSkin = Skin.create(this, mThemeId);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSkin.destroy();
    }

    @Override
    public void setSysTheme(@StyleRes int resid) {
        super.setTheme(resid);
    }

    @Override
    public void setTheme(@StyleRes int resid) {
        // This does not call super, so the platform theme is never changed here; use setSysTheme
        // for that.
        this.mThemeId = resid;
    }
}
