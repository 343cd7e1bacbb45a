package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

/**
 * The news list should refresh its read state.
 */
public class NewsListRefreshEvent implements IEvent {

    public NewsListRefreshEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        return null;
    }
}
