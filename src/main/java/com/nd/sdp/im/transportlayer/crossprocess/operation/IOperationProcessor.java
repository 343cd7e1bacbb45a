package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.os.Bundle;

/**
 * Handles one kind of request from the SDK's process.
 */
public interface IOperationProcessor {
    int getOperation();

    void procRequest(Bundle params);
}
