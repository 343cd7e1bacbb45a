/*
 * Holds a reply made of four strings, Code, Data, ErrorMessage and Message, which fastjson fills
 * through the annotated accessors; the class has no logic of its own.
 */
package com.erp.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class CloudPersonIdInfo {

    /**
     * The capitalized field matches the capitalized JSON key named on getCode and setCode.
     */
    private String Code;
    /**
     * Typed String, so callers get text rather than a parsed object.
     */
    private String Data;
    private String ErrorMessage;
    private String Message;

    public CloudPersonIdInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Code
     *
     * @return string
     */
    @JSONField(name = "Code")
    public String getCode(){
        return Code;
    }
    /**
     * Data
     * @return string
     */
    @JSONField(name = "Data")
    public String getData(){
        return Data;
    }
    /**
     * ErrorMessage
     * @return string
     */
    @JSONField(name = "")
    public String getErrorMessage(){
        return ErrorMessage;
    }
    /**
     * Message
     * @return string
     */
    @JSONField(name = "Message")
    public String getMessage(){
        return Message;
    }
    /**
     * Code
     */
    @JSONField(name = "Code")
    public void setCode(String code){
        Code=code;
    }
    /**
     * Data
     */
    @JSONField(name = "Data")
    public void setData(String data){
        Data=data;
    }
    /**
     * ErrorMessage
     */
    @JSONField(name = "")
    public void setErrorMessage(String errorMessage){
        ErrorMessage=errorMessage;
    }
    /**
     * Message
     */
    @JSONField(name = "")
    public void setMessage(String message){
        Message=message;
    }
}
