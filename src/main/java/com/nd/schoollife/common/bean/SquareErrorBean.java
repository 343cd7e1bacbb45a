package com.nd.schoollife.common.bean;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * Error of a forum task: a code ("network_not_connection" when offline, else the server's) and a message.
 */
public class SquareErrorBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String errorCode;
    private String msg;

    public SquareErrorBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
