/*
 * Contract for fetching one business system by its long id; failures surface as DaoException.
 */
package com.nd.android.backpacksystem.sdk.serviceInterface;

import com.nd.android.backpacksystem.sdk.bean.SysBusiness;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 业务系统
 */
public interface ISysBussinessService {

    SysBusiness getSysBusiness(long sysBusinessId) throws DaoException;
}
