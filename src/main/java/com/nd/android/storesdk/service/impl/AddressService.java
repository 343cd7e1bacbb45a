/*
 * Implements IAddressService by handing each call straight to AddressDao. A new DAO is made per
 * call, so no instance state is shared between calls or threads. Arguments, results and
 * DaoException pass through unchanged. The cache DAO factory does no request; it only wraps
 * districtId in a new AddressCacheDao.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.android.storesdk.dao.AddressCacheDao;
import com.nd.android.storesdk.dao.AddressDao;
import com.nd.android.storesdk.service.IAddressService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Stateless; each call builds a fresh DAO.
 */
public class AddressService implements IAddressService {

    public AddressService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ReceiptAddressInfo addAddress(ReceiptAddressInfo address) throws DaoException {
        // Each method builds a new AddressDao and returns its result as is; any DaoException
        // reaches the caller untouched.
        return new AddressDao().addAddress(address);
    }

    @Override
    public ReceiptAddressInfo deleteAddress(String id) throws DaoException {
        return new AddressDao().deleteAddress(id);
    }

    @Override
    public ReceiptAddressInfoList getAddressList(long offset, int limit) throws DaoException {
        return new AddressDao().getAddressList(offset, limit);
    }

    @Override
    public ReceiptAddressInfo getDefaultAddress() throws DaoException {
        return new AddressDao().getDefaultAddress();
    }

    @Override
    public ReceiptAddressInfo modifyAddressByPatch(ReceiptAddressInfo newAddress) throws DaoException {
        // PATCH and PUT stay two separate DAO calls. Which one a caller picks decides how the DAO
        // sends the edit.
        return new AddressDao().modifyAddressByPatch(newAddress);
    }

    @Override
    public ReceiptAddressInfo modifyAddressByPut(ReceiptAddressInfo newAddress) throws DaoException {
        return new AddressDao().modifyAddressByPut(newAddress);
    }

    @Override
    public AddressCacheDao getAddressCacheDao(String districtId) {
        // Returns a new cache DAO on each call, so two calls with the same districtId give two
        // separate objects.
        return new AddressCacheDao(districtId);
    }
}
