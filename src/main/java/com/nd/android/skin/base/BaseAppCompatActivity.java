/*
 * Base activity that creates a Skin from the AppCompat delegate and the recorded theme id in
 * onCreate, before the superclass onCreate runs, and destroys it after the superclass onDestroy.
 * setTheme only stores the id for that call, while setSysTheme reaches the platform theme.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;

import com.nd.android.skin.ISkinDelegate;
import com.nd.android.skin.Skin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * AppCompatActivity基类，非必须派生类。提供了按主题动态皮肤样式变换功能
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity
        implements ISkinDelegate, SkinActivityImpl {

    protected Skin mSkin;
    private int mThemeId = 0;

    public BaseAppCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 可重载，以应用自身主题样式
     */
    protected void applyThemeStyle() {

    }

    @Override
    public Skin getSkin() {
        return mSkin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSkin = Skin.create(this, getDelegate(), mThemeId);
        applyThemeStyle();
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
        // The id is only stored here and is read once, in onCreate.
        this.mThemeId = resid;
    }
}
