/*
 * Runs while a forced update is in progress and blocks the app until the user leaves it. It reuses
 * the upgrade dialog layout, swaps in "updating, please wait" texts and hides the package-size
 * rows. Both buttons and the back key end the whole application through UpgradeManager.exitSoft,
 * so the user cannot dismiss the screen and keep using the app. onCreate sets the layout first,
 * then fills the views, then wires the buttons.
 */
package com.nd.rj.common.incrementalupdates.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.rj.common.incrementalupdates.R;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.sdp.imapp.fix.Hack;

public class ForceUpgradeInterceptDialogActivity extends Activity {
    public static final String TAG = ForceUpgradeInterceptDialogActivity.class.getSimpleName();

    public ForceUpgradeInterceptDialogActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Exit the application.
     */
    private void exitDialog() {
        // Exits the application as a whole rather than only finishing this activity.
        UpgradeManager.exitSoft();
    }

    private void initData() {
        TextView tvVerNumber = (TextView) findViewById(R.id.tvVerNumber);
        TextView tvVerContentTip = (TextView) findViewById(R.id.tvVerContentTip);
        ImageView ivForceUpgrade = (ImageView) findViewById(R.id.ivForceUpgrade);

        // setFinishOnTouchOutside exists only from Honeycomb onward, so the call is guarded. On
        // older versions the default outside-touch behaviour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setFinishOnTouchOutside(false);
        }

        ivForceUpgrade.setVisibility(View.VISIBLE);
        tvVerNumber.setText(R.string.inc_upgrade_force_updating);
        tvVerContentTip.setText(R.string.inc_upgrade_wait_force_update);

        // The shared layout also shows full and incremental package sizes, which this screen does
        // not use, so those views are hidden.
        findViewById(R.id.llApkSize).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvApkFullSize)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvApkIncrementalSize)).setVisibility(View.GONE);
    }

    /**
     * Set event listener for controls.
     */
    private void initEvent() {
        Button btnUpdateNow = (Button) findViewById(R.id.btnUpdateNow);
        // Both buttons are relabelled and both call exitDialog, so either choice ends the app.
        btnUpdateNow.setText(R.string.inc_upgrade_ok);
        btnUpdateNow.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                exitDialog();
            }
        });

        /** Click the cancel button to exit as well. **/
        Button btnUpdateLater = (Button) findViewById(R.id.btnUpdateLater);
        btnUpdateLater.setText(R.string.inc_upgrade_cancel);
        btnUpdateLater.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                exitDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // exitDialog runs before super.onBackPressed, so the app is told to exit before this
        // activity finishes.
        exitDialog();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_activity_upgrade_dialog);

        // Both init methods use findViewById, so they must come after setContentView or the
        // lookups find nothing.
        initData();
        initEvent();
    }
}
