/*
 * A TypedString with a JSON content type; the string is stored as UTF-8 bytes and is not checked
 * to be valid JSON.
 */
package com.nd.android.smartcan.network.mime;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A UTF-8 JSON body.
 */
public class TypedJson extends TypedString {

	public TypedJson(String json) {
		super("application/json; charset=UTF-8", json);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
