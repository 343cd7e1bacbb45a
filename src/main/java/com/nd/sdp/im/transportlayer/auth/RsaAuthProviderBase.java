/*
 * Adds RSA-protected login tokens and splits incoming packets into plain and encrypted ones.
 * rsaEncrypt turns the auth JSON, including the authKey that the subclass manages, into a Base64
 * RSA ciphertext. decodePacket sends operations 3 and 4 straight to createPacket and every other
 * operation to the subclass's decryptPacket.
 */
package com.nd.sdp.im.transportlayer.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.sdp.im.transportlayer.Utils.RsaEncryptor;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.packet.Packet;
import com.nd.sdp.imapp.fix.Hack;

public abstract class RsaAuthProviderBase extends AuthProviderBase {

    /**
     * Shared with subclasses. It is set when a token is built and then used as the symmetric key
     * for later packets; it stays empty until then.
     */
    protected String authKey = "";

    public RsaAuthProviderBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // operations 3 and 4 are not encrypted
    @Override
    public Packet decodePacket(final byte opCode, final byte[] buffer, int contentLen) {
        if (opCode == 4
                || opCode == 3) {
            return createPacket(opCode, buffer, contentLen);
        }
        return decryptPacket(opCode, buffer, contentLen);
    }


    protected String rsaEncrypt(final String t, final String n, final String m) {
        String encStr = null;
        String payload = buildAuthJson(t,n,m);
        if(!TextUtils.isEmpty(payload)){
            TransportLogUtils.E("auth_data Len:"+payload.length());
            byte[] srcBytes = payload.getBytes();
            try {
                RsaEncryptor rsa = new RsaEncryptor();
                rsa.setPublicKey(
                        "17747319073748278038228452776156764363734405802427283158450573490381164392095072292686441658505339313274212766977200892727857365665431073858677128780520887340157521766800307347604204862343147718633963499564113692000983117269707756741013615930374523821030668638064506847852678872936092649693541802378463178463052716465047199897105475057867238387940961731176146598737910052566900096724769300346538332505574682849325446845118174060845370494824015611086931689854501147583335190409273182966551407619159787993573565877634241223168401989802519086250157381596132275507046112561488202772850560228387667341323845773954734054483", "65537");
                byte[] data = rsa.encrypt(srcBytes);
                // NO_WRAP keeps the token on one line without newline characters.
                encStr = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // Null on an empty payload or any encryption error, which makes createLoginPacket return
        // no packet.
        return encStr;
    }

    protected abstract Packet decryptPacket(final byte opCode, final byte[] buffer, int contentLen);

    protected String buildAuthJson(final String t,final String n,final String m) {
        // Called with accessKey, signature and timestampNonce, this yields
        // {"t":accessKey,"m":signature,"n":timestampNonce,"k":authKey}. Key "m" carries the second
        // argument and key "n" the third.
        return String.format("{\"t\":\"%s\",\"m\":\"%s\",\"n\":\"%s\",\"k\":\"%s\"}",
                t, n, m ,authKey );
    }
}
