package com.nd.sdp.im.transportlayer.codec;

import com.nd.sdp.im.transportlayer.auth.AesAuthProvider;
import com.nd.sdp.im.transportlayer.auth.IAuthProvider;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds the codec of the connection. The login packet and every later frame must go through the
 * same instance, since the login hands the server the key the frames are encrypted with.
 */
public class CodecManager {

    private static final CodecManager sInstance = new CodecManager();

    private final IAuthProvider mCodec = new AesAuthProvider();

    public CodecManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CodecManager getInstance() {
        return sInstance;
    }

    public IAuthProvider getCodec() {
        return mCodec;
    }
}
