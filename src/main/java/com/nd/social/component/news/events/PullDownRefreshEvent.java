package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

/**
 * The page asks the list to start a pull-down refresh.
 */
public class PullDownRefreshEvent implements IEvent {

    public PullDownRefreshEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        return null;
    }
}
