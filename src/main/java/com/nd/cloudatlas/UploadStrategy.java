package com.nd.cloudatlas;

/**
 * When collected data is uploaded.
 */
public enum UploadStrategy {
    UPLOAD_ON_START
}
