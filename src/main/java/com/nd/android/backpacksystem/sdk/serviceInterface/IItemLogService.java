package com.nd.android.backpacksystem.sdk.serviceInterface;


public interface IItemLogService {
}
