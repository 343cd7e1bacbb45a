/*
 * Pairs a microblog id with its full post, as read from JSON keys "mic_id" and "mic_data"; a plain
 * holder with no logic.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogInfoExtMapId extends MicroblogBaseType {

    private static final long serialVersionUID = 1L;

    @JsonProperty("mic_id")
    private String micId;

    @JsonProperty("mic_data")
    private MicroblogInfoExt micExtData;

    public MicroblogInfoExtMapId() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MicroblogInfoExt getMicExtData() {
        return micExtData;
    }

    public String getMicId() {
        return micId;
    }

    public void setMicExtData(MicroblogInfoExt micExtData) {
        this.micExtData = micExtData;
    }

    public void setMicId(String micId) {
        this.micId = micId;
    }

}
