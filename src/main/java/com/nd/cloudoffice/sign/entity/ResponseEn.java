/*
 * Envelope for a server reply parsed by fastjson, with Code, Data, ErrorMessage and Message bound
 * to keys of the same names. Data is declared as Object, so with fastjson it usually arrives as a
 * JSONObject or JSONArray that callers must turn into a concrete entity.
 */
package com.nd.cloudoffice.sign.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class ResponseEn
{

    /**
     * This is an int, so a reply without a Code key yields 0.
     */
    private int Code;
    private Object Data;
    private String ErrorMessage;
    private String Message;

    public ResponseEn()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回码
     */
    @JSONField(name = "Code")
    public int getCode()
    {
        return Code;
    }

    @JSONField(name = "Code")
    public void setCode(int code)
    {
        this.Code = code;
    }

    /**
     * 返回数据
     */
    @JSONField(name = "Data")
    public Object getData()
    {
        return Data;
    }

    @JSONField(name = "Data")
    public void setData(Object data)
    {
        this.Data = data;
    }

    /**
     * 错误信息
     */
    @JSONField(name = "ErrorMessage")
    public String getErrorMessage()
    {
        return ErrorMessage;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage)
    {
        this.ErrorMessage = errorMessage;
    }

    /**
     * 返回消息
     */
    @JSONField(name = "Message")
    public String getMessage()
    {
        return Message;
    }

    @JSONField(name = "Message")
    public void setMessage(String message)
    {
        this.Message = message;
    }
}
