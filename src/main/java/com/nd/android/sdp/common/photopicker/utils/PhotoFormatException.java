package com.nd.android.sdp.common.photopicker.utils;

/**
 * Thrown when a picked item is refused (see PhotoSelectAdapter).
 */
public class PhotoFormatException extends Exception {
    public PhotoFormatException(String message) {
        super(message);
    }
}
