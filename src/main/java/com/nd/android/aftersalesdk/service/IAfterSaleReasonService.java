package com.nd.android.aftersalesdk.service;


public interface IAfterSaleReasonService {
}
