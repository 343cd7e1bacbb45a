package com.nd.android.pblsdk.service;

import com.nd.android.pblsdk.bean.PBLUserInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Points and level data of the current user.
 */
public interface IPBLUserService {
    PBLUserInfo getPBLUserInfo(String[] fields) throws DaoException;
}
