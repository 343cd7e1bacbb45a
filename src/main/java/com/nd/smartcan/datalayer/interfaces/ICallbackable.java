package com.nd.smartcan.datalayer.interfaces;

import android.os.Message;

/**
 * Receives a notice: sender is the message given at registration, receiver the one sent.
 */
public interface ICallbackable {

	Object handleCallBack(Message sender, Message receiver);
}
