/*
 * Holds one name and one value, both strings, set once in the constructor and never checked, so
 * either may be null.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

public class NameValuePair
{
	private String mName;
	private String mValue;
	
	public NameValuePair (String name, String value){
		mName = name;
		mValue = value;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public final String getName(){
		return mName;
	}
	
	public final String getValue(){
		return mValue;
	}
}
