package com.nd.hy.android.frame;

import com.nd.sdp.imapp.fix.Hack;

import java.security.GeneralSecurityException;

/**
 * Opens the RSA-wrapped "projectId:clientId:appKey" package key. This build carries no private
 * key for it, so every call refuses: the key stays sealed and the caller keeps its old values.
 */
public class RSAUtil {

    public RSAUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String decrypt(String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("no private key to open the package key");
    }
}
