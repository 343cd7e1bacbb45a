/*
 * Base activity that prepares shared state in onCreate and gives subclasses a blocking progress
 * dialog, a one- or two-button confirm dialog, command posting and error hints. onCreate sets up
 * the Remember store and the status bar colour before the parent's onCreate runs. It then fills
 * the progress dialog, screen size and error handler, and calls setupComponent last, so overrides
 * see every field already set. onDestroy releases the progress dialog, so the lock methods only
 * work between those two callbacks.
 */
package com.nd.sdf.activityui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import com.nd.ent.error.IError;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.di.component.ActCmp;
import com.nd.sdf.activityui.ui.fragment.ActTipsDialog;
import com.nd.sdf.activityui.ui.utils.PostCommandUtils;
import com.nd.sdf.activityui.ui.view.LoadDataProgressDialog;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.tumblr.remember.Remember;

public class BaseActivity extends com.nd.ent.BaseActivity {

    protected Context mCtx;
    protected int width;
    protected int height;
    private IError mIError;
    private ActTipsDialog mTipsConfirmDialog;
    private LoadDataProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the key-value store is ready before any of the parent's
        // creation logic runs.
        Remember.init(this.getApplicationContext(), this.getApplicationContext().getPackageName());
        // The default of 0 from getStatusBarColorResId is passed through unchanged; subclasses
        // override that method to pick a colour.
        CommonStatusBarUtils.setWindowStatusBarColor(this, getStatusBarColorResId());
        super.onCreate(savedInstanceState);
        // lockLoadData and unLockLoadData call this dialog without a null check, so they need
        // onCreate to have run and onDestroy not yet, since onDestroy nulls it.
        mProgressDialog = new LoadDataProgressDialog(this);
        mCtx = this;
        // Width and height are the default display's pixel size, for example 1080 and 1920. They
        // are read only here and stay zero until this point.
        int[] widthAndHeight = getWidthAndHeight();
        if (widthAndHeight != null && widthAndHeight.length == 2) {
            width = widthAndHeight[0];
            height = widthAndHeight[1];
        }
        ActCmp activityCmp = Dagger.instance.actCmp();
        // The error handler is taken before setupComponent runs, so getErrorHint works inside
        // subclass hooks; before onCreate it is still null.
        mIError = activityCmp.error();
        setupComponent(activityCmp);
    }

    /**
     * Empty hook called at the very end of onCreate with the same component instance; subclasses
     * override it to use that component.
     */
    protected void setupComponent(ActCmp activityCmp) {

    }

    /**
     * 设置状态栏的颜色，子类可重写该方法。
     * @return 指定状态栏的颜色资源ID，默认返回0。
     */
    @ColorRes
    protected int getStatusBarColorResId() {
        // Default is 0; a subclass returns its own colour resource here.
        return 0;
    }

    /**
     * Always returns a two-element array of width, then height, in pixels.
     */
    private int[] getWidthAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 锁定当前页面
     */
    public void lockLoadData() {
        // Locks with an empty message.
        lockLoadData("");
    }

    /**
     * 锁定当前页面
     */
    public void lockLoadData(String msg) {
        mProgressDialog.lockLoadData(msg);
    }

    /**
     * 解锁当前页面
     */
    public void unLockLoadData() {
        mProgressDialog.unLockLoadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The single toast is cleared. The progress dialog is dismissed once with each flag value
        // before its reference is dropped.
        ToastUtil.clearSingToast();
        if (mProgressDialog != null) {
            mProgressDialog.dismissProgress(false);
            mProgressDialog.dismissProgress(true);
            mProgressDialog = null;
        }
    }

    /**
     * 设置MenuItem的icon资源, 优先使用皮肤中的同名资源, 皮肤中没有时使用本地资源
     *
     * @param menuItem         菜单menuItem对象
     * @param defaultIconResId 默认图片资源ID
     */
    public static void setMenuIconFromSkin(MenuItem menuItem,
                                           int defaultIconResId) {
        // The skin's drawable for this resource ID wins. When the skin has none, a warning is
        // logged and the local resource is set directly.
        Drawable drawable = CommonSkinUtils.getDrawable(defaultIconResId);
        if (drawable != null) {
            menuItem.setIcon(drawable);
        } else {
            Logger.w("BaseActivity", "setMenuIconFromSkin drawable is empty resId:" + defaultIconResId);
            menuItem.setIcon(defaultIconResId);
        }
    }

    protected <T> void postCommand(Command<T> command, CommandCallback<T> callback) {
        // Delegates with this activity as context and a fixed true flag.
        PostCommandUtils.postCommand(this, command, callback, true);
    }

    /**
     * 在BaseActivity进行配置
     */
    @Override
    @StyleRes
    protected int initThemeRes() {
        return R.style.act_Theme;
    }


    @Override
    protected String getErrorHint(Throwable ex) {
        // Delegates to the component's error handler, which exists only after onCreate.
        return mIError.getErrorHint(ex);

    }

    public void showConfirmDialog(String title, String content, String leftBtnText, String rightBtnText, View.OnClickListener leftBtnLis, View.OnClickListener rightBtnLis, boolean cancleAble) {
        // Passes no custom interface, so the button layout depends only on which of the two
        // listeners are non-null.
        showCustConfirmDialog(title, content, leftBtnText, rightBtnText, leftBtnLis, rightBtnLis, null, cancleAble);
    }

    public void showCustConfirmDialog(String title, String content, ActTipsDialog.CustomeDialogInterface customeDialogInterface, boolean cancleAble) {
        // Passes no button texts or listeners; the custom interface alone makes the dialog appear,
        // and it is shown in two-button mode.
        showCustConfirmDialog(title, content, null, null, null, null, customeDialogInterface, cancleAble);
    }

    /**
     * Shows nothing if the activity is finishing or if both listeners and the custom interface are
     * null. Any exception during building is printed and swallowed, so callers get no failure
     * signal.
     */
    private void showCustConfirmDialog(String title, String content, String leftBtnText, String rightBtnText, View.OnClickListener leftBtnLis, View.OnClickListener rightBtnLis, ActTipsDialog.CustomeDialogInterface customeDialogInterface, boolean cancleAble) {
        try {
            if (!isFinishing() && (leftBtnLis != null || rightBtnLis != null || customeDialogInterface != null)) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                mTipsConfirmDialog = new ActTipsDialog();
                mTipsConfirmDialog.setCancelable(cancleAble);
                // This default listener removes the dialog. It stays in effect only in the
                // two-button branch, because each single-button branch replaces it with the
                // caller's listener.
                mTipsConfirmDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSupportFragmentManager().beginTransaction().remove(mTipsConfirmDialog).commit();
                    }
                });
                mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_NO);
                if (!TextUtils.isEmpty(content)) {
                    mTipsConfirmDialog.setContent(content);
                }
                if (!TextUtils.isEmpty(title)) {
                    mTipsConfirmDialog.setTitle(title);
                }
                // Branch choice: only left listener gives one button with the left label; only
                // right listener gives one button with the right label; anything else, including
                // both null with a custom interface, gives two buttons. Blank or whitespace-only
                // texts fall back to the fixed default labels.
                if (leftBtnLis != null && rightBtnLis == null) {
                    mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
                    mTipsConfirmDialog.setOnClickListener(leftBtnLis);
                    String mLeftBtnText = "确认";
                    if (leftBtnText != null && !"".equals(leftBtnText.trim())) {
                        mLeftBtnText = leftBtnText;
                    }
                    mTipsConfirmDialog.setLeftBtnText(mLeftBtnText);
                } else if (leftBtnLis == null && rightBtnLis != null) {
                    mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_ONE);
                    mTipsConfirmDialog.setOnClickListener(rightBtnLis);
                    String mRightBtnText = "取消";
                    if (rightBtnText != null && !"".equals(rightBtnText.trim())) {
                        mRightBtnText = rightBtnText;
                    }
                    mTipsConfirmDialog.setRightBtnText(mRightBtnText);
                } else {
                    mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
                    mTipsConfirmDialog.setLeftOnClickListener(leftBtnLis);
                    mTipsConfirmDialog.setRightOnClickListener(rightBtnLis);
                    String mLeftBtnText = "确认";
                    if (leftBtnText != null && !"".equals(leftBtnText.trim())) {
                        mLeftBtnText = leftBtnText;
                    }
                    mTipsConfirmDialog.setLeftBtnText(mLeftBtnText);
                    String mRightBtnText = "取消";
                    if (rightBtnText != null && !"".equals(rightBtnText.trim())) {
                        mRightBtnText = rightBtnText;
                    }
                    mTipsConfirmDialog.setRightBtnText(mRightBtnText);
                }
                // Forces two-button mode after the branches above, so a custom interface overrides
                // any single-button choice.
                if (customeDialogInterface != null) {
                    mTipsConfirmDialog.setShowType(ActTipsDialog.TYPE_SHOW.BTN_TWO);
                    mTipsConfirmDialog.setCustomeDialogInterface(customeDialogInterface);
                }
                // commitAllowingStateLoss lets the dialog be added even after instance state is
                // saved, where a plain commit would throw.
                ft.add(mTipsConfirmDialog, "confrim").commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the most recently shown dialog, since each show overwrites mTipsConfirmDialog.
     * It does nothing once the activity is finishing or if none was ever shown.
     */
    public void dismissConfirmDialog() {
        try {
            if (!isFinishing()) {
                if (mTipsConfirmDialog != null) {
                    getSupportFragmentManager().beginTransaction().remove(mTipsConfirmDialog).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Activity getActivityToStartActivityForResult() {
        // Returns the parent activity when the inherited isInAppFactoryTopInterface check is true,
        // otherwise this activity.
        return isInAppFactoryTopInterface() ? getParent() : this;
    }
}
