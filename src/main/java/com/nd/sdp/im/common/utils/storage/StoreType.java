/*
 * Selects where StorageManager places a folder: app cache only, external storage only, or one
 * preferred with the other as fallback. Each constant carries a fixed integer code from 0 to 3.
 */
package com.nd.sdp.im.common.utils.storage;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 存储类型
 *
 */
public enum StoreType {
    OnlyCache(0),//仅在系统内存中
    OnlySDCard(1),//仅在SDcard中
    PreferenceCache(2),//优先在系统内存中存储
    PreferenceSDCard(3);//优先在SDCard中存储
    /**
     * This holds the integer code returned by getValue. StorageManager compares the constants
     * themselves, not these codes.
     */
    private int mValue = 0;

    StoreType(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }
}
