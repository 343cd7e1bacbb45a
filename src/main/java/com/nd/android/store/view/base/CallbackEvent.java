/*
 * Carries either a result, through the data constructor, which leaves code at 0, or an error code
 * with a message; isError tells the two apart by the code alone.
 */
package com.nd.android.store.view.base;

import com.nd.sdp.imapp.fix.Hack;

public class CallbackEvent<T> {
    private T data;
    private int code;
    private String message;

    public CallbackEvent(T data) {
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passing 0 as the code here makes the event read as not an error.
     */
    public CallbackEvent(int code, String message) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any nonzero code passed to the constructor counts as an error.
     */
    public boolean isError() {
        return (code != 0);
    }
}
