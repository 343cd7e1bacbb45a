/*
 * Asks the user to confirm a download on a non-wifi network by showing a cancelable dialog inside
 * an otherwise empty activity. onCreate must call initDatas before showNetworkAlert so that the
 * continue button has the dentry id. Continue starts InteractionPlayerActivity and then dismisses
 * the dialog, while cancel only dismisses it. Every dismissal, including back or a touch outside,
 * finishes this activity, so the activity lives exactly as long as the dialog.
 */
package com.nd.player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nd.player.R;
import com.nd.sdp.imapp.fix.Hack;

public class NetworkAlertActivity extends Activity {

    private AlertDialog mDlgNetworkAlert;
    /**
     * Stays empty when the intent carries no extras; it is never null.
     */
    private String mDentryId = "";

    public NetworkAlertActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String dentryId) {
        Intent intent = new Intent(context, NetworkAlertActivity.class);
        intent.putExtra(InteractionPlayerActivity.BUNDLEKEY_GIFDENTRYID, dentryId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_network_alert);

        initDatas();

        showNetworkAlert();

    }

    private void showNetworkAlert() {
        // The dialog is built empty with a custom style, and its real content is installed on its
        // window below.
        mDlgNetworkAlert = new AlertDialog.Builder(this, R.style.CloudAlbumCustomDialog).create();

        mDlgNetworkAlert.setCancelable(true);

        // The window content is replaced only after show(), because the dialog builds its own
        // content when first shown and would overwrite a layout set earlier.
        mDlgNetworkAlert.show();

        Window window = mDlgNetworkAlert.getWindow();

        window.setContentView(R.layout.interactionplayer_dialog_networkalert);
        window.findViewById(R.id.tv_download_continue).setOnClickListener(
                new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // 继续下载
                        InteractionPlayerActivity.start(NetworkAlertActivity.this, mDentryId);
                        // The player is launched before dismissing, because the dismiss listener
                        // finishes this activity.
                        if (mDlgNetworkAlert != null && mDlgNetworkAlert.isShowing()) {
                            mDlgNetworkAlert.dismiss();
                        }
                    }
                });
        window.findViewById(R.id.tv_download_cancel).setOnClickListener(
                new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Cancel only dismisses the dialog; finishing is left to the dismiss
                        // listener, so cancel and back take the same path.
                        if (mDlgNetworkAlert != null && mDlgNetworkAlert.isShowing()) {
                            mDlgNetworkAlert.dismiss();
                        }
                    }
                });
        // Ties the activity's lifetime to the dialog: any dismissal closes the activity.
        mDlgNetworkAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                NetworkAlertActivity.this.finish();
            }
        });
    }

    private void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The empty default keeps mDentryId non-null when the bundle exists but lacks the key.
            mDentryId = bundle.getString(InteractionPlayerActivity.BUNDLEKEY_GIFDENTRYID, "");
        }
    }
}
