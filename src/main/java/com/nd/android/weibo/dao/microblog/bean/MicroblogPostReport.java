/*
 * Holds the three values of a report request: the id of the reported microblog, a free-text
 * description and an integer report type, sent as microblog_id, desc and type. Callers can only
 * set these values, because the class has setters and no getters.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

/**
*
* ClassName: MicroblogPostReport <br/>
* Function: 用于举报微博接口参数. <br/>
*
*/
public class MicroblogPostReport extends MicroblogBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    @JsonProperty("microblog_id")
    private String            mMbId;
    @JsonProperty("desc")
    private String            mContent;

    /**
     * An int, so the type is 0 until setType is called.
     */
    @JsonProperty("type")
    private int mType;
    public MicroblogPostReport() {
        // 仅引用 Hack 类，运行时不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("desc")
    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    @JsonProperty("microblog_id")
    public void setMbId(String mbId) {
        this.mMbId = mbId;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.mType = type;
    }
}
