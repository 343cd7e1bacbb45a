package com.nd.social.component.notice.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.lib.event.IEvent;

/**
 * The app language changed: pages reload with the new language.
 */
public class NoticeLanguageChangeEvent implements IEvent {

    public NoticeLanguageChangeEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        return null;
    }
}
