/*
 * Callback NetStateManager invokes when the classified connectivity state changes.
 */
package com.nd.hy.android.commons.util.net;

public interface OnNetStateChangedListener {

    void onNetStateChange(NetStateManager.NetState netState);
}
