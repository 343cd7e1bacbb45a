/*
 * Retrieves data for one activity by handing each retrieveData call to a new ActDetailDao built
 * from the stored id, passing the listener, parameter map and no-cache flag through unchanged.
 */
package com.nd.sdf.activity.command;

import com.nd.sdf.activity.dao.ActDetailDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class ActDetailCommand <T> extends RetrieveDataCommand<IDataRetrieveListener> {
    private String actId;

    public ActDetailCommand(String actId) {
        this.actId = actId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void retrieveData(IDataRetrieveListener iDataRetrieveListener, Map<String, Object> map, boolean isNoCache) {
        // A fresh DAO per call means no DAO state carries between retrievals.
        ActDetailDao<T> dao = new ActDetailDao<>(actId);

        dao.get(iDataRetrieveListener, map, isNoCache);
    }
}
