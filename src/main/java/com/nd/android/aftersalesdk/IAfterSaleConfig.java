package com.nd.android.aftersalesdk;

/**
 * Supplies the after-sale server base URL (ending with "/").
 */
public interface IAfterSaleConfig {

    String getUrl();
}
