package com.nd.smartcan.appfactory.delegate;

/**
 * Holder of the public key (RSA modulus, hex) the APK must be signed with.
 */
public interface IAppCertificate {
    String getPublicKey();
}
