package com.nd.android.backpacksystem.sdk.serviceInterface;

/**
 * 活动信息
 */
public interface IActivityService {
}
