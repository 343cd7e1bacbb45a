/*
 * Deprecated enum mapping session types to the ints 0 to 3, with forValue doing the reverse
 * lookup.
 */
package com.nd.smartcan.accountclient.proxy;

import android.util.SparseArray;

import com.nd.sdp.imapp.fix.Hack;

/**
 * UC会话类型
 *
 */
@Deprecated
public enum UCSessionType {

    REGISTER(0),
    LOGIN(1),
    RESET_PASSWORD(2),
    @Deprecated
    RESET_PASSWORD3(3);

    private int intValue;
    private static SparseArray<UCSessionType> mappings;
    /**
     * mappings has no initializer and is filled lazily here because enum constructors run before a
     * static initializer would; forValue returns null for an unknown int, such as forValue(5).
     */
    private synchronized static SparseArray<UCSessionType> getMappings() {
        if (mappings == null) {
            mappings = new SparseArray<UCSessionType>();
        }
        return mappings;
    }

    private UCSessionType(int value) {
        intValue = value;
        UCSessionType.getMappings().put(value, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return intValue;
    }

    public static UCSessionType forValue(int value) {return getMappings().get(value);}
}
