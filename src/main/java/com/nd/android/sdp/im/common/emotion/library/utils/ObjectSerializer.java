package com.nd.android.sdp.im.common.emotion.library.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Static class for serializing/deserializing Java objects
 */
public class ObjectSerializer {

    /**
     * Converts a byte array into a String, each byte written as two
     * letters 'a'..'p' (high nibble first, then low nibble)
     *
     * @param data bytes to convert
     * @return coded String
     */
    public static String encodeBytes(byte[] data) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Each nibble 0..15 maps to 'a'..'p'; for example byte 0x3C gives "dm". The mask
            // undoes the sign extension of negative bytes.
            buffer.append((char) (((data[i] >> 4) & 0xF) + ((int) 'a')));
            buffer.append((char) (((data[i]) & 0xF) + ((int) 'a')));
        }
        return buffer.toString();
    }

    /**
     * Converts a String produced by {@link #encodeBytes(byte[])} back into a byte[]
     */
    public static byte[] decodeBytes(String encodeData) {

        // An odd-length input would make charAt(i + 1) throw on the last pair.
        byte[] data = new byte[encodeData.length() / 2];

        for (int i = 0; i < encodeData.length(); i += 2) {
            data[i / 2] = (byte) ((((int) encodeData.charAt(i)) - ((int) 'a')) << 4);
            // Adding the low nibble fills the zero low bits left by the shift, so there is no
            // carry into the high nibble.
            data[i / 2] += (byte) (((int) encodeData.charAt(i + 1)) - ((int) 'a'));
        }

        return data;
    }

    /**
     * Converts a String into a Java Object
     *
     * @throws IOException
     */
    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        // Null and "" both give null, mirroring serialize, which turns null into "".
        if (str == null || str.length() == 0) return null;

        byte[] bytes = ObjectSerializer.decodeBytes(str);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        return objectInputStream.readObject();

    }

    /**
     * Converts a Object into a String
     *
     * @throws IOException
     */
    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) return "";

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

        objectOutputStream.writeObject(obj);
        // Closing flushes the buffered object data; toByteArray before this could return
        // incomplete bytes.
        objectOutputStream.close();

        byte[] bytes = byteArrayOutputStream.toByteArray();

        return ObjectSerializer.encodeBytes(bytes);
    }
}
