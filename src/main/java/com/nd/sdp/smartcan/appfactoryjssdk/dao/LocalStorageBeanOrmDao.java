package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * Table access for the JS localStorage rows.
 */
public class LocalStorageBeanOrmDao extends OrmDao<LocalStorageBean, Integer> {
    public LocalStorageBeanOrmDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
