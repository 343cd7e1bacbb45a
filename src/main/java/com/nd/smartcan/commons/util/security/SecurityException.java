/*
 * Checked exception thrown by the AES, DES and RSA helpers; inside this package it shadows
 * java.lang.SecurityException.
 */
package com.nd.smartcan.commons.util.security;

import com.nd.sdp.imapp.fix.Hack;

public class SecurityException extends Exception {

	private static final long serialVersionUID = 1L;

	public SecurityException(String string) {
		super(string);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
