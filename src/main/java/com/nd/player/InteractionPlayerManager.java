/*
 * Decides how to start playing an interaction emoticon for a dentry id. It plays at once when an
 * unzipped local copy exists or the device is on wifi, and otherwise asks the user first. The
 * shared instance is created on first use. The alert is first tried through NetworkUtils, and
 * NetworkAlertActivity is launched only if that call throws.
 */
package com.nd.player;

import android.content.Context;
import android.util.Log;

import com.nd.player.activity.InteractionPlayerActivity;
import com.nd.player.activity.NetworkAlertActivity;
import com.nd.player.utils.LocalFileUtils;
import com.nd.player.utils.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;

public class InteractionPlayerManager {
    static InteractionPlayerManager INSTANCE;

    private final static String TAG = "IPlayerManager";

    public InteractionPlayerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static InteractionPlayerManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InteractionPlayerManager();
        }
        return INSTANCE;
    }

    /**
     * 播放交互式表情
     *
     * @param context
     * @param dentryId 交互式表情的dentryId
     */
    public void startPlayingInteraction(Context context, String dentryId) {
        // The local check runs first, so NetworkUtils is only consulted for wifi when no unzipped
        // xml exists for this id.
        if (LocalFileUtils.getInstance(context).isUnZipedXmlExist(dentryId)
                || new NetworkUtils(context, dentryId).isWifiNetwork()) {
            // 本地已存在或者wifi模式下,直接开始播放交互式表情
            InteractionPlayerActivity.start(context, dentryId);
        } else {
            // 非wifi网络下,提示用户
            try {
                // Any exception thrown while building or showing this alert sends control to the
                // catch below, which shows the alert as its own activity instead.
                new NetworkUtils(context, dentryId).showNetworkAlert();
                Log.i(TAG, "start NetworkAlert dialog");
            } catch (Exception e) {
                Log.i(TAG, "start NetworkAlertActivity");
                NetworkAlertActivity.start(context, dentryId);
            }
        }
    }

}
