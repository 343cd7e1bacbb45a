/*
 * Direction of a ChatFileItem's transfer: upload or download.
 */
package com.nd.module_im.chatfilelist.model;

public enum TransmitType {
    UPLOAD, DOWNLOAD
}
