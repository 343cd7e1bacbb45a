/*
 * Serves activity-model lookups for callers. The default model is fetched through one DAO instance
 * that each service object keeps, while every cache-DAO request builds a new DAO bound to the
 * given app id.
 */
package com.nd.sdf.activity.service.model.impl;

import com.nd.sdf.activity.dao.http.Model.ActivityModelCacheDao;
import com.nd.sdf.activity.dao.http.Model.ActivityModelDao;
import com.nd.sdf.activity.module.model.ActivityModel;
import com.nd.sdf.activity.service.model.IActivityModelService;
import com.nd.smartcan.frame.exception.DaoException;

public class ActivityModelService implements IActivityModelService  {
    private ActivityModelDao mDao = new ActivityModelDao();

    @Override
    public ActivityModelCacheDao getActivityModelCacheDao(String appId) {
        return new ActivityModelCacheDao(appId);
    }

    @Override
    public ActivityModel getDefaultActivityModel() throws DaoException {
        return mDao.getDefaultActivityModel();
    }
}
