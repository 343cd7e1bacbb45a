/*
 * Converts integers to and from byte arrays with the lowest byte first, converts byte arrays to
 * and from hex strings, and joins or copies arrays. The read methods return -1 when fewer bytes
 * than needed remain after the offset, the same value a real -1 would decode to. Each write method
 * produces 2, 4 or 8 bytes in the order its matching read method expects, so a value survives the
 * round trip.
 */
package com.nd.smartcan.commons.util.code;

import com.nd.sdp.imapp.fix.Hack;

public class ByteConvertor {
    public ByteConvertor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 字节转16进制字符串
     *
     * @param b 字节数组
     * @return 16进制字符串
     */
    public static String bytesToHexString(byte[] b) {
        // Masking with 0xff maps negative bytes to 0..255, and each byte yields two uppercase
        // digits; e.g. {0x0A, (byte) 0xFF} gives "0AFF".
        StringBuffer stringBuffer = new StringBuffer(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Long.toString drops leading zeros, so values below 16 need this pad to keep two
            // digits.
            if ((b[i] & 0xff) < 0x10) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Long.toString(b[i] & 0xff, 16).toUpperCase());
        }
        return stringBuffer.toString();
    }

    /**
     * 字节数组转化成int
     *
     * @param data 数据
     */
    public static int bytesToInt(byte[] data) {
        return bytesToInt(data, 0);
    }

    /**
     * 字节数组转化成int
     *
     * @param data   数据
     * @param offset 数据偏移地址
     */
    public static int bytesToInt(byte[] data, int offset) {
        // Four bytes must remain after offset; e.g. length 6 with offset 3 returns -1.
        if (offset + 4 > data.length) {
            return -1;
        }
        int n;
        // data[offset] is the lowest byte; e.g. {0x01, 0x02, 0x00, 0x00} gives 0x0201 = 513.
        n = (data[offset++] & 0xFF);
        n |= ((data[offset++] & 0xFF) << 8);
        n |= ((data[offset++] & 0xFF) << 16);
        n |= ((data[offset] & 0xFF) << 24);
        return n;
    }

    /**
     * 字节数组转化成long
     *
     * @param data 数据
     */
    public static long bytesToLong(byte[] data) {
        return bytesToLong(data, 0);
    }

    /**
     * 字节数组转化成long
     *
     * @param data   数据
     * @param offset 数据偏移地址
     */
    public static long bytesToLong(byte[] data, int offset) {
        if (offset + 8 > data.length) {
            return -1;
        }
        long n;
        n = (data[offset++] & 0xFF);
        // Each byte is widened to long before shifting, because an int shift count is taken mod 32
        // and a byte shifted by 24 as an int would turn negative and sign-extend.
        n |= ((long) (data[offset++] & 0xFF) << 8);
        n |= ((long) (data[offset++] & 0xFF) << 16);
        n |= ((long) (data[offset++] & 0xFF) << 24);
        n |= ((long) (data[offset++] & 0xFF) << 32);
        n |= ((long) (data[offset++] & 0xFF) << 40);
        n |= ((long) (data[offset++] & 0xFF) << 48);
        n |= ((long) (data[offset] & 0xFF) << 56);
        return n;
    }

    /**
     * 字节数组转化成short
     *
     * @param data 数据
     */
    public static short bytesToShort(byte[] data) {
        return bytesToShort(data, 0);
    }

    /**
     * 字节数组转化成short
     *
     * @param data   数据
     * @param offset 数据偏移地址
     */
    public static short bytesToShort(byte[] data, int offset) {
        if (offset + 2 > data.length) {
            return -1;
        }
        short n;
        n = (short) (data[offset++] & 0xFF);
        // The result is narrowed to short, so {0x00, 0x80} gives (short) 0x8000 = -32768.
        n |= (short) ((data[offset] & 0xFF) << 8);
        return n;
    }

    // Joins all given arrays, in order, into one new array
    public static byte[] concatAll(byte[]... args) {
        // The first pass sizes the result and the second copies each array at a running offset;
        // with no arguments an empty array is returned.
        int length = 0;
        for (byte[] b : args) {
            length += b.length;
        }
        byte[] rst = new byte[length];
        int from_index = 0;
        for (byte[] b : args) {
            System.arraycopy(b, 0, rst, from_index, b.length);
            from_index += b.length;
        }
        return rst;
    }

    /**
     * 源数组的数据 copy到目标数组， 目标数组的起始地址为0
     *
     * @param srcBuffer    源数组
     * @param desBuffer    目标数组
     * @param offset       源数组起始偏移地址
     * @param copyDataSize copy数据的大小
     */
    public static void copyBytes(byte[] srcBuffer, byte[] desBuffer, int offset, int copyDataSize) {
        // Copies up to copyDataSize bytes into desBuffer from index 0, stopping without error at
        // the end of either array; e.g. source length 5, offset 3 and size 4 copy only 2 bytes.
        for (int i = 0; i < copyDataSize; i++) {
            if (offset + i >= srcBuffer.length) {
                break;
            }
            if (i >= desBuffer.length) {
                break;
            }
            desBuffer[i] = srcBuffer[offset + i];
        }
    }

    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param s 16进制表示的字符串
     * @return byte[] 字节数组
     */
    public static byte[] hexStringToBytes(String s) {
        byte[] buf = null;

        if ((s.length() % 2) == 1) {
            return null;
        } else {
            // When "0x" occurs, the first two characters are removed, e.g. "0x1A2B" becomes
            // "1A2B"; the length stays even.
            if (s.indexOf("0x") >= 0) {
                s = s.substring(2, s.length());
            }
            buf = new byte[s.length() / 2];
            for (int i = 0; i < s.length(); i += 2) {
                // Each pair is decoded as a hex literal and narrowed to a byte, so "FF" gives -1;
                // a pair that is not hex makes Integer.decode throw NumberFormatException.
                buf[i / 2] = Integer.decode("0x" + s.substring(i, i + 2)).byteValue();
            }
        }
        return buf;
    }

    /**
     * int转为字节数组
     */
    public static byte[] intToBytes(int value) {
        byte[] buf = new byte[4];
        // Lowest byte goes to index 0, matching bytesToInt; e.g. 513 gives {0x01, 0x02, 0x00,
        // 0x00}.
        buf[3] = (byte) ((value >> 24) & 0xFF);
        buf[2] = (byte) ((value >> 16) & 0xFF);
        buf[1] = (byte) ((value >> 8) & 0xFF);
        buf[0] = (byte) ((value) & 0xFF);
        return buf;
    }

    /**
     * long转为字节数组
     */
    public static byte[] longToBytes(long value) {
        byte[] buf = new byte[8];
        buf[0] = (byte) ((value) & 0xFF);
        buf[1] = (byte) ((value >> 8) & 0xFF);
        buf[2] = (byte) ((value >> 16) & 0xFF);
        buf[3] = (byte) ((value >> 24) & 0xFF);
        buf[4] = (byte) ((value >> 32) & 0xFF);
        buf[5] = (byte) ((value >> 40) & 0xFF);
        buf[6] = (byte) ((value >> 48) & 0xFF);
        buf[7] = (byte) ((value >> 56) & 0xFF);
        return buf;
    }

    /**
     * short转成byte数组
     */
    public static byte[] shortToBytes(short value) {
        byte[] buf = new byte[2];
        // The shift and mask keep only the high byte; e.g. (short) -2, which is 0xFFFE, gives
        // {0xFE, 0xFF}.
        buf[1] = (byte) ((value >>> 8) & 0xFF);
        buf[0] = (byte) ((value) & 0xFF);
        return buf;
    }
}
