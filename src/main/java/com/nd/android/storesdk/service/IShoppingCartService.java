package com.nd.android.storesdk.service;

/**
 * 购物车
 */
public interface IShoppingCartService {
}
