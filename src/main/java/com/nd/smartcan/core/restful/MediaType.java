/*
 * Metadata whose identity is its name compared without case, plus two predefined JSON media types.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public class MediaType extends Metadata {

	public static final MediaType APPLICATION_ND_JSON = new MediaType("application/dev.nd+json",
			"ND JavaScript Object Notation document");

	public static final MediaType APPLICATION_JSON = new MediaType("application/json",
			"JavaScript Object Notation document");
	
	public MediaType(String name, String description) {
		super(name, description);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Names are compared ignoring case, so "Application/JSON" equals APPLICATION_JSON;
	 * descriptions are not compared.
	 */
	@Override
	public final boolean equals(Object obj) {
		return (obj instanceof MediaType)
				&& getName().equalsIgnoreCase(((MediaType) obj).getName());
	}

	@Override
	public final int hashCode() {
		// Lowercased with the English locale so the hash agrees with the case-insensitive equals
		// whatever the device locale is.
		String name = getName();
		return (name == null) ? 0 : name.toLowerCase(Locale.ENGLISH)
				.hashCode();
	}
}
