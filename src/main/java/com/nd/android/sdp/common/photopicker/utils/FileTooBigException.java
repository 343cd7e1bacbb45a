package com.nd.android.sdp.common.photopicker.utils;

/**
 * Thrown when a picked item is refused (see PhotoSelectAdapter).
 */
public class FileTooBigException extends Exception {
    public FileTooBigException(String message) {
        super(message);
    }
}
