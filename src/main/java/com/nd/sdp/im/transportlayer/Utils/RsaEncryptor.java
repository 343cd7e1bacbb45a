/*
 * Encrypts byte arrays with an RSA public key built from a decimal modulus and exponent, using
 * PKCS#1 v1.5 padding. setPublicKey must be called before the first encrypt, because the cipher is
 * created and set up on that first call and then reused.
 */
package com.nd.sdp.im.transportlayer.Utils;

import com.nd.sdp.imapp.fix.Hack;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
	private Cipher cipher;
	private int keyByteLength;

	private Key publicKey;

	public RsaEncryptor() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void initCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		// The cipher is set up only once; after that, setPublicKey no longer changes the key it
		// uses.
		if (null == this.cipher) {
			this.cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			this.cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		}
	}

	public void setPublicKey(String otherModulus, String otherExponent)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		KeyFactory kf = KeyFactory.getInstance("RSA");
		// Both strings must be base-10 digits, or BigInteger throws NumberFormatException.
		BigInteger modulus = new BigInteger(otherModulus);
		// Bits divided by 8, e.g. a 2048-bit modulus gives 256.
		keyByteLength = (modulus.bitLength() >> 3);
		BigInteger exponent = new BigInteger(otherExponent);
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
		publicKey = kf.generatePublic(keySpec);
	}
	
	public byte[] encrypt(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		this.initCipher();
		// PKCS#1 v1.5 padding limits input to the key size minus 11 bytes, e.g. 245 bytes for a
		// 2048-bit key; longer input throws IllegalBlockSizeException.
		return this.cipher.doFinal(data);
	}
}
