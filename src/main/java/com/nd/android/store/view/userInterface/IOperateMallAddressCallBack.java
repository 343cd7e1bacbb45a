package com.nd.android.store.view.userInterface;

import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

/**
 * Actions of one row of the address list.
 */
public interface IOperateMallAddressCallBack {

    void chooseAddress(ReceiptAddressInfo addressInfo);

    void editAddress(ReceiptAddressInfo addressInfo);

    void deleteAddress(String lDeliveryID);

    void setDefaultAddress(String lDeliveryID);
}
