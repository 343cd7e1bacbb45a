package com.nd.sdp.android.module.mutual.common;

import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;

/**
 * A channel with badges (unread counts) the hub shows.
 */
public interface IELBadget {

    BadgetStatus queryBadget(String key);

    void registerBadgetChange(String key, IBadgetChangeListener listener);

    void unRegisterBadgetChange(String key, IBadgetChangeListener listener);
}
