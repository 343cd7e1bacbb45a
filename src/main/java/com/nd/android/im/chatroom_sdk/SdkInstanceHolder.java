/*
 * Enum singleton that lazily creates and caches one transport operation and one upload manager for
 * the chat-room SDK. clear drops both and also clears the chat-room managers, so the next getter
 * call after clear builds a fresh instance.
 */
package com.nd.android.im.chatroom_sdk;

import com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerOperation.TransportOperation;
import com.nd.android.im.chatroom_sdk.interfaces.ITransportOperation;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.newCS.UploadManager;

public enum SdkInstanceHolder {

    INSTANCE;

    private ITransportOperation mTransportOperation;

    private UploadManager mUploadManager;

    SdkInstanceHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        mUploadManager = null;
        mTransportOperation = null;
        ChatRoomManagerFactory.INSTANCE.clear();
    }

    public ITransportOperation getTransportOperation() {
        if (mTransportOperation == null) {
            // Created on first request from the IM manager's current context, then reused until
            // clear.
            mTransportOperation = new TransportOperation(_IMManager.instance.getContext());
        }
        return mTransportOperation;
    }

    public UploadManager getUploadManager() {
        if (mUploadManager == null) {
            mUploadManager = new UploadManager();
        }
        return mUploadManager;
    }
}
