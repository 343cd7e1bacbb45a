/*
 * Declares the HTTP call that fetches areas, returned as the caller-given class.
 */
package com.nd.sdf.activity.dao.http.area;

import com.nd.sdf.activity.dao.http.area.IActAreaHttpDao;
import com.nd.smartcan.core.restful.ResourceException;

public interface IActAreaHttpDao {
    <T> T getAreas(Class<T> clas,boolean count,String parentId,long updateTime) throws ResourceException;
}
