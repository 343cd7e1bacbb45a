package com.nd.sdp.im.transportlayer.packet.request;

import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A request to the server: its frame, its timeout and how often it may be sent.
 */
public abstract class TransportTask implements OutgoingPacket {

    /** When the packet was last handed to the socket. */
    protected long startTime = System.currentTimeMillis();

    /** Milliseconds to wait for the answer. */
    protected long timeout;

    protected int retryCount = 0;

    protected int maxRetryCount;

    public TransportTask() {
        this(60, 1);
    }

    /**
     * @param totalTimeout seconds to wait for the answer
     * @param retryTimes how often the packet may be sent
     */
    public TransportTask(int totalTimeout, int retryTimes) {
        timeout = totalTimeout * 1000L;
        maxRetryCount = retryTimes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The frame of a request; null when it can't be built. */
    public byte[] buildRequest() {
        return null;
    }

    public byte[] encode() {
        return buildRequest();
    }

    @Override
    public byte[] getBytes() {
        startTime = System.currentTimeMillis();
        retryCount++;
        return encode();
    }

    @Override
    public boolean isTimeout() {
        return System.currentTimeMillis() - startTime > timeout;
    }

    public abstract boolean isExpired();

    public boolean needsAck() {
        return true;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }
}
