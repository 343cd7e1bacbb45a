/*
 * Parses the fixed header in front of each packet body and hands its operation, content length and
 * total length to the session layer. isValid lets the caller reject frames whose flag does not
 * match.
 */
package com.nd.sdp.im.transportlayer.protocol;

import com.nd.sdp.im.transportlayer.packet.ByteUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PacketHeader implements com.nd.sdp.buffer.PacketHeader
{
    public static String TAG = "SDPPacketHeader";
    private int flag = 0;
    private int version = 0;
    private int operation = 0;
    private int contentLength = 0;
    private int totalLength = 0;
    private byte[] rawBytes = null;
    public PacketHeader(byte[] headerBytes,int totalLength)
    {
        // Only the 8 bytes that parseFields reads are checked for.
        if (null == headerBytes
                || headerBytes.length < 8){
            throw new IllegalArgumentException("Wrong Header");
        }

        this.rawBytes = new byte[totalLength];
        // Copies totalLength bytes, so headerBytes must hold at least that many or arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(headerBytes, 0,this.rawBytes, 0, totalLength);

        parseFields(headerBytes);
        // The total length comes from the caller, not from the header fields.
        this.totalLength = totalLength;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // layout: 2-byte flag, 1-byte version, 1-byte operation, 4-byte content length
    private void parseFields(byte[] bytes_header)
    {
        this.flag = ByteUtils.readShort(bytes_header, 0);
        // Version and operation are read unsigned, so each ranges from 0 to 255.
        this.version = ByteUtils.readUnsignedByte(bytes_header, 2);
        this.operation = ByteUtils.readUnsignedByte(bytes_header,3);
        this.contentLength = ByteUtils.readInt(bytes_header, 4);
    }

    // magic flag "DN"
    @Override
    public boolean isValid()
    {
        return this.flag == 0x444E;
    }

    public int getOperation()
    {
        return this.operation;
    }

    @Override
    public int getContentLength()
    {
        return this.contentLength;
    }

    @Override
    public int getTotalLength()
    {
        return this.totalLength;
    }

    @Override
    public String toString() {
        // Leaves out the total length and the raw bytes.
        return "Flag:" + this.flag
                + " Version:" + this.version
                + " Operation:" + this.operation
                + " Content Length:" + this.contentLength;
    }
}
