/*
 * Holds a user id, user name and nick name, and a nested converter builds one from JSON with
 * Jackson's streaming parser. toObject walks the top-level object key by key, copies the three
 * known keys through the setters and leaves other keys unused. Input that is empty, is not a JSON
 * object or fails to parse gives null, and the error is logged as a warning under TAG.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.IJsonConverter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class RegisterResult {
	
	public static final class LoginResultConverter implements IJsonConverter{

		public LoginResultConverter() {
			// keeps a reference to Hack for the hotfix framework; never runs
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@SuppressWarnings("unused")
		private Map<String,String> parseJsonMap(String strJson)
		{
			if (strJson == null || strJson.isEmpty())
				return null;
			
			JsonFactory factory = new JsonFactory();
			
			try {
				JsonParser jp = factory.createJsonParser(strJson);
				
				// The first token must open an object; an array or a bare value gives null.
				if (jp.nextToken() != JsonToken.START_OBJECT){
					jp.close();
					return null;
				}
				
				Map<String,String> map = new HashMap<String, String>();
				
				// Each pass reads a field name and then steps onto its value, until the object's
				// closing brace.
				while(jp.nextToken() != JsonToken.END_OBJECT){
					String strKey = jp.getCurrentName();
					jp.nextToken();
					// getText returns the value's text form, so {"a":1} is stored as "a" → "1".
					String strValue = jp.getText();
					
					map.put(strKey, strValue);
				}
				
				jp.close();
					
				return map;
				
			} catch (JsonParseException e) {
				
				Logger.w(TAG, e.getMessage());
				
				return null;
			} catch (IOException e) {
				Logger.w(TAG, e.getMessage());
				
				return null;
			}
		}
		
		@Override
		public String toJson(Object obj) {
			return null;
		}

		@Override
		public Object toObject(String strJson) {
			// Null or empty input returns null before any parser is created.
			if (strJson == null || strJson.isEmpty())
				return null;
			
			JsonFactory factory = new JsonFactory();
			
			try {
				JsonParser jp = factory.createJsonParser(strJson);
				
				if (jp.nextToken() != JsonToken.START_OBJECT){
					jp.close();
					return null;
				}
				
				RegisterResult user = new RegisterResult();
				
				while(jp.nextToken() != JsonToken.END_OBJECT){
					String strKey = jp.getCurrentName();
					jp.nextToken();
					// Keys are matched exactly and case-sensitively; {"user_id":7,"user_name":"a"}
					// gives user id 7, user name "a" and a null nick name.
					if (strKey.equals("user_id"))
					{
						// getLongValue throws JsonParseException for a non-numeric or out-of-range
						// user_id, so the whole result becomes null.
						user.setUserId(jp.getLongValue());	
					}else if (strKey.equals("user_name"))
					{
						user.setUserName(jp.getText());
					}else if (strKey.equals("nick_name"))
					{
						user.setNickName(jp.getText());
					}
				}
				
				jp.close();
					
				// Absent keys keep their defaults, so "{}" yields user id 0 and null names.
				return user;
			
			} catch (JsonParseException e) {
				
				Logger.w(TAG, e.getMessage());
				
				return null;
			} catch (IOException e) {
				Logger.w(TAG, e.getMessage());
				
				return null;
			}
		}
	}

	/**
	 * Log tag shared by the converter's warnings.
	 */
	private static final String TAG = "RegisterResult";
	
	private long mlUserID;
	
	private String mstrNickName;
	private String mstrUserName;

	public RegisterResult() {
		// keeps a reference to Hack for the hotfix framework; never runs
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getNickName() {
		return this.mstrNickName;
	}
	
	public long getUserId() {
		return this.mlUserID;
	}
	
	public String getUserName() {
		return this.mstrUserName;
	}
	
	public void setNickName(String nickName) {
		this.mstrNickName = nickName;
	}
	
	public void setUserId(long userId) {
		this.mlUserID = userId;
	}
	
	public void setUserName(String userName) {
		this.mstrUserName = userName;
	}
}
