/*
 * Base for the weibo screens. onCreate loads the privilege settings from the cache and the
 * privilege picture layout settings, creates the LoadDataProgressDialog behind the lock and unlock
 * methods, and reads the first-grade flag. onResume and onPause open and close an analytics
 * session. onDestroy dismisses the dialog and unregisters the login receiver when it is set. The
 * postCommand overloads pass work on to PostCommandUtils or to CommandHandler.
 */
package com.nd.android.weiboui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.utils.common.PostCommandUtils;
import com.nd.android.weiboui.widget.LoadDataProgressDialog;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

import utils.EventAspect;

/**
 * 微博基类
 */
public class WeiboBaseActivity extends SocialBaseCompatActivity {
    /**
     * Ignores broadcasts once the activity is finishing; otherwise it hands off to the
     * onLoginEvent hook that subclasses override.
     */
    private class LoginReceiver extends BroadcastReceiver {
        private LoginReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WeiboBaseActivity.this.isFinishing()) {
                return;
            }
            onLoginEvent();
        }
    }

    private LoginReceiver mLoginReceiver;

    /**
     * Exists only from onCreate until onDestroy, and the lock and unlock methods dereference it
     * without a null check, so they must be called in that window.
     */
    private LoadDataProgressDialog mProgressDialog;

    protected boolean mbGettingMore = false;

    /**
     * 是否为一级页面标识
     */
    protected boolean mIsFirstGradePage;

    public WeiboBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 外部状态，加锁加载数据
     */
    public void lockLoadData() {
        // Delegates with an empty tip.
        lockLoadData("");
    }

    /**
     * 外部状态，加锁加载数据
     *
     * @param strTip 提示信息
     */
    public void lockLoadData(String strTip) {
        mProgressDialog.lockLoadData(strTip);
    }

    /**
     * 外部状态，加锁加载数据（对话框无法取消）
     */
    public void lockLoadDataByBlock() {
        lockLoadDataByBlock("");
    }

    /**
     * 外部状态，加锁加载数据(对话框无法取消)
     *
     * @param strTip 提示信息
     */
    public void lockLoadDataByBlock(String strTip) {
        mProgressDialog.lockLoadData_Block(strTip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从缓存里面读取权限配置
        PrivilegeManager.getPrivilegeConfig();
        // 读取权限图片配置
        PrivilegePictureManger.readPrivilegeLayoutPicJson();

        mProgressDialog = new LoadDataProgressDialog(this);

        // True only when the extra holds exactly that string; a missing extra gives null, and
        // equals then returns false.
        mIsFirstGradePage = "is_first_grade_page".equals(getIntent().getStringExtra("is_first_grade_page"));

        // 设置windowbackground为null
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            // Called with false and then with true, so both dismiss modes run before the reference
            // is dropped.
            mProgressDialog.dismissProgress(false);
            mProgressDialog.dismissProgress(true);
            mProgressDialog = null;
        }
        if (null != mLoginReceiver) {
            // Unregistered before super.onDestroy and then nulled, so it is never unregistered
            // twice.
            unregisterReceiver(mLoginReceiver);
            mLoginReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 登陆与退出，此处留一个方法，可专门实现
     */
    protected void onLoginEvent() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with beginSession in onResume, so each visible period is one session.
        EventAspect.endSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
    }

    /**
     * 向CommandHandler中推送一条Command
     *
     * @param command         待推送的Command
     * @param commandCallback 执行command的回调
     */
    public <T> void postCommand(Command<T> command, CommandCallback<T> commandCallback) {
        // Shows loading by default.
        postCommand(command, commandCallback, true);
    }

    /**
     * 向CommandHandler中推送一条Command
     *
     * @param command         待推送的Command
     * @param commandCallback 执行command的回调
     * @param bLoading        执行时是否显示加载信息
     */
    protected <T> void postCommand(Command<T> command, CommandCallback<T> commandCallback, boolean bLoading) {
        PostCommandUtils.postCommand(this, command, commandCallback, bLoading);
    }

    public <T> void postCommand(RetrieveDataCommand<T> command, T data, Map<String, Object> params, boolean bMustNetwork) {
        // Skips PostCommandUtils and its loading handling, and hands data, params and the network
        // flag straight to CommandHandler.
        CommandHandler.postCommand(command, data, params, bMustNetwork);
    }

    /**
     * 外部状态，取消锁住加载数据
     */
    public void unLockLoadData() {
        // Counterpart of lockLoadData; the ByBlock variant below releases the non-cancelable lock.
        mProgressDialog.unLockLoadData();
    }

    /**
     * 外部状态，取消锁住加载数据(对话框无法取消)
     */
    public void unLockLoadDataByBlock() {
        mProgressDialog.unLockLoadData_Block();
    }
}
