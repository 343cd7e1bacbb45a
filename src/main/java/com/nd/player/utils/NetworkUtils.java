/*
 * Checks whether the active connection is Wi-Fi and shows a confirmation dialog whose continue
 * button opens InteractionPlayerActivity for the stored dentry id. Each showNetworkAlert() call
 * builds a new dialog and stores it in mDlgNetworkAlert, which both buttons dismiss.
 */
package com.nd.player.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;

import com.nd.player.R;
import com.nd.player.activity.InteractionPlayerActivity;

public class NetworkUtils {

    private Context mContext;
    private String mDentryId;

    private AlertDialog mDlgNetworkAlert = null;

    public NetworkUtils(Context context, String dentryId) {
        mContext = context;
        mDentryId = dentryId;
    }

    /**
     * Check whether is wifi
     *
     * @return true/false
     */
    public boolean isWifiNetwork() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives false, as does any connection type other than Wi-Fi.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Show network alert.
     */
    public void showNetworkAlert() {
        mDlgNetworkAlert = new AlertDialog.Builder(mContext, R.style.CloudAlbumCustomDialog).create();
        mDlgNetworkAlert.setCancelable(true);
        mDlgNetworkAlert.show();
        Window window = mDlgNetworkAlert.getWindow();
        // The custom layout is set after show() so it replaces the content AlertDialog installs
        // when first shown; the button lookups below depend on this layout.
        window.setContentView(R.layout.interactionplayer_dialog_networkalert);

        window.findViewById(R.id.tv_download_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is started before the dialog is dismissed, using the dentry id given
                // at construction.
                InteractionPlayerActivity.start(mContext, mDentryId);
                if (mDlgNetworkAlert != null && mDlgNetworkAlert.isShowing()) {
                    mDlgNetworkAlert.dismiss();
                }
            }
        });

        window.findViewById(R.id.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDlgNetworkAlert != null && mDlgNetworkAlert.isShowing()) {
                    mDlgNetworkAlert.dismiss();
                }
            }
        });
    }

}
