/*
 * Provides a serializable base that both handles and listens for events; posting is forwarded to
 * an EventHandler injected with setEventHandler, and launch and onSaveInstanceState are empty
 * hooks for subclasses to override.
 */
package com.nd.hy.android.problem.core.theatre.director;

import android.os.Bundle;

import com.nd.hy.android.problem.core.event.EventHandler;
import com.nd.hy.android.problem.core.event.EventListener;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public abstract class DramaDirector implements EventHandler, EventListener, Serializable {

    /**
     * Stays null until setEventHandler is called; until then postEvent silently drops events.
     */
    private EventHandler mEventHandler;

    public DramaDirector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 传递参数并启动 DramaDirector
     * @param args 用于启动 DramaDirector 的参数包
     */
    public void launch(Bundle args) {
    }

    /**
     * Empty by default; subclasses put whatever they need to restore into outState.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void setEventHandler(EventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    @Override
    public void postEvent(IEvent event) {
        if (mEventHandler != null) {
            mEventHandler.postEvent(event);
        }
    }
}
