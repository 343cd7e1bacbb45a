package com.nd.android.backpacksystem.sdk.bean;

/**
 * A record that belongs to one item type, so the type's title and icon can be looked up for it.
 */
public interface ItemTypeIdentifiable {

    int getItemTypeId();
}
