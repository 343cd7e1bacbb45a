package com.nd.module_im.viewInterface.base;

import rx.functions.Action0;

/**
 * Read-after-burn mode of one conversation: whether it is on, and the action that toggles it.
 */
public interface BurnModeController {
    boolean isBurnEnabled();

    Action0 createBurnAction();
}
