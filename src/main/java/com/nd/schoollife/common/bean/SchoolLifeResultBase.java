/*
 * Holds the outcome of one network request: a status code, a message, a business code, a payload
 * object and an error object, each set and read through plain accessors. isSuccess and
 * isBusinessError classify the stored code against the constants declared here, so the code has to
 * be set before either is asked.
 */
package com.nd.schoollife.common.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 网络请求结果对象
 * 
 */
public class SchoolLifeResultBase implements Serializable {

    private static final long serialVersionUID = 3121808794799124805L;

    /**
     * Server status codes tested by isSuccess and isBusinessError; the values are the standard
     * HTTP statuses of the same meaning.
     */
    public static final int HTTP_CODE_CONFLICT = 409;
    public static final int HTTP_CODE_INTERNAL_SERVER_ERROR = 500;
    public static final int HTTP_CODE_IPNUT_DATA_ERROR = 400;
    public static final int HTTP_CODE_SUCCESS = 200;

    // 客户端本地异常枚举
    public static final int HTTP_CODE_NO_NET_ERROR = -100;
    /**
     * Negative values lie outside the HTTP status range, so a client-side failure can never be
     * mistaken for a server reply.
     */
    public static final int HTTP_CODE_GSON_PARSE_ERROR = -2;
    public static final int HTTP_CODE_NET_REQUEST_ERROR = -3;

    private String businessCode;

    private Object errorBean;
    private Object obj;
    private int resultCode;
    private String resultMsg;

    public SchoolLifeResultBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回业务码
     *
     * @return 业务码
     */
    public String getBusinessCode() {
        return businessCode;
    }

    public Object getErrorBean() {
        return errorBean;
    }

    public Object getObj() {
        return obj;
    }

    /**
     * 返回HTTP状态码
     *
     * @return 状态码
     */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * True only for 400, 409 or 500; any other failure code, such as -100 or 404, gives false both
     * here and from isSuccess.
     */
    public boolean isBusinessError() {
        return resultCode == HTTP_CODE_IPNUT_DATA_ERROR
                || resultCode == HTTP_CODE_CONFLICT
                || resultCode == HTTP_CODE_INTERNAL_SERVER_ERROR;
    }

    public boolean isSuccess() {
        return resultCode == HTTP_CODE_SUCCESS;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setErrorBean(Object errorBean) {
        this.errorBean = errorBean;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     *
     * @param resultCode 200:成功; 其他:失败
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
