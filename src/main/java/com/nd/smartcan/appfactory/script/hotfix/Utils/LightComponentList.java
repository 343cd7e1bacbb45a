/*
 * Keeps an in-memory copy of the light_component table, loaded once by queryForAll in the
 * constructor, and mirrors each add, clear and update into both the copy and the table. A
 * component is identified by its componentId together with its type. Methods that touch the copy
 * synchronize on a per-instance lock, except getRaw, which copies without it.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组件列表
 */
public class LightComponentList extends OrmDao<LightComponent, String> {
    private List<LightComponent> mLightComponentList;
    private Object mLock = new Object();

    public LightComponentList() {
        retrieveData();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private LightComponentList retrieveData() {
        mLightComponentList = queryForAll();
        return this;
    }

    /**
     * Caches the item only when the insert succeeds, so the cache never holds rows that the table
     * lacks. This path takes mLock.
     */
    public boolean add(LightComponent lightComponent) {
        synchronized (mLock) {
            if (insert(lightComponent)) {
                mLightComponentList.add(lightComponent);
                return true;
            }
        }

        return false;
    }

    public void clear() {
        synchronized (mLock) {
            mLightComponentList.clear();
            executeRaw("delete from light_component");
        }
    }

    /**
     * An empty or null id returns null without scanning.
     */
    public LightComponent getItem(String componentId, int type) {
        if (TextUtils.isEmpty(componentId))
            return null;

        synchronized (mLock) {
            for (LightComponent lightComponent : mLightComponentList) {
                if (componentId.equals(lightComponent.getComponentId()) && type == lightComponent.getType()) {
                    return lightComponent;
                }
            }
        }

        return null;
    }

    public List<LightComponent> getRaw() {
        return new ArrayList<>(mLightComponentList);
    }

    /**
     * True only when a cached component with the same id and type exists and the argument's
     * createTime is later, for example argument 200 against cached 100. No match gives false.
     */
    public boolean isOlder(LightComponent lightComponent) {
        synchronized (mLock) {
            for (LightComponent oldComp : mLightComponentList) {
                if (lightComponent.getComponentId().equals(oldComp.getComponentId()) && lightComponent.getType() == oldComp.getType()) {
                    return lightComponent.getCreateTime() > oldComp.getCreateTime();
                }
            }
            return false;
        }
    }

    /**
     * Drops the cached entry with the same id and type, if any, and appends the argument, so its
     * position moves to the end. update is called even when nothing was cached.
     */
    public void updateWithItem(LightComponent lightComponent) {
        synchronized (mLock) {
            LightComponent existedComp = null;
            for (LightComponent oldComp : mLightComponentList) {
                if (oldComp.getComponentId().equals(lightComponent.getComponentId()) && oldComp.getType() == lightComponent.getType()) {
                    existedComp = oldComp;
                    break;
                }
            }

            if (null != existedComp) {
                mLightComponentList.remove(existedComp);
            }
            mLightComponentList.add(lightComponent);
            update(lightComponent);
        }
    }
}
