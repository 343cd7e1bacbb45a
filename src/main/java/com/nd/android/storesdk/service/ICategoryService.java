package com.nd.android.storesdk.service;

/**
 * 商品分类
 */
public interface ICategoryService {
}
