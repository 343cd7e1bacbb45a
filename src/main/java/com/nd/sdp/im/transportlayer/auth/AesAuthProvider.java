/*
 * Encrypts session traffic with AES under a per-login key and frames it for the TCP session.
 * buildToken draws a fresh key into the shared authKey field and then RSA-encrypts the auth JSON
 * that carries it, so encodePacket and decryptPacket rely on a token having been built first. Both
 * return null when the cipher throws.
 */
package com.nd.sdp.im.transportlayer.auth;

import com.nd.sdp.im.transportlayer.Utils.AesCipherUtils;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.tcp.util.SessionLog;

import java.util.UUID;

/**
 * 功能包括：（1）使用AES加密；
 *          （2）组包，tcp需要的格式；
 */
public class AesAuthProvider extends RsaAuthProviderBase {

    public static String TAG = "AesAuthProvider";

    public AesAuthProvider(){
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String buildToken(final String t, final String n, final String m) {
        // A UUID string is 36 characters with hyphens, so the first 32 still contain four hyphens.
        // The key must be set before rsaEncrypt, because buildAuthJson embeds it as "k".
        authKey = UUID.randomUUID().toString().substring(0,32);
        return rsaEncrypt(t, n, m);
    }

    @Override
    protected String buildPayload(final String t, final String n, final String m) {
        // Type 2 adds "encrypt":"2" to the login JSON.
        return buildJson(t, n, m, 2);
    }

    @Override
    public byte[] encodePacket(final int typecode, final byte[] protoBytes) {
        byte[] encryptBytes = null;
        {
            try{
                encryptBytes = AesCipherUtils.encryptBytes(protoBytes,authKey);
            }catch (Exception ex){
                ex.printStackTrace();
                return null;
            }

        }
        PacketWriter dispatcher = new PacketWriter();
        dispatcher.writeMessage(typecode,encryptBytes);
        return dispatcher.getBuffer();
    }

    @Override
    protected Packet decryptPacket(final byte opCode, final byte[] buffer, int contentLen) {
        long startTime = java.lang.System.currentTimeMillis();
        byte[] data = null;
        {
            try{
               data = AesCipherUtils.decryptBytes(buffer, 0, contentLen,authKey);
            }catch (Exception ex){
                ex.printStackTrace();
                return null;
            }
        }

        Packet result = new Packet();
        result.setType(opCode);
        // Index holds the length of the decrypted data, not contentLen.
        result.setIndex(data.length);
        result.setPayload(data);

        SessionLog.log(TAG,"Decrypt Cost:"+(java.lang.System.currentTimeMillis()-startTime));

        return result;
    }
}
