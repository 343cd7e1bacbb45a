/*
 * Holds the three values that describe how an IM event handler is registered: event name, method
 * name and whether the answer is synchronous. They are set once in the constructor and only read
 * afterward. Each subclass passes its own constants to super and implements only onRecieveEvent.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import com.nd.module_im.appFactoryComponent.receiveevent.IReceiveEvent2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Base of the IM event handlers: event name, method name and whether the event is synchronous.
 */
public abstract class ReceiveEvent_Base implements IReceiveEvent2 {
    private String mEventName;
    private String mMethodName;
    private boolean mIsSyn;

    /**
     * The values are stored exactly as given, and the getters below return them unchanged.
     */
    public ReceiveEvent_Base(String eventName, String methodName, boolean isSyn) {
        this.mEventName = eventName;
        this.mMethodName = methodName;
        this.mIsSyn = isSyn;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEventName() {
        return mEventName;
    }

    @Override
    public String getMethodName() {
        return mMethodName;
    }

    @Override
    public boolean isSyn() {
        return mIsSyn;
    }
}
