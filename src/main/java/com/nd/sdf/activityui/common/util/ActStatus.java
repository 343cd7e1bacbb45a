/*
 * Maps the activity states not started, in progress and ended to the integers 0, 1 and 2 and to
 * display strings.
 */
package com.nd.sdf.activityui.common.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动状态枚举
 *
 */
public enum ActStatus {
    ActBefore(0, "未开始"), ActStart(1, "进行中"), ActEnd(2, "已结束");
    private String strValue;
    private int intValue;

    private ActStatus(int val, String str) {
        this.strValue = str;
        this.intValue = val;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Linear search over the three constants. An unknown value such as 5 falls back to ActBefore
     * rather than returning null.
     */
    public static ActStatus getActStatusByValue(int value) {
        for (ActStatus status : ActStatus.values()) {
            if (status.getIntValue() == value) {
                return status;
            }
        }
        return ActStatus.ActBefore;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getStrValue() {
        return strValue;
    }

}
