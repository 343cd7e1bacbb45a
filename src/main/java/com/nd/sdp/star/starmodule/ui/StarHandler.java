/*
 * Handler that forwards each message to a weakly held listener, together with a fixed index chosen
 * at construction that defaults to 0.
 */
package com.nd.sdp.star.starmodule.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class StarHandler extends Handler {

    private int mIndex = 0;
    private WeakReference<HandleListener> mListener;

    public StarHandler(int index, HandleListener listener) {
        mIndex = index;
        // The weak reference lets the listener be garbage collected; any message that arrives
        // after that is dropped in handleMessage.
        this.mListener = new WeakReference<>(listener);
    }

    public StarHandler(HandleListener listener) {
        this.mListener = new WeakReference<>(listener);
    }

    @SuppressWarnings("unchecked")
    public <T> T getListener() {
        return mListener == null ? null : (T) mListener.get();
    }

    @Override
    public void handleMessage(Message msg) {
        HandleListener listener = (HandleListener) this.getListener();
        if (listener != null) {
            // The listener receives this handler's index as what, not msg.what.
            listener.handleMessage(mIndex, msg);
        }
    }

    public interface HandleListener {
        void handleMessage(int what, Message msg);
    }
}
