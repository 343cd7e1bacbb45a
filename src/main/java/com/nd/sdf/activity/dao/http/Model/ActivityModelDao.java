/*
 * Reads the default activity model straight from the server with a REST GET, without the caching
 * that ActivityModelCacheDao adds.
 */
package com.nd.sdf.activity.dao.http.Model;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.module.model.ActivityModel;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ActivityModelDao extends RestDao<ActivityModule> {

    public ActivityModelDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * GETs the base URL plus models/default with no extra parameters and maps the body to
     * ActivityModel, even though the DAO is typed on ActivityModule.
     */
    public ActivityModel getDefaultActivityModel() throws DaoException {
        return get(getResourceUri() + "/default", null, ActivityModel.class);
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl() + "models";
    }


}
