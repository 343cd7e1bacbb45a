/*
 * Maps the integer media type values to named constants and back.
 */
package com.nd.android.sdp.common.photopicker.entity;

import com.nd.sdp.imapp.fix.Hack;

public enum MediaType
{
    NONE(0),
    IMAGE(1),
    AUDIO(2),
    VIDEO(3);

    private int value;

    private MediaType(int value){
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Linear search over the four constants; a value with no match, such as 7, gives NONE rather
     * than null.
     */
    public static MediaType getMediaType(int value){
        for(MediaType mediaType : MediaType.values()){
            if(mediaType.value == value){
                return mediaType;
            }
        }

        return MediaType.NONE;
    }

    public int getValue(){
        return value;
    }
}
