/*
 * Classifies MediaPlayer error callbacks into an ErrorInfo. The error starts as UNKNOWN, with the
 * raw codes kept as "what -- extra", and is then refined first by `what` and then by `extra`, so a
 * match on `extra` overrides a match on `what`. For example, a server-died `what` with an I/O
 * `extra` ends as IO_ERROR. Two of the `extra` codes also look at the URL's video type, and any
 * type other than ".mp4" is reported as unsupported media.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import android.media.MediaPlayer;

import com.nd.sdp.ele.android.video.common.util.VideoTypeUtil;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.imapp.fix.Hack;

public class MpErrorHandler {
    public MpErrorHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The type string is compared exactly with ".mp4", so any other value, including a differently
     * cased one, counts as unsupported.
     */
    private void checkErrorMalformed(String url, ErrorInfo info) {
        if (!VideoTypeUtil.getVideoType(url).equals(".mp4")) {
            info.setErrorType(PlayErrorType.UNSUPPORTED_MEDIA);
            info.setErrorDesc("不支持的视频格式");
            return;
        }
        info.setErrorType(PlayErrorType.UNDECODE_MEDIA);
        info.setErrorDesc("比特流不符合相关的编码标准或文件规范");
    }

    /**
     * Uses the same ".mp4" test as checkErrorMalformed but falls back to SYSTEM_ERROR instead of
     * UNDECODE_MEDIA.
     */
    private void checkErrorSystem(String url, ErrorInfo info) {
        if (!VideoTypeUtil.getVideoType(url).equals(".mp4")) {
            info.setErrorType(PlayErrorType.UNSUPPORTED_MEDIA);
            info.setErrorDesc("不支持的视频格式");
            return;
        }
        info.setErrorType(PlayErrorType.SYSTEM_ERROR);
        info.setErrorDesc("系统错误");
    }

    public ErrorInfo getErrorType(MediaPlayer mp, String url, int what, int extra) {
        ErrorInfo info = new ErrorInfo();
        info.setErrorType(PlayErrorType.UNKNOWN);
        info.setErrorDesc("无法检测错误类型");
        // The raw pair is kept whatever type is chosen; for example, what 1 and extra -1004 give
        // "1 -- -1004".
        info.setExtraInfo(what + " -- " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                info.setErrorType(PlayErrorType.MEDIA_PLAYER_DEATH);
                info.setErrorDesc("媒体服务器死亡");
                break;
        }
        // An `extra` not listed below leaves whatever the `what` switch or the defaults set.
        switch (extra) {
            // This is Integer.MIN_VALUE, the only case besides the malformed one that depends on
            // the URL.
            case -2147483648:
                checkErrorSystem(url, info);
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                checkErrorMalformed(url, info);
                break;
            case -1005:
                info.setErrorType(PlayErrorType.NETWORK_ERROR);
                info.setErrorDesc("失去连接");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                info.setErrorType(PlayErrorType.IO_ERROR);
                info.setErrorDesc("文件或网络相关的操作错误");
                break;
            case -1003:
                info.setErrorType(PlayErrorType.NETWORK_ERROR);
                info.setErrorDesc("无法连接");
                break;
            case -1002:
                info.setErrorType(PlayErrorType.NETWORK_ERROR);
                info.setErrorDesc("未知的主机");
                break;
            case -1001:
                info.setErrorType(PlayErrorType.NETWORK_ERROR);
                info.setErrorDesc("无连接");
                break;
            case -1000:
                info.setErrorType(PlayErrorType.NETWORK_ERROR);
                info.setErrorDesc("已经连接");
                break;
        }
        return info;
    }
}
