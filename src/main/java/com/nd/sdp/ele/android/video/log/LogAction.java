/*
 * Abstract BaseLog subclass that adds a videoUploadTime hook whose default body does nothing, for
 * subclasses to override.
 */
package com.nd.sdp.ele.android.video.log;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频播放日志操作类
 */

public abstract class LogAction extends BaseLog {

    public LogAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 音视频上传时间
     */
    protected void videoUploadTime(Context context, long time) {

    }
}
