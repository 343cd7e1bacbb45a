package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

/**
 * The app language changed: pages reload with the new language.
 */
public class NewsLanguageChangeEvent implements IEvent {

    public NewsLanguageChangeEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        return null;
    }
}
