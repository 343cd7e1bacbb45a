package com.nd.social.component.notice.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.lib.event.IEvent;

/**
 * The page asks its list to be refreshed.
 */
public class NoticeRefreshEvent implements IEvent {

    public NoticeRefreshEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        return null;
    }
}
