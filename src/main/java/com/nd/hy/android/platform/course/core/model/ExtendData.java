package com.nd.hy.android.platform.course.core.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 扩展属性
 */
public class ExtendData extends HashMap<String, Serializable> {


    /**
     * Persistence flags by key, set only through the three-argument put; keys added by plain put
     * have no entry.
     */
    HashMap<String, Boolean> mPersistentMap = new HashMap<>();

    public ExtendData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The value under the name, typed as the caller's variable; a wrong type fails at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T get(String name) {
        return (T) super.get(name);
    }

    /**
     * typeClass is ignored, so the cast is unchecked and a wrong T fails later at the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T get(String name, Class<? extends Serializable> typeClass) {
        return (T) super.get(name);
    }

    /**
     * 保留的属性
     */
    public ExtendData getPersistentData()
    {
        ExtendData ret = new ExtendData();

        // With no flags recorded the result is a new empty ExtendData.
        if(mPersistentMap == null || mPersistentMap.isEmpty())
            return ret;

        // Only keys whose flag is true are copied, and the copy keeps their flags.
        for (String key : mPersistentMap.keySet()) {
            if (!isPersistent(key))
                continue;
            ret.put(key, this.get(key), true);
        }

        return ret;
    }

    /**
     * 是否为持续性数据
     */
    public boolean isPersistent(String key) {
        if(mPersistentMap == null || key == null || !mPersistentMap.containsKey(key))
            return false;

        // Present flags are unboxed directly; a null flag would throw here.
        return mPersistentMap.get(key);
    }

    public Serializable put(String name, Serializable value, boolean isPersistent) {
        // The flag is stored before the value, and a later put with the same name overwrites both.
        mPersistentMap.put(name, isPersistent);
        return super.put(name, value);
    }
}
