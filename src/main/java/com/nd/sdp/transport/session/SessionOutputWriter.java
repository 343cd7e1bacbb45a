/*
 * Writes queued outgoing packets to a socket stream on its own thread. run blocks on the
 * listener's takeSendPacket, then writes and flushes each packet's bytes, stamps the send time and
 * reports onPacketSent. An IOException is reported as onWriteException for that packet. The loop
 * ends when the thread is interrupted or the take throws InterruptedException.
 */
package com.nd.sdp.transport.session;

import com.nd.sdp.im.transportlayer.packet.request.BasePacket;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.buffer.OutgoingPacket;
import com.nd.sdp.transport.tcp.session.ConnectionListener;

import java.io.BufferedOutputStream;
import java.io.IOException;

public class SessionOutputWriter implements Runnable {
    
    private static final String TAG = SessionOutputWriter.class.getSimpleName();
    
    private BufferedOutputStream outputStream;
    
    private ConnectionListener outputOperation;
    
    public SessionOutputWriter(BufferedOutputStream outputStream, ConnectionListener outputOperation) {
        super();
        if (outputStream == null || outputOperation == null) {
            throw new IllegalArgumentException(
                    "Params outputStream or outputOperation can not be null.");
        }
        this.outputStream = outputStream;
        this.outputOperation = outputOperation;
        /**
         * 强制打开的
         */
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Returns false without writing when the packet or its bytes are null; the caller then reports
     * neither success nor failure.
     */
    private boolean writePacket(OutgoingPacket packet) throws IOException {
        
        boolean ret = false;
        if (packet != null) {
            byte[] content = packet.getBytes();
            if (content != null) {
                outputStream.write(content);
                // Flushing after every packet pushes it out of the BufferedOutputStream at once
                // instead of waiting for the buffer to fill.
                outputStream.flush();
                ret = true;
            }
        }
        return ret;
    }
    
    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                OutgoingPacket packet = outputOperation.takeSendPacket();
                if (packet != null) {
                    try {
                        boolean ret = writePacket(packet);
                        if (ret) {
                            ((BasePacket)packet).setSendTime(System.currentTimeMillis());
                            outputOperation.onPacketSent(packet);
                        }
                    }
                    catch (IOException e) {
                        // After a write failure the loop keeps running and takes the next packet,
                        // unless the thread has been interrupted.
                        e.printStackTrace();
                        outputOperation.onWriteException(packet);
                    }
                }
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
}
