/*
 * Checked exception that the content service raises for invalid arguments or a transfer already in
 * progress, optionally carrying an integer code.
 */
package com.nd.contentService;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class ContentServiceException extends Exception{

    /**
     * Stays 0 unless the two-argument constructor sets it.
     */
    private int code;

    public ContentServiceException(String detailMessage) {
        super(detailMessage);
        Log.d("xxxxxx" , detailMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ContentServiceException(String detailMessage,int code){
        super(detailMessage);
        Log.d("xxxxxx" , detailMessage);
        this.code = code;
    }
}
