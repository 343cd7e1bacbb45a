/*
 * Declares the address calls: add, delete, paged list, default, and edit by PATCH or PUT, each of
 * which can throw DaoException. getAddressCacheDao differs: it only hands back a cache DAO for a
 * district and declares no exception.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.android.storesdk.dao.AddressCacheDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 收货地址与行政区
 */
public interface IAddressService {

    ReceiptAddressInfo addAddress(ReceiptAddressInfo address) throws DaoException;

    ReceiptAddressInfo deleteAddress(String id) throws DaoException;

    /**
     * offset is a long here while limit is an int.
     */
    ReceiptAddressInfoList getAddressList(long offset, int limit) throws DaoException;

    ReceiptAddressInfo getDefaultAddress() throws DaoException;

    ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo newAddress) throws DaoException;

    ReceiptAddressInfo modifyAddressByPut(ReceiptAddressInfo newAddress) throws DaoException;

    /**
     * The implementation in this document only constructs the DAO, so no request is made at this
     * point.
     */
    AddressCacheDao getAddressCacheDao(String districtId);
}
