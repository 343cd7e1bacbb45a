package com.nd.android.storesdk.service;


public interface IGoodsService {
}
