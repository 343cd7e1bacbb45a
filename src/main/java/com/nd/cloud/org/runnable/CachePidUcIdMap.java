/*
 * Calls PeopleDao.getUcIdByPId for one person id in the current company and discards the return
 * value, so any effect lies inside that call; failures are only printed.
 */
package com.nd.cloud.org.runnable;

import com.nd.cloud.org.CurrentPeopleInfo;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.smartcan.appfactory.AppFactory;

public class CachePidUcIdMap implements Runnable {

    private final long mPId;

    CachePidUcIdMap(long pId) {
        mPId = pId;
    }

    @Override
    public void run() {
        try {
            long companyId = CurrentPeopleInfo.getInstance(AppFactory.instance().getApplicationContext()).getCompanyId();
            PeopleDao.getUcIdByPId(companyId, mPId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
