/*
 * parse() returns DONE_PULL_DOWN, so a view that is handed parse() can tell a finished pull-down
 * from the events that parse to null.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

/**
 * The page has finished a pull-down refresh.
 */
public class DonePullDownEvent implements IEvent {

    public DonePullDownEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        return DonePullEnum.DONE_PULL_DOWN;
    }
}
