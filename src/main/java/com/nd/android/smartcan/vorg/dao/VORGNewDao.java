/*
 * Factory hooked into the account client's `UCDaoFactory` that hands out this package's
 * virtual-organization DAOs. Each call creates a new instance, whatever the `online` flag says.
 */
package com.nd.android.smartcan.vorg.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.dao.OrgNodeDao;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserDao;

public class VORGNewDao  implements UCDaoFactory.NewDao {

    public VORGNewDao(){
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrgNodeDao newOrgNodeDao(boolean online) {

        return new OrgNodeCacheDao();
    }

    @Override
    public UserDao newUserDao(boolean online) {

        return new UserCacheDao();
    }
}
