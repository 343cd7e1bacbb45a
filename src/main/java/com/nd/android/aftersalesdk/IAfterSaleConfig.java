package com.nd.android.aftersalesdk;


public interface IAfterSaleConfig {
}
