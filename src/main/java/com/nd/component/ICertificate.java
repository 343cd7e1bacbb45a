package com.nd.component;

/**
 * Holds the app's signing public key (hex RSA modulus), registered through MainComManager.setICertificate.
 */
public interface ICertificate {
	String getPublicKey();
}
