/*
 * Manages area lists. getAreas fetches them through the HTTP DAO from ActDaoFactory, saveAreas
 * copies them into the local ActAreaOrmDao table, getCacheAreas reads the whole table back and
 * clearCacheAreas empties it. Unlike the activity cache, rows are not split by user, so every
 * cached area is shared.
 */
package com.nd.sdf.activity.service.area.impl;

import com.nd.sdf.activity.dao.ActDaoFactory;
import com.nd.sdf.activity.dao.db.area.ActAreaOrmDao;
import com.nd.sdf.activity.dao.http.area.IActAreaHttpDao;
import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activity.module.area.ResultAreaList;
import com.nd.sdf.activity.service.area.IActAreaService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

public class ActAreaService implements IActAreaService {

    public ActAreaService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IActAreaHttpDao getAreaHttpDao() {
        return ActDaoFactory.getInstance().getAreaHttpDao();
    }

    @Override
    public void clearCacheAreas() {
        ActAreaOrmDao.clearAll();
    }

    @Override
    public <T> T getAreas(Class<T> clazz, boolean allLever, String parentId, long updateTime) throws ResourceException {
        return getAreaHttpDao().getAreas(clazz, allLever, parentId, updateTime);
    }

    @Override
    public ResultAreaList getCacheAreas() {
        ResultAreaList result = new ResultAreaList();
        try {
            List<Area> list = ActAreaOrmDao.dao.queryForAll();
            result.setList(list);
            // The count is the fixed value 20, whatever the number of rows; any exception gives an
            // empty list with count 0, so callers always get a result object.
            result.setCount(20);
        } catch (Exception e) {
            result.setList(new ArrayList<Area>());
            result.setCount(0);
        }
        return result;
    }

    @Override
    public void saveAreas(ResultAreaList result) {
        // A null result or list writes nothing. Each area is inserted on its own, and a failing
        // insert is printed and skipped. Nothing is cleared first, so a fresh list needs
        // clearCacheAreas beforehand.
        if (result != null) {
            List<Area> list = result.getList();
            if (list != null) {
                for (Area area : list) {
                    try {
                        ActAreaOrmDao.dao.insert(area);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
