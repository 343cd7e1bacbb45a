/*
 * Lets a host turn multi-select mode on or off and hand in the listener that collects checked
 * messages.
 */
package com.nd.module_im.viewInterface.chat.base;

public interface MultiCheckModeListener {
    void setMultiCheckMode(boolean isMultiCheckMode, MultiSelectListener multiSelectListener);
}
