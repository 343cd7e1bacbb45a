/*
 * Keeps in memory an ordered list of collected emotion codes for each user and environment pair,
 * with no duplicates in any list. Each public method checks its inputs, builds the map key through
 * genUserEnvKey and then works on the UniqueLinkList stored under that key. save and saveAll
 * create that list on first use through acquireList. The reading, clearing and removing methods do
 * nothing when no list exists yet for the pair.
 */
package com.nd.module_emotion.smiley.sdk.manager.cache;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

public class CollectedEmotCache extends BaseCache<UniqueLinkList<String>>{

    public CollectedEmotCache() {
        mCache = new HashMap<>();
        // 仅引用 Hack 类，该分支不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the list for keyName, creating and storing an empty one the first time, so repeated
     * saves for the same user and environment share one list.
     */
    private UniqueLinkList<String> acquireList(String keyName) {
        UniqueLinkList<String> uniqueLinkList;
        if (!mCache.containsKey(keyName)) {
            uniqueLinkList = new UniqueLinkList<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Codes match by string equality; UniqueLinkList passes a stored element as obj1
                // and never stores null, so obj1 is never null here.
                @Override
                public boolean compare(String obj1, String obj2) {
                    return obj1.equals(obj2);
                }
            };
            mCache.put(keyName, uniqueLinkList);
        } else {
            uniqueLinkList = mCache.get(keyName);
        }
        return uniqueLinkList;
    }

    /**
     * 清空缓存信息
     *
     * @param uid    用户编号
     * @param envKey 用户环境KEY
     */
    public void clear(long uid, String envKey) {
        if (uid != 0 && !TextUtils.isEmpty(envKey)) {
            String keyName = genUserEnvKey(uid, envKey);
            if (mCache.containsKey(keyName)) {
                // Only empties the list; the map entry stays, so later saves reuse the same list
                // object.
                mCache.get(keyName).clear();
            }
        }
    }

    /**
     * 获取缓存中的将要改变的表情列表
     *
     * @param uid    用户编号
     * @param envKey 用户环境key
     * @return 被插入数据缓存队列
     */
    public List<String> getEmotCodes(long uid, String envKey) {
        List<String> emotCodes = null;
        if (uid != 0 && !TextUtils.isEmpty(envKey)) {
            String keyName = genUserEnvKey(uid, envKey);
            if (mCache.containsKey(keyName)) {
                // list() hands back a new ArrayList, so callers can change the result without
                // touching the cache; null means nothing was ever saved for this pair, while an
                // empty list means it was cleared.
                emotCodes = mCache.get(keyName).list();
            }
        }
        return emotCodes;
    }

    /**
     * 收藏的表情中是否存在emotCode表情
     *
     * @param emotCode 表情code
     * @param uid      用户编号
     * @param envKey   用户环境key
     * @return 是否存在
     */
    public boolean hasEmotCode(String emotCode, long uid, String envKey) {
        boolean exist = false;
        if (!TextUtils.isEmpty(emotCode) && uid != 0 && !TextUtils.isEmpty(envKey)) {
            String keyName = genUserEnvKey(uid, envKey);
            if (mCache.containsKey(keyName)) {
                exist = mCache.get(keyName).contains(emotCode);
            }
        }
        return exist;
    }

    /**
     * 移除缓存中的某个表情
     *
     * @param emotCode 表情code
     * @param uid      用户编号
     * @param envKey   用户环境key
     */
    public void remove(String emotCode, long uid, String envKey) {
        if (!TextUtils.isEmpty(emotCode) && uid != 0 && !TextUtils.isEmpty(envKey)) {
            String keyName = genUserEnvKey(uid, envKey);
            if (mCache.containsKey(keyName)) {
                mCache.get(keyName).remove(emotCode);
            }
        }
    }

    /**
     * 将表情缓存，以便更新到数据库
     *
     * @param emotCode 表情code
     * @param uid      用户编号
     * @param envKey   用户环境key
     */
    public void save(String emotCode, long uid, String envKey) {

        if (!TextUtils.isEmpty(emotCode) && uid != 0 && !TextUtils.isEmpty(envKey)) {
            String keyName = genUserEnvKey(uid, envKey);
            UniqueLinkList<String> list = acquireList(keyName);
            // The newest save goes to the front; a code already present keeps its place, e.g. [a,
            // b] after save(b) stays [a, b].
            list.addFirst(emotCode);
        }
    }

    /**
     * 保存一组收藏表情code到缓存中
     *
     * @param cids   表情code列表
     * @param uid    用户编号
     * @param envKey 用户环境key
     */
    public void saveAll(List<String> cids, long uid, String envKey) {
        if (cids != null && !cids.isEmpty() && uid != 0 && !TextUtils.isEmpty(envKey)) {
            String keyName = genUserEnvKey(uid, envKey);
            UniqueLinkList<String> list = acquireList(keyName);
            // Unlike save, these codes are appended in the given order, skipping nulls and codes
            // already held.
            list.addAll(cids);
        }
    }
}
