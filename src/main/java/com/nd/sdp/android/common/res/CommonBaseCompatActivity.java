/*
 * Base activity that prepares preference storage, the base theme, the stored font size style and
 * the default status bar color before creation, and lets a hosting container forward key events
 * through ndDispatchKeyEvent. When a back press arrives through that path, onBackPressed only
 * records it in isReplaceDefault and does not finish the activity. The next back-key onKeyUp then
 * returns false, so the container sees the key as unhandled. After creation, a toolbar divider in
 * the layout, if there is one, gets its height from the system skin.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tumblr.remember.Remember;

/**
 * 提供自定义Appcompat类的扩展, 其他子类项目可自行扩展.
 */
public class CommonBaseCompatActivity extends BaseAppCompatActivity {
    /**
     * True only while ndDispatchKeyEvent is running; onBackPressed reads it to tell a forwarded
     * back press from a direct one.
     */
    private boolean isRunContainer = false;
    /**
     * Set by onBackPressed for a forwarded back press; the next back-key onKeyUp reads it and
     * clears it, so it affects one press only.
     */
    private boolean isReplaceDefault = false;

    public CommonBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 提供公共容器向子界面传递按键事件
     *
     * @param event 按键事件
     */
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        isRunContainer = true;
        // The finally block resets the flag even if dispatch throws, so later direct back presses
        // are not swallowed.
        try {
            return dispatchKeyEvent(event);
        } finally {
            isRunContainer = false;
        }
    }


    /**
     * 拦截back事件, 通过标识isRunContainer来区分是否是传递到容器的back事件
     */
    @Override
    public void onBackPressed() {
        if (isRunContainer) {
            // 屏蔽此Activity中的back事件向后执行
            isReplaceDefault = true;
        } else {
            // A direct back press clears any stale flag and keeps the default behavior.
            isReplaceDefault = false;
            super.onBackPressed();
        }
    }

    @Override
    protected void applyThemeStyle() {
    	super.applyThemeStyle();
    	// Applied after the base theme with force set to true, so the stored font size style
    	// overrides the theme's text sizes.
    	getTheme().applyStyle(FontPref.getFontStyle(), true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //remember初始化
        Remember.init(getApplicationContext(), getApplicationContext().getPackageName());
        // The theme is set before super.onCreate, the usual point at which a theme must be in
        // place to affect the views created afterwards.
        initTheme();
        //设置状态栏的默认背景
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);
        super.onCreate(savedInstanceState);
	}
   
    /**
     * Subclasses may override this to supply another base theme; it runs before super.onCreate.
     */
    protected void initTheme() {
        setTheme(R.style.CommonBase_Theme);
    }

    @Override
    protected void onDestroy() {
        // Clears the flag so a destroyed instance is left with no pending forwarding state.
        isRunContainer = false;
        super.onDestroy();
    }

    /**
     * 由于onBackPressed中拦截了事件，不能确定super.onBackPressed调用时间
     * 所以在onKeyUp中执行super.onBackPressed
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 默认调用onBackPressed, 如果back事件被容器拦截则返回false
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // super.onKeyUp runs first because, for the back key, the framework calls
            // onBackPressed from it, and that call may set isReplaceDefault.
            boolean isReturn = super.onKeyUp(keyCode, event);
            // A forwarded back press returns false regardless of what super returned, and the flag
            // is cleared for the next press.
            if (isReplaceDefault) {
                isReplaceDefault = false;
                Logger.w("CommonBaseCompatActivity", "该换肤基类向框架抛出事件!");
                return false;
            } else {
                isReplaceDefault = false;
                return isReturn;
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }

    }
    /**
     * 设置状态栏背景色的资源ID
     * @return
     */
    @ColorRes
    protected int getStatusBarColorResId() {
        // The default of 0 is not a valid resource ID; subclasses override this to return a color
        // resource.
        return 0;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Any exception while resizing the divider is ignored, so a missing view or skin resource
        // cannot stop the activity from starting.
        try {
            View lineSpace = findViewById(R.id.toolbar_divider);
            if (lineSpace != null) {
                ViewGroup.LayoutParams params = lineSpace.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height)
                    );
                } else {
                    // The height is read from the system skin context, so the divider follows the
                    // active skin's dimension.
                    params.height = SkinManager.getInstance().getSystemSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                }
            }
        } catch (Exception e) {
        }
    }
}
