package com.nd.im.module_tm.sdk.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Published on TaskEventBus when timed messages change; data is the task, the task list or the
 * deleted task id.
 */
public class ChangeEvent {
    private ChangeKind type;
    private Object data;

    public ChangeEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChangeKind getType() {
        return type;
    }

    public void setType(ChangeKind type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
