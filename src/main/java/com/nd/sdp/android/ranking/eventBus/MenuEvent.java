/*
 * Event object carrying a position and an event type; TYPE_POSITION is the one type constant
 * defined here, and both values can be changed after construction through setters.
 */
package com.nd.sdp.android.ranking.eventBus;

import com.nd.sdp.imapp.fix.Hack;

public class MenuEvent {

    // tab,tag等EventType
    public static final int TYPE_POSITION = 17;

    private int position;
    private int eventType;

    /**
     * The guarded block never runs; Boolean.FALSE unboxes to false.
     */
    public MenuEvent(int position, int eventType) {
        this.position = position;
        this.eventType = eventType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getEventType() {
        return eventType;
    }

    public int getPosition() {
        return position;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
