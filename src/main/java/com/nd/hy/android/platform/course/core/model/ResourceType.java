/*
 * Lists the kinds of course resource, each with a number equal to its ordinal; each NDR_
 * constant's number is its plain counterpart's plus five, e.g. VIDEO 1 and NDR_VIDEO 6.
 */
package com.nd.hy.android.platform.course.core.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 课程资源类型
 */
public enum ResourceType {

    UNKNOWN(0), //未知
    VIDEO(1), //视频
    DOCUMENT(2), //文档
    EXERCISE(3),
    URL(4),
    VR(5),
    NDR_VIDEO(6),//ndr视频
    NDR_DOCUMENT(7),
    NDR_EXERCISE(8),
    NDR_URL(9),
    NDR_VR(10);

    private int mResLevel;

    ResourceType(int resLevel) {
        this.mResLevel = resLevel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResLevel() {
        return mResLevel;
    }
}
