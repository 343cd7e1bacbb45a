/*
 * An IIMObserver that ignores message, deletion, recall and connection-status events. It reacts
 * only to a forced offline, which it hands to the component's notifyOffline.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * The component's IM observer: a forced offline logs the user out of IM.
 */
class IMObserverImpl implements IIMObserver {
    final IMComponent component;

    IMObserverImpl(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMessageReceived(ISDPMessage sdpMessage) {
    }

    @Override
    public void onMessageSend(ISDPMessage sdpMessage) {
    }

    @Override
    public void onMessageDeleted(ISDPMessage sdpMessage, String originCoversationId) {
    }

    @Override
    public void onMessageRecalled(ISDPMessage sdpMessage) {
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus imConnectionStatus) {
    }

    @Override
    public void onForceOffLine() {
        // The component supplies the context, so the observer needs no reference to any screen.
        component.notifyOffline(component.getContext());
    }
}
