/*
 * Reads a socket input stream on a worker thread and cuts the bytes into packets. Each chunk is
 * first reported as raw received bytes, then appended to a ring buffer. The buffer is parsed
 * repeatedly until no complete packet remains, and each packet goes to the InputOperation with its
 * header and content. Any read or parse failure ends the loop and is reported through
 * onRecvException.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.buffer.ByteRingBuffer;
import com.nd.sdp.buffer.PacketHeader;
import com.nd.sdp.buffer.PacketProcessor;
import com.nd.sdp.transport.tcp.session.InputOperation;
import com.nd.sdp.transport.tcp.session.ReadableTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.concurrent.RunnableFuture;

public class SessionInputReader<T> implements ReadableTask<T> {
    
    private static String TAG = SessionInputReader.class.getSimpleName();
    
    /**
     * Scratch array for a single read call, so each loop pass appends at most 8 KB to the ring
     * buffer.
     */
    private byte[] readBuffer = new byte[8 * 1024];
    
    /**
     * Keeps bytes not yet parsed, so a packet split across reads is reassembled. Its 64 KB
     * capacity is below 1 MB, so the ByteRingBuffer constructor sets the maximum to 1 MB.
     */
    private ByteRingBuffer ringBuffer = new ByteRingBuffer(64 * 1024);
    
    private BufferedInputStream inputStream;
    
    private InputOperation inputOperation;
    
    private PacketProcessor packetProcessor;
    
    private int headerLength;
    
    public SessionInputReader(BufferedInputStream inputStream, InputOperation inputOperation, int headerLength, PacketProcessor packetProcessor) {
        super();
        if (inputStream == null || inputOperation == null || packetProcessor == null) {
            throw new IllegalArgumentException(
                    "Params inputStream, inputOperation or packetProcessor can not be null.");
        }
        if (headerLength <= 0) {
            throw new IllegalArgumentException("Param headerLength must be positive.");
        }
        this.inputStream = inputStream;
        this.inputOperation = inputOperation;
        this.packetProcessor = packetProcessor;
        this.headerLength = headerLength;
        
        /**
         * 强制打开的
         */
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Consumes at most one packet and returns true only when it did, so the caller loops until
     * false. The header is peeked without being consumed, so an incomplete packet stays buffered
     * for the next read. An invalid header throws, which ends call.
     */
    private boolean tryParsePacket() {
        boolean ret = false;
        int headerLen = headerLength;
        if (ringBuffer.size() >= headerLen) {
            byte[] buf = ringBuffer.peek(headerLen);
            if (buf == null) {
                throw new IllegalArgumentException("get header error");
            }
            PacketHeader header = packetProcessor.createHeader(buf, headerLen);
            if (!header.isValid()) {
                throw new IllegalArgumentException("Get Invalid Header");
            }
            // A header-only packet is delivered with null content after skipping just the header
            // bytes.
            if (header.getContentLength() == 0) {
                ringBuffer.skip(headerLen);
                inputOperation.onReceive(header, null);
                ret = true;
            }
            else if (ringBuffer.size() >= header.getContentLength() + header.getTotalLength()) {
                ringBuffer.skip(headerLen);
                byte[] content = ringBuffer.read(header.getContentLength());
                inputOperation.onReceive(header, content);
                ret = true;
            }
        }
        return ret;
    }
    
    @Override
    public RunnableFuture<T> newReadTask() {
        return new ReadTask<T>(this, this);
    }
    
    public void closeStream() {
        try {
            inputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public T call() {
        int len = 0;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // read() blocks; a return of -1 at end of stream is reported as an exception, so the
                // loop keeps going until interrupted, end of stream or an exception.
                len = inputStream.read(readBuffer);
                if (len > 0) {
                    // Raw bytes are reported before parsing, so the receiver learns of traffic
                    // even when the chunk completes no packet.
                    inputOperation.onHeartbeatBytes(readBuffer, len);
                    ringBuffer.write(readBuffer, 0, len);
                    boolean parseres = tryParsePacket();
                    while (parseres) {
                        parseres = tryParsePacket();
                    }
                }
                else if (len < 0) {
                    throw new IOException("end of stream");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Every exception ends the loop, including the invalid-header exception from
            // tryParsePacket and the end-of-stream IOException, and each is reported once.
            inputOperation.onRecvException();
        }
        return null;
    }
}
