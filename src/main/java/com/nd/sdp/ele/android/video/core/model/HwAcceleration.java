/*
 * Lists the hardware acceleration modes, each with an integer code; getValue gives a constant's
 * code and valueOf(int) maps a code back to its constant.
 */
package com.nd.sdp.ele.android.video.core.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 硬件加速模式
 */
public enum HwAcceleration {
    /**
     * 自动选择
     */
    HW_ACCELERATION_AUTOMATIC(-1),
    /**
     * 禁用
     */
    HW_ACCELERATION_DISABLED(0),
    /**
     * 仅解码
     */
    HW_ACCELERATION_DECODING(1),
    /**
     * 全加速
     */
    HW_ACCELERATION_FULL(2);

    private int value;

    HwAcceleration(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overloads the generated valueOf(String). Codes -1, 1 and 2 map to their modes; 0 and any
     * other code, such as 5 or -2, give DISABLED. This makes getValue followed by valueOf return
     * the same constant for all four modes.
     */
    public static HwAcceleration valueOf(int value) {
        HwAcceleration result;
        switch (value) {
            case -1:
                result = HW_ACCELERATION_AUTOMATIC;
                break;
            case 1:
                result = HW_ACCELERATION_DECODING;
                break;
            case 2:
                result = HW_ACCELERATION_FULL;
                break;
            default:
                result = HW_ACCELERATION_DISABLED;
                break;
        }

        return result;
    }

    public int getValue() {
        return value;
    }
}
