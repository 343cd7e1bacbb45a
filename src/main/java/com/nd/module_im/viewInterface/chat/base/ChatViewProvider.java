/*
 * Creates a chat row view from a context, told whether the message is incoming and whether it is a
 * greeting.
 */
package com.nd.module_im.viewInterface.chat.base;

import android.content.Context;
import android.view.View;

public interface ChatViewProvider {
    public View createView(Context context, boolean incoming, boolean greeting);
}
