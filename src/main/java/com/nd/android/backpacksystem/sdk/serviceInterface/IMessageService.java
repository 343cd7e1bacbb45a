package com.nd.android.backpacksystem.sdk.serviceInterface;

/**
 * 消息
 */
public interface IMessageService {
}
