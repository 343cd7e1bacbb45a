/*
 * One trace step of an order. Jackson fills the create_time stamp and the trace_status code, and
 * OrderFlowList keeps these steps in its traces list.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class OrderFlow implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("create_time")
    private long createTime;
    @JsonProperty("trace_status")
    private int traceStatus;

    public OrderFlow() {
        // Boolean.FALSE unboxes to false, so nothing prints and both fields stay 0 until set.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getTraceStatus() {
        return traceStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setTraceStatus(int traceStatus) {
        this.traceStatus = traceStatus;
    }
}
