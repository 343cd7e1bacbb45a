/*
 * Static helpers that convert between bytes and ints. Shorts are big-endian and ints are
 * little-endian, which matches the frame header PacketWriter lays out.
 */
package com.nd.sdp.im.transportlayer.packet;

/**
 * ByteUtils 提供从字节数据中读取数值类型方法
 *
 */
public final class ByteUtils {
	public static int readUnsignedByte(byte[] data, int offset) {
		// Adds 256 to a negative byte to get a value in 0..255, so byte -1 gives 255.
		return (data[offset] >= 0) ? data[offset] : 256 + data[offset];
	}

	public static int readShort(byte[] data, int offset) {
		// Big-endian, so bytes 0x01 and 0x02 give 258.
		return (((data[offset] >= 0) ? data[offset] : 256 + data[offset]) << 8)
				+ ((data[offset + 1] >= 0) ? data[offset + 1] : 256 + data[offset + 1]);
	}
	
	public static int readInt(byte[] data, int offset) {
		// Little-endian, so bytes 0x01, 0x00, 0x00, 0x00 give 1. A top byte of 0x80 or more makes
		// the sum negative through int overflow.
		return ((data[offset] >= 0) ? data[offset] : 256 + data[offset])
				+ (((data[offset + 1] >= 0) ? data[offset + 1] : 256 + data[offset + 1]) << 8)
				+ (((data[offset + 2] >= 0) ? data[offset + 2] : 256 + data[offset + 2]) << 16)
				+ (((data[offset + 3] >= 0) ? data[offset + 3] : 256 + data[offset + 3]) << 24);
	}
	
	public static void writeInt(int value, byte[] targetBuffer, int offset) {
		for (int i = 0; i < 4; i++) {
			targetBuffer[offset + i] = (byte) (0xFF & (value >> i*8));
		}
	}
	
	public static void writeShort(int value, byte[] targetBuffer, int offset) {
		// The high byte goes first: 258 becomes 0x01, 0x02.
		targetBuffer[offset+1] = (byte) (0xFF & value);
		targetBuffer[offset] = (byte) (0xFF & (value >> 8));
	}
}
