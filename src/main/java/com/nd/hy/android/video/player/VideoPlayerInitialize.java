/*
 * Chooses the backend platform from the app's environment type and stores it in the static
 * DataManager.PLATFORM. It then configures ErrorLog with that platform's upload URL and the
 * current user's id and nickname. init has to select the platform before setting up the error log,
 * because initVideoErrorLog reads DataManager.PLATFORM. initOnLoginSuccess repeats only the
 * error-log step, so the logged identity matches the user who has just signed in.
 */
package com.nd.hy.android.video.player;

import com.hy.nd.android.video.player.data.DataManager;
import com.hy.nd.android.video.player.data.config.PlatformImpl;
import com.nd.hy.android.error.log.ErrorLog;
import com.nd.hy.android.video.player.util.UCManagerUtil;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 视频播放器初始化类
 */
public class VideoPlayerInitialize {

    /**
     * 初始化必要内容
     *
     * @param env 环境类型
     */
    public static void init(ProtocolConstant.ENV_TYPE env) {
        initEnvironment(env);
        initVideoErrorLog();
    }

    /**
     * 初始化环境
     *
     * @param env 环境类型
     */
    private static void initEnvironment(ProtocolConstant.ENV_TYPE env) {

        // Several environments share a platform. For example, DEV_NO_JAR, INT and INT_NO_JAR all
        // map to TEST, while FORMAL, FORMAL_NO_JAR, RELEASE and any unlisted value map to RELEASE.
        switch (env) {
            case DEV:
                DataManager.PLATFORM = PlatformImpl.DEV;
                break;
            case DEV_NO_JAR:
                DataManager.PLATFORM = PlatformImpl.TEST;
                break;
            case INT:
                DataManager.PLATFORM = PlatformImpl.TEST;
                break;
            case INT_NO_JAR:
                DataManager.PLATFORM = PlatformImpl.TEST;
                break;
            case FORMAL:
                DataManager.PLATFORM = PlatformImpl.RELEASE;
                break;
            case FORMAL_NO_JAR:
                DataManager.PLATFORM = PlatformImpl.RELEASE;
                break;
            case RELEASE:
                DataManager.PLATFORM = PlatformImpl.RELEASE;
                break;
            case LOCAL:
                DataManager.PLATFORM = PlatformImpl.PRE_FORMAL;
                break;
            case DEV_IRBVIDEO_AWS_TEST:
                DataManager.PLATFORM = PlatformImpl.AWS;
                break;
            case DYEJIA:
                DataManager.PLATFORM = PlatformImpl.DYEJIA;
                break;
            default:
                DataManager.PLATFORM = PlatformImpl.RELEASE;
                break;
        }
    }

    /**
     * 视频错误日志初始化
     */
    public static void initVideoErrorLog() {
        // The user id and nickname are read at call time, which is why the login event calls this
        // again.
        ErrorLog.getInstance().init("", DataManager.PLATFORM.getVideoErrorUploadUrl(), 0, UCManagerUtil.getUserId(),
                UCManagerUtil.getNickName());
    }

    /**
     * 用户登录成功后触发
     */
    public static void initOnLoginSuccess() {
        initVideoErrorLog();
    }
}
