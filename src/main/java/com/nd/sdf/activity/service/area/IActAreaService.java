/*
 * Declares area lookups by parent id and update time, optionally across all levels, along with
 * save, read and clear calls on a held ResultAreaList.
 */
package com.nd.sdf.activity.service.area;

import com.nd.sdf.activity.module.area.ResultAreaList;
import com.nd.sdf.activity.service.area.IActAreaService;
import com.nd.smartcan.core.restful.ResourceException;

public interface IActAreaService {
    void clearCacheAreas();

    <T> T getAreas(Class<T> clazz, boolean allLever, String parentId, long updateTime) throws ResourceException;

    ResultAreaList getCacheAreas();

    void saveAreas(ResultAreaList result);
}
