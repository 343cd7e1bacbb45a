package com.nd.android.backpacksystem.sdk.bean;


public interface ItemTypeIdentifiable {
}
