/*
 * Holds a face-service reply as fastjson reads or writes it. The outer object carries Code,
 * ErrorMessage, Message and a Data object, and the nested CallResult carries confidence,
 * error_code, exist and is_same_person. Each getter and its setter carry the same key, so the JSON
 * keys stay spelled exactly as here whatever the Java accessor names are.
 */
package com.nd.facerecognize.pojo;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class Result {
    private int Code;
    private CallResult Data;
    private String ErrorMessage;
    private String Message;

    public Result() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only makes the constructor
        // refer to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The key is pinned to the capitalised "Code" on both the getter and the setter, so reading
     * and writing use the same name.
     */
    @JSONField(name = "Code")
    public int getCode() {
        return this.Code;
    }

    @JSONField(name = "Data")
    public CallResult getData() {
        return this.Data;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return this.ErrorMessage;
    }

    @JSONField(name = "Message")
    public String getMessage() {
        return this.Message;
    }

    @JSONField(name = "Code")
    public void setCode(int code) {
        this.Code = code;
    }

    @JSONField(name = "Data")
    public void setData(CallResult data) {
        this.Data = data;
    }

    @JSONField(name = "ErrorMessage")
    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    @JSONField(name = "Message")
    public void setMessage(String message) {
        this.Message = message;
    }

    /**
     * Static, so fastjson can create it through its no-argument constructor without an enclosing
     * Result instance.
     */
    public static class CallResult {
        /**
         * When the reply leaves out a key, its setter is never called and the field keeps its Java
         * default: 0.0 and 0 for the numbers, false for the flags.
         */
        private float confidence;
        private int error_code;
        private boolean exist;
        private boolean is_same_person;

        public CallResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JSONField(name = "confidence")
        public float getConfidence() {
            return this.confidence;
        }

        @JSONField(name = "error_code")
        public int getError_code() {
            return this.error_code;
        }

        @JSONField(name = "exist")
        public boolean isExist() {
            return this.exist;
        }

        @JSONField(name = "is_same_person")
        public boolean isIs_same_person() {
            return this.is_same_person;
        }

        @JSONField(name = "confidence")
        public void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        @JSONField(name = "error_code")
        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        @JSONField(name = "exist")
        public void setExist(boolean exist) {
            this.exist = exist;
        }

        @JSONField(name = "is_same_person")
        public void setIs_same_person(boolean is_same_person) {
            this.is_same_person = is_same_person;
        }
    }
}
