/*
 * Wraps the trace history of an order as a code string plus the list of OrderFlow steps, both
 * filled by Jackson from the code and traces keys.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class OrderFlowList implements Serializable {
    private static final long serialVersionUID = -215452964666584689L;

    @JsonProperty("code")
    private String code;

    @JsonProperty("traces")
    private List<OrderFlow> traces;

    public OrderFlowList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list as-is, which is null when traces is absent from the JSON.
     */
    public List<OrderFlow> getTraces() {
        return traces;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTraces(List<OrderFlow> traces) {
        this.traces = traces;
    }
}
