/*
 * Holds the request code a processor answers to and returns it from getOperation.
 * OperationProcessorFactory uses that code as the key under which it files the processor.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseOperationProcessor implements IOperationProcessor {
    protected final int mOperation;

    public BaseOperationProcessor(int operation) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mOperation = operation;
    }

    @Override
    public int getOperation() {
        return mOperation;
    }
}
