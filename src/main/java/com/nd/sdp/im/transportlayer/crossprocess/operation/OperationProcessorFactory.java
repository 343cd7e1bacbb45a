/*
 * Maps request codes to the processors that handle them. The single instance is built on first
 * getInstance and registers a start processor, a stop processor and seven PacketRequestProcessors.
 * getProcessor then picks one by the int under CODE in the request Bundle.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.StartIMProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.PacketRequestProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.StopIMProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The core service's request processors, by the request code the SDK puts under "CODE".
 */
public class OperationProcessorFactory {
    public static final int OPERATION_START_IM = 10001;
    public static final int OPERATION_STOP_IM = 10002;

    private static OperationProcessorFactory sInstance;
    private final ConcurrentHashMap<Integer, IOperationProcessor> mProcessors = new ConcurrentHashMap<Integer, IOperationProcessor>();

    /**
     * Needs TransportLayerFactory to already hold an app context, because the first getInstance
     * call builds every processor right here.
     */
    private OperationProcessorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        Context context = TransportLayerFactory.getInstance().getAppContext();
        registerProcessor(new StartIMProcessor(context, OPERATION_START_IM));
        registerProcessor(new StopIMProcessor(context, OPERATION_STOP_IM));
        // Each code gets its own PacketRequestProcessor, because that processor decides which
        // packet to build by switching on the code it was constructed with.
        int[] packetRequests = {PacketRequestProcessor.RECALL_MESSAGE, PacketRequestProcessor.GET_MAX_READ_CONV_MSG_ID,
                PacketRequestProcessor.MARK_READ_CONV_MESSAGE, PacketRequestProcessor.QUERY_SELF_LOGIN_DETAIL,
                PacketRequestProcessor.QUERY_USER_ONLINE_INFO, PacketRequestProcessor.GET_INBOX_MESSAGE,
                PacketRequestProcessor.MARK_DELIVERED_CONV_MESSAGE};
        for (int operation : packetRequests) {
            registerProcessor(new PacketRequestProcessor(operation));
        }
    }

    /**
     * synchronized ensures the constructor runs only once even when several threads make the first
     * call together.
     */
    public static synchronized OperationProcessorFactory getInstance() {
        if (sInstance == null) {
            sInstance = new OperationProcessorFactory();
        }
        return sInstance;
    }

    /**
     * Keyed by getOperation, so registering a processor under a code already in use replaces the
     * earlier one.
     */
    public void registerProcessor(IOperationProcessor processor) {
        mProcessors.put(processor.getOperation(), processor);
    }

    public IOperationProcessor getProcessor(Bundle params) {
        // A missing CODE reads as 0, and no processor registered in the constructor uses 0. So a
        // null Bundle, a missing code and an unknown code all give null.
        return params == null ? null : mProcessors.get(params.getInt("CODE", 0));
    }
}
