/*
 * Caches the light_updating_component table in memory from queryForAll and keeps the cache and the
 * table in step under a per-instance lock. Entries are matched by componentId alone, and add and
 * remove return the cache size afterwards.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组件更新中列表。用于提供小组件下载状态信息
 */
public class LightUpdatingComponentList extends OrmDao<LightUpdatingComponent, String> {
    private List<LightUpdatingComponent> mItems;
    private Object mLock = new Object();

    public LightUpdatingComponentList() {
        mItems = queryForAll();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends to the cache before insert and does not look at insert's result; for example, with
     * two cached items this returns 3.
     */
    public int add(LightUpdatingComponent item) {
        synchronized (mLock) {
            mItems.add(item);
            insert(item);
            return mItems.size();
        }
    }

    public void clear() {
        synchronized (mLock) {
            mItems.clear();
            executeRaw("delete from light_updating_component");
        }
    }

    /**
     * componentId must be non-null, since equals is called on it; unlike get, no empty check comes
     * first.
     */
    public boolean contains(String componentId) {
        synchronized (mLock) {
            for (LightUpdatingComponent component : mItems) {
                if (componentId.equals(component.getComponentId()))
                    return true;
            }

            return false;
        }
    }

    public LightUpdatingComponent get(String componentId) {
        if (TextUtils.isEmpty(componentId))
            return null;

        synchronized (mLock) {
            for (LightUpdatingComponent component : mItems) {
                if (componentId.equals(component.getComponentId())) {
                    return component;
                }
            }
        }
        return null;

    }

    /**
     * Returns the cached list itself, not a copy; getRaw gives a snapshot.
     */
    public List<LightUpdatingComponent> getAll() {
        return mItems;
    }

    public List<LightUpdatingComponent> getRaw() {
        return new ArrayList<>(mItems);
    }

    public int remove(String componentId) {
        synchronized (mLock) {
            for (LightUpdatingComponent component : mItems) {
                if (componentId.equals(component.getComponentId())) {
                    // Only the first match is removed, and the method returns at once, so
                    // iteration never continues over the modified list.
                    mItems.remove(component);
                    delete(component.getId());
                    return mItems.size();
                }
            }

            return mItems.size();
        }
    }
}
