package com.nd.android.sdp.common.photopicker.utils;

/**
 * Thrown when a picked item is refused (see PhotoSelectAdapter).
 */
public class PhotoReadException extends Exception {
    public PhotoReadException(String message) {
        super(message);
    }
}
