/*
 * States a file transfer can be in, for ChatFileItem.
 */
package com.nd.module_im.chatfilelist.model;

public enum TransmitFileState {
    UNKOWN, TRANSMIT_UNSTART, TRANSMITTING, TRANSMIT_PAUSE, TRANSMIT_FAIL, TRANSMIT_SUCCESS
}
