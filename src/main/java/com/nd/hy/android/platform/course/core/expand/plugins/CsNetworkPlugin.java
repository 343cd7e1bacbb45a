/*
 * Warns before a resource is opened or downloaded over a mobile connection. onBeforeResourceAction
 * checks the network type, the shared configuration and whether the resource is already
 * downloaded. If the warning is needed, it stores the resource and action and shows the dialog.
 * The Continue button then replays the stored action through the base class's event posts, and
 * sets a flag so the replay passes the same check. The checkbox writes straight to the shared
 * configuration, while onDestroy resets only the flag and the stored action.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络切换提醒框控件
 */
public class CsNetworkPlugin extends AbsCsPlugin implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CheckBox mCbAllowMobileNetwork;
    private Button   mBtnContinue;
    private Button   mBtnCancel;
    /**
     * 待处理的平台资源
     */
    private PlatformResource mPlatformResource;
    /**
     * 待处理的资源操作
     */
    private OnResourceListener.Action mAction;
    /**
     * 非wifi网速下是否允许继续执行资源打开或下载
     */
    private boolean          mAllowNonWifi = false;

    public CsNetworkPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 资源是否已经下载
     *
     * @param platformResource 平台资源
     */
    private boolean isResourceDownloaded(PlatformResource platformResource) {
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(platformResource.getType(),
                                                                   platformResource.getUuid());
        // A null task means the resource was never queued. An unfinished task also counts as not
        // downloaded, so both cases still trigger the warning.
        return downloadTask != null && downloadTask.isCompleted();
    }

    /**
     * Overrides the base handler, which would finish the screen; here Back only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        hide();
    }

    @Override
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        NetworkType networkType = NetworkUtil.getConnectivityStatus(getContext());
        // Warn only if all of these hold: the action is not CLOSE, the network is mobile, the
        // configuration forbids non-Wi-Fi study, Continue has not been pressed since the last
        // onDestroy, and the resource is not fully downloaded. A finished download or any other
        // network type passes straight through.
        if (action != OnResourceListener.Action.CLOSE && networkType == NetworkType.TypeMobile && !getConfiguration().isEnableStudyOnNonWifi()
            && !mAllowNonWifi && !isResourceDownloaded(platformResource)) {
            // Keep the pending request so onClick can replay it if the user picks Continue.
            mPlatformResource = platformResource;
            mAction = action;
            show(true);
            // Return false instead of the base default of true, so the pending action is held
            // back.
            return false;
        }

        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes the shared configuration at once, without waiting for Continue. A checked box
        // disables the warning for every later check, and onDestroy does not reset it.
        getConfiguration().setEnableStudyOnNonWifi(isChecked);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnContinue) {
            // Set the flag before replaying. The posted open or download event comes back through
            // onBeforeResourceAction, and the flag is what lets it pass instead of reopening the
            // dialog.
            mAllowNonWifi = true;
            // Only OPEN and DOWNLOAD are replayed; any other stored action is dropped.
            if (mAction == OnResourceListener.Action.OPEN) {
                openPlatformResource(mPlatformResource);
            } else if (mAction == OnResourceListener.Action.DOWNLOAD) {
                downloadPlatformResource(mPlatformResource);
            }
        }

        // Both Continue and Cancel close the dialog. Cancel replays nothing and leaves the flag
        // unchanged.
        hide();
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mCbAllowMobileNetwork = findViewById(R.id.cb_allowed_mobile);
        mBtnContinue = findViewById(R.id.btn_confirm);
        mBtnCancel = findViewById(R.id.btn_cancel);

        mCbAllowMobileNetwork.setOnCheckedChangeListener(this);
        mBtnContinue.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Permission from Continue lasts only until this plugin is destroyed; the next instance
        // warns again.
        mAllowNonWifi = false;
        mAction = null;
    }
}
