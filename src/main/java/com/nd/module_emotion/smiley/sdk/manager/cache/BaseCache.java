/*
 * Base for per-user caches: subclasses fill mCache, keyed by the strings that genUserEnvKey builds
 * from a user number and an environment key.
 */
package com.nd.module_emotion.smiley.sdk.manager.cache;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public abstract class BaseCache<M> {

    protected Map<String, M> mCache;

    public BaseCache() {
        // 仅引用 Hack 类，该分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据用户编号和环境key生成keyName
     *
     * @param uid    用户编号
     * @param envKey 环境key
     */
    protected static String genUserEnvKey(long uid, String envKey) {
        // For uid 42 and envKey "prod" the key is "42+::+prod"; a uid of 0 or below, or an empty
        // envKey, gives null.
        String keyName = null;
        if (uid > 0 && !TextUtils.isEmpty(envKey)) {
            keyName = uid + "+::+" + envKey;
        }
        return keyName;
    }
}
