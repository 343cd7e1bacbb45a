/*
 * Pipeline filter that passes a message only while the new-message notification setting equals
 * VALUE_ON. The message itself is never examined.
 */
package com.nd.module_im.notify;

import com.nd.module_im.common.singleton.NotifyConfig;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

class AppStateFilter implements Func1 {

    final MessageNotifier owner;

    AppStateFilter(MessageNotifier owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isForeground(ISDPMessage message) {
        return NotifyConfig.getInstance().getNewMsgNotify() == NotifyConfig.VALUE_ON;
    }

    /**
     * The raw Func1 call casts its input to ISDPMessage.
     */
    @Override
    public Object call(Object o) {
        return this.isForeground((ISDPMessage)o);
    }
}
