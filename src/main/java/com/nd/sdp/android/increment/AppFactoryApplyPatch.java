/*
 * Loads the native patch library once when the class initializes and records whether that worked.
 * Callers check canUseNative before calling the native applyPatch, as PatchUtils does.
 */
package com.nd.sdp.android.increment;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 应用包增量更新, 补丁合并功能实现
 */
public final class AppFactoryApplyPatch {

    public static final String INCREMENTAL_UPDATES_APP_FACTORY = "IncrementalUpdatesAppFactoryXdelta3";

    private static final boolean sCanUseNative;

    /**
     * 尝试加载本地库
     */
    static {
        boolean canUse;
        try {
            System.loadLibrary(INCREMENTAL_UPDATES_APP_FACTORY);
            canUse = true;
        } catch (Throwable e) {
            canUse = false;
        }
        sCanUseNative = canUse;
    }

    /**
     * 判断当前是否支持增量更新
     */
    public static boolean canUseNative() {
        return sCanUseNative;
    }

    public AppFactoryApplyPatch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 合并增量补丁
     * @param oldPath 原始apk路径
     * @param patchPath 补丁路径
     * @param outPath 输出apk路径
     */
    public static native int applyPatch(String oldPath,String patchPath,String outPath);
}
