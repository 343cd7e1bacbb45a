/*
 * Declares access to activity models: a cache DAO for each app id, and the default model, whose
 * lookup may throw DaoException.
 */
package com.nd.sdf.activity.service.model;

import com.nd.sdf.activity.dao.http.Model.ActivityModelCacheDao;
import com.nd.sdf.activity.module.model.ActivityModel;
import com.nd.sdf.activity.service.model.IActivityModelService;
import com.nd.smartcan.frame.exception.DaoException;

public interface IActivityModelService {
    ActivityModelCacheDao getActivityModelCacheDao(String appId);

    ActivityModel getDefaultActivityModel() throws DaoException;
}
