/*
 * Serializable base for observers of a problem drama: the public onEvent passes each event and its
 * context to onReceiveEvent, the one method a subclass must supply.
 */
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 剧情观察者：收到 ProblemDrama 分发的事件
 */
public abstract class DramaViewer implements Serializable {

    public DramaViewer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds nothing before or after the hand-off, so a subclass that overrides this instead of
     * onReceiveEvent replaces the whole path.
     */
    public void onEvent(ProblemContext context, IEvent event) {
        onReceiveEvent(context, event);
    }

    protected abstract void onReceiveEvent(ProblemContext context, IEvent event);
}
