/*
 * Holds the finished flag returned after completing a guard task, read by Jackson from the JSON
 * key "isFinish".
 */
package com.nd.pbl.pblcomponent.sdk.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:完成Guard任务  </p>
 * <p>Desc：完成任务返回true，否则false</p>
 */
public class SlavesGuardTaskFinishInfo {

    /**
     * A boxed Boolean, so it stays null when the JSON omits the key; unboxing a null value throws
     * NullPointerException.
     */
    @JsonProperty("isFinish")
    private Boolean isFinish;

    public SlavesGuardTaskFinishInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean getFinish() {
        return isFinish;
    }

    public void setFinish(Boolean finish) {
        isFinish = finish;
    }
}
