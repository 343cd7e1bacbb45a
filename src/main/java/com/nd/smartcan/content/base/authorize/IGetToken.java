/*
 * Declares the token provider contract and the kinds of token it can be asked for; GetToken sends
 * the chosen kind's name to the server.
 */
package com.nd.smartcan.content.base.authorize;

import com.nd.sdp.imapp.fix.Hack;

public interface IGetToken {

	enum TokenType {
		UPLOAD_NORMAL, 
		UPLOAD_DIRECT, 
		VALID, 
		STATUS,
		QUICK, 
		DOWNLOAD_ID, 
		DOWNLOAD_PATH, 
		DOWNLOAD_STATIC, 
		UPDATE, 
		LIST_ID, 
		LIST_PATH, 
		DELETE_ID, 
		DELETE_PATH, 
		READ_ID, 
		READ_PATH;

		TokenType() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	TokenInfo getToken(TokenType tokenType, String path, String id, String params);
	
}
