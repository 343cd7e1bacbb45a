/*
 * Looks up one system business by id by handing each request to a new SysBusinessDao. No state is
 * kept between calls, and a DaoException reaches the caller unchanged.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface.impl;

import com.nd.android.backpacksystem.sdk.bean.SysBusiness;
import com.nd.android.backpacksystem.sdk.dao.SysBusinessDao;
import com.nd.android.backpacksystem.sdk.serviceInterface.ISysBussinessService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Each call builds a fresh dao.
 */
public class SysBuessinessImpl implements ISysBussinessService {

    public SysBuessinessImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SysBusiness getSysBusiness(long sysBusinessId) throws DaoException {
        // The long id passes through unchecked.
        return new SysBusinessDao().getSysBusiness(sysBusinessId);
    }
}
