/*
 * Carries the single microblog id that the glance request sends, written to JSON as mb_id through
 * the annotated field and its getter and setter; it adds nothing else to the MicroblogBaseType it
 * extends.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点睛参数
 * ClassName: MicroblogGlanceParam <br/>
 * Function: 用于点睛接口参数. <br/>
 *
 */
public class MicroblogGlanceParam extends MicroblogBaseType {
    /**
     * Java serialization checks this value, so changing it stops instances saved with the old
     * value from being read back.
     */
    private static final long serialVersionUID = 5607117804420986093L;
    @JsonProperty("mb_id")
    private String            mMbId;

    public MicroblogGlanceParam() {
        // 仅引用 Hack 类，运行时不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("mb_id")
    public String getMbId() {
        return mMbId;
    }

    @JsonProperty("mb_id")
    public void setMbId(String mbId) {
        this.mMbId = mbId;
    }

}
