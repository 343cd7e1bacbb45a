/*
 * Serialises frames into byte arrays sized exactly to fit. Each array has an 8-byte header (a
 * 2-byte magic value, version 3, the type and a 4-byte body length) followed by the body. Every
 * whole-frame write resets the offset and allocates a fresh buffer, so one writer can be reused,
 * and getBuffer returns that array.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.nd.sdp.imapp.fix.Hack;

public class PacketWriter {
	private byte[] buffer = null;
	private int offset = 0;

	public PacketWriter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void writeEmptyPacket(int type) {
		offset = 0;
		buffer = new byte[8];
		
		writeShort(17486); // magicId
		writeByte(3); // version
		writeByte(type); // type
		writeInt(0); // length
	}
	
	public void writePacket(int type, byte[] rpcbuf) {
		offset = 0;
		int length = rpcbuf.length;
		// For a 5-byte body, the buffer is 13 bytes and the length field holds 5, 0, 0, 0.
		buffer = new byte[8 + length];
		
		writeShort(17486); // magicId
		writeByte(3); // version
		writeByte(type); // type
		writeInt(length); // length
		
		writeBytes(rpcbuf);
	}

	public void writeMessage(int type, byte[] rpcbuf) {
		offset = 0;
		int length = rpcbuf.length;
		buffer = new byte[8 + length];
		writeShort(17486); // magicId
		writeByte(3); // version
		writeByte(type); // type
		writeInt(length); // length
		writeBytes(rpcbuf);
	}
	
	public void writeBytes(byte[] data) {
		int length = data.length;
		System.arraycopy(data, 0, buffer, offset, length);
		offset += length;
	}

	/**
	 * The single-value writers assume a buffer has already been allocated by a whole-frame write.
	 * Writing past its exact size throws ArrayIndexOutOfBoundsException.
	 */
	public void writeByte(int value) {
		buffer[offset] = (byte) value;
		offset += 1;
	}

	public void writeShort(int value) {
		ByteUtils.writeShort(value, buffer, offset);
		offset += 2;
	}

	public void writeInt(int value) {
		ByteUtils.writeInt(value, buffer, offset);
		offset += 4;
	}

	public byte[] getBuffer() {
		return buffer;
	}
}
