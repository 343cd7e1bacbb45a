/*
 * Shows the update described by the UpgradeInfo in the launching Intent and lets the user start it
 * or decline. onCreate calls getData to read the app name, info and local path from the extras,
 * and the activity finishes when any of them is missing or invalid. initData then fills in the
 * version text, change log and package sizes, and initEvent wires the buttons. For a forced
 * update, declining or pressing back exits the app, while accepting starts
 * IncrementalUpdatesService, records the time and then exits. For an optional update the dialog
 * just closes.
 */
package com.nd.rj.common.incrementalupdates.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.rj.common.incrementalupdates.R;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

public class UpgradeDialogActivity extends Activity {
    public static final String  TAG         = UpgradeDialogActivity.class.getSimpleName();

    /**
     * Intent extra keys. getData reads them, and upgrade writes the same keys again when it
     * forwards the data to the service.
     */
    public static final String  APP_NAME    = "app_name";
    public static final String  UPDATE_INFO = "update_info";
    public static final String  APP_PATH    = "app_path";
    public static final String  APP_MD5     = "app_MD5";

    /**
     * Set only by getData. initData and exitDialog use it without null checks, so they rely on
     * onCreate returning early when getData has finished the activity.
     */
    private UpgradeInfo         mUpgradeInfo;
    private String              mAppName;
    private String              mAppPath;                               //本地文件地址

    public UpgradeDialogActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Close upgrade dialog.
     *
     * @param bShopUpdate
     *                      强制更新时是否记录更新时间
     */
    private void exitDialog(boolean bShopUpdate) {
        // For a forced update this stores -1L as the auto-check control value and, only when
        // bShopUpdate is true (from "update now"), saves the current time as the force-update
        // time. It then exits the whole app. An optional update only closes this dialog.
        if (mUpgradeInfo.isForce()) {
            Storage.saveAutoCheckCtrl(this, -1L);//自动检测控制时间设置
            if (bShopUpdate) {
                Storage.setForceUpdateTime(this, System.currentTimeMillis());
            }
            UpgradeManager.exitSoft();
        } else {
            finish();
        }
    }

    /**
     * Get data from Intent.
     */
    private void getData() {
        Intent intent = getIntent();
        // With no Intent, mAppName also stays null, so the check below finishes the activity.
        if (intent == null) {
            mUpgradeInfo = null;
        } else {
            mAppName = intent.getStringExtra(APP_NAME);
            mUpgradeInfo = intent.getParcelableExtra(UPDATE_INFO);
            mAppPath = intent.getStringExtra(APP_PATH);
        }

        // finish() only marks the activity as finishing, and onCreate then tests isFinishing() to
        // skip setup that would use a null or invalid mUpgradeInfo.
        if (TextUtils.isEmpty(mAppName) || (mUpgradeInfo == null) || !mUpgradeInfo.isObjectValid()) {//有一个为空就关闭
            finish();
        }
    }

    /**
     * Update control data.
     */
    private void initData() {
        TextView tvVerNumber = (TextView) findViewById(R.id.tvVerNumber); //新版本号码
        TextView tvVerContentTip = (TextView) findViewById(R.id.tvVerContentTip); //更新提示
        TextView tvVerContent = (TextView) findViewById(R.id.tvVerContent); //版本更新说明
        ImageView ivForceUpgrade = (ImageView) findViewById(R.id.ivForceUpgrade); //强制意识图标

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setFinishOnTouchOutside(false);
        }

        // A forced update shows the warning icon and fixed wording. An optional one formats the
        // newest version name into the "new version found" string.
        if (mUpgradeInfo.isForce()) { //强制更新
            ivForceUpgrade.setVisibility(View.VISIBLE);
            tvVerNumber.setText(R.string.inc_please_upgrade_to_new_ver);
            tvVerContentTip.setText(R.string.inc_update_force_content_tip);
        } else { //非强制更新
            ivForceUpgrade.setVisibility(View.GONE);
            tvVerNumber.setText(String.format(getResources().getString(R.string.inc_update_find_new_ver),
                    mUpgradeInfo.getNewestVersionName()));
            tvVerContentTip.setText(R.string.inc_update_content_tip);
        }

        String content = mUpgradeInfo.getNewestVersionHistory();
        if (TextUtils.isEmpty(content)) {
            tvVerContent.setText(" ");
        } else {
            tvVerContent.setText(content);
        }

        //显示APK安装包的大小
        TextView tvApkFullSize = (TextView) findViewById(R.id.tvApkFullSize);
        // The full package size is always shown, so getFullPackageInfo() must be non-null.
        tvApkFullSize.setText(Utils.getSize(mUpgradeInfo.getFullPackageInfo().getPackageSize()));

        //显示增量包的大小
        TextView tvApkIncrementalSize = (TextView) findViewById(R.id.tvApkIncrementalSize);
        // When an incremental package exists, the full size is drawn struck through and the
        // incremental size is shown beside it. Otherwise only the full size is visible.
        if (mUpgradeInfo.hasIncrementalInfo()) {
            tvApkFullSize.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvApkIncrementalSize.setVisibility(View.VISIBLE);
            tvApkIncrementalSize.setText(Utils.getSize(mUpgradeInfo.getIncrementalPackageInfo()
                    .getPackageSize()));
        } else {
            tvApkIncrementalSize.setVisibility(View.GONE);
        }

    }

    /**
     * Set event listener for control.
     */
    private void initEvent() {
        findViewById(R.id.btnUpdateLater).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) { //残忍的拒绝
                exitDialog(false);
            }
        });
        findViewById(R.id.btnUpdateNow).setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) { //立即更新
                // The service is started before exitDialog(true), because for a forced update
                // exitDialog ends the app right after.
                upgrade();
                exitDialog(true);
            }
        });
    }


    /**
     * Upgrade application by starting the update service.
     */
    private void upgrade() {
        // Passes on the same three values under the same keys, so the service receives exactly
        // what this dialog was given.
        Intent intent = new Intent(this, IncrementalUpdatesService.class);
        intent.putExtra(APP_NAME, mAppName);
        intent.putExtra(UPDATE_INFO, mUpgradeInfo);
        intent.putExtra(APP_PATH, mAppPath);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        exitDialog(false);
        // Back counts as declining: for a forced update the app exits without recording the
        // force-update time.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_activity_upgrade_dialog);

        getData();
        // getData may already have called finish(). Returning here keeps initData from using
        // missing data.
        if (isFinishing()) {
            return;
        }
        initData();
        initEvent();
    }

}
