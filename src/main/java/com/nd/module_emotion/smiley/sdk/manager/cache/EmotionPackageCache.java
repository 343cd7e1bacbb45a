/*
 * Caches emotion packages in memory in two levels: the outer map is keyed by genUserEnvKey and
 * each inner map by package ID. save creates the inner map on first use and replaces any package
 * with the same ID, while find and the remove overloads only read or shrink existing maps. Every
 * method does nothing, or returns null, when genUserEnvKey gives null, which happens for a uid of
 * 0 or below or an empty envKey.
 */
package com.nd.module_emotion.smiley.sdk.manager.cache;

import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class EmotionPackageCache extends BaseCache<Map<String, EmotionPackage>> {


    public EmotionPackageCache() {
        mCache = new HashMap<>();
        // 仅引用 Hack 类，该分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查找缓存中是否存在表情包
     *
     * @param pkgId  表情包ID
     * @param uid    用户编号
     * @param envKey 用户环境key
     * @return 表情包
     */
    public EmotionPackage find(String pkgId, long uid, String envKey) {
        EmotionPackage ep = null;
        String keyName = genUserEnvKey(uid, envKey);
        if (!TextUtils.isEmpty(pkgId) && !TextUtils.isEmpty(keyName) && mCache.containsKey(keyName)) {
            Map<String, EmotionPackage> epMap = mCache.get(keyName);
            if (epMap.containsKey(pkgId)) {
                ep = epMap.get(pkgId);
            }
        }
        return ep;
    }

    /**
     * 移除缓存中的表情包
     *
     * @param ep     表情包
     * @param uid    用户编号
     * @param envKey 用户环境key
     */
    public void remove(EmotionPackage ep, long uid, String envKey) {
        if (ep != null) {
            // A null package is ignored; otherwise this delegates by package ID, so whatever
            // package is cached under that ID is removed, not only this instance.
            remove(ep.getPkgId(), uid, envKey);
        }
    }


    /**
     * 移除缓存中的表情包
     *
     * @param pkgId  表情包ID
     * @param uid    用户编号
     * @param envKey 用户环境key
     */
    public void remove(String pkgId, long uid, String envKey) {
        String keyName = genUserEnvKey(uid, envKey);
        if (!TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(pkgId) && mCache.containsKey(keyName)) {
            Map<String, EmotionPackage> epMap = mCache.get(keyName);
            if (epMap.containsKey(pkgId)) {
                // The inner map is kept even when it becomes empty.
                epMap.remove(pkgId);
            }
        }
    }

    /**
     * 将表情包保存缓存中
     *
     * @param ep     表情包
     * @param uid    用户编号
     * @param envKey 用户环境key
     */
    public void save(EmotionPackage ep, long uid, String envKey) {
        String keyName = genUserEnvKey(uid, envKey);
        if (!TextUtils.isEmpty(keyName) && ep != null && !TextUtils.isEmpty(ep.getPkgId())) {
            Map<String, EmotionPackage> epMap;
            if (!mCache.containsKey(keyName)) {
                epMap = new HashMap<>();
                mCache.put(keyName, epMap);
            } else {
                epMap = mCache.get(keyName);
            }
            // A second save with the same package ID overwrites the first.
            epMap.put(ep.getPkgId(), ep);
        }
    }
}
