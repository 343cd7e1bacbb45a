/*
 * Fetches AreaNodeList results from the areas endpoint through one lazily created, process-wide
 * instance. The request URL joins the base URL, the "areas" segment and a string built from the
 * caller's parameter map.
 */
package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdf.activity.common.util.ActParamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class GetAreaDao extends RestDao<AreaNodeList> {

    private static GetAreaDao instance = null;
    private static final String GET_AREA = "areas";

    private GetAreaDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GetAreaDao getInstance() {

        // Locking on the class ensures that concurrent first calls create only one instance.
        synchronized (GetAreaDao.class) {
            if (instance == null) {
                instance = new GetAreaDao();
            }
        }

        return instance;
    }


    @Override
    protected String getResourceUri() {
        // Returns only the base URL, and getAreaByAreaId appends the path and query to it.
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public AreaNodeList getAreaByAreaId(Map<String, String> params) throws DaoException {
        return get(getResourceUri() + GET_AREA + ActParamUtils.mapToString(params), null, AreaNodeList.class);
    }
}
