/*
 * Three search modes with fixed int codes, which travel as intent extras; getType maps a code back
 * and returns null for anything unknown such as -1, and getDesc gives the mode's name or
 * "UNKNOWN".
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.imapp.fix.Hack;

public enum SearchMode {
    ALL(0),
    NET(1),
    LOCAL(2);

    private int value;

    SearchMode(int value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SearchMode getType(int value) {
        for (SearchMode type : SearchMode.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }

        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        if (value == ALL.getValue()) {
            return "ALL";
        } else if (value == NET.getValue()) {
            return "NET";
        } else if (value == LOCAL.getValue()) {
            return "LOCAL";
        }

        return "UNKNOWN";
    }
}
