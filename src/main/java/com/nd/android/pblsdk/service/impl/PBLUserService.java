/*
 * Implements IPBLUserService by forwarding to one PBLUserDao created with the service. Each call
 * is a synchronous request, and any DaoException passes straight to the caller.
 */
package com.nd.android.pblsdk.service.impl;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.android.pblsdk.dao.PBLUserDao;
import com.nd.android.pblsdk.service.IPBLUserService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class PBLUserService implements IPBLUserService {

    private PBLUserDao    mPBLUserDao;
    
    public PBLUserService() {
        mPBLUserDao = new PBLUserDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public PBLUserInfo getPBLUserInfo(String[] fields) throws DaoException {
        return mPBLUserDao.getPBLUserInfo(fields);
    }

}
