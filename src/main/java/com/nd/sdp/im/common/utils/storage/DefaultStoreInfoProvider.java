/*
 * Immutable holder for the four values StorageManager needs to build a folder path: store type,
 * root folder, middle folder and target folder. The values are taken from the constructor and
 * returned unchanged by the getters.
 */
package com.nd.sdp.im.common.utils.storage;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 这个类是{@link IStoreInfoProvider}的默认实现类。它通过构造函数中传入的参数生成相应的值
 */

public class DefaultStoreInfoProvider implements IStoreInfoProvider {

    /**
     * 存储类型，类型的定义参见{@link StoreType}
     */
    private StoreType mStoreType = StoreType.PreferenceCache;
    /**
     * 根目录名称，例如/sdcard/根目录
     */
    private String mRootFolder = "";
    /**
     * 在系统存储目录下用于做一级目录隔离的文件夹名称。用于区分系统内的不同应用
     */
    private String mMiddleFolder = "";
    /**
     * 二级子目录名称。用于区分不同业务类型，如讨论组放在GroupChat下面
     */
    private String mTargetFolder = "";

    /**
     * Every field is overwritten here, so the field initializers only matter if another
     * constructor is added. The type is not null-checked.
     */
    public DefaultStoreInfoProvider(StoreType type, @NonNull String rootFolder, @NonNull String middleFolder, @NonNull String targetFolder) {
        mStoreType = type;
        mRootFolder = rootFolder;
        mMiddleFolder = middleFolder;
        mTargetFolder = targetFolder;
    }

    /**
     * The middle folder becomes "". StorageManager.createFolder skips an empty middle folder, so
     * the resulting path is root/target with no middle level.
     */
    public DefaultStoreInfoProvider(StoreType type, @NonNull String rootFolder, @NonNull String targetFolder) {
        this(type, rootFolder, "", targetFolder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getMiddleFolder() {
        return mMiddleFolder;
    }

    @Override
    public String getRootFolder() {
        return mRootFolder;
    }

    @Override
    public StoreType getStoreType() {
        return mStoreType;
    }

    @Override
    public String getTargetFolder() {
        return mTargetFolder;
    }
}
