package com.nd.module_im.viewInterface.base;

/**
 * Screen hosting a chat that can switch read-after-burn mode; it rebuilds the chat when the mode
 * changes.
 */
public interface BurnModeHost {
    void onBurnModeChanged(boolean burnMode);
}
