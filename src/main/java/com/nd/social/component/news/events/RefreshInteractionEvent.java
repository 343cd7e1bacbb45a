package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

/**
 * Praises, comments or read marks changed: pages refresh their read state.
 */
public class RefreshInteractionEvent implements IEvent {

    public RefreshInteractionEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        return null;
    }
}
