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
        // Reading the message resets the code: -1 when a message exists, 0 otherwise, so isError
        // after this depends only on message.
        code = (message != null) ? -1 : 0;
        return message;
    }

    /**
     * Before getMessage is called, any nonzero code passed to the constructor counts as an error.
     */
    public boolean isError() {
        return (code != 0);
    }
}
