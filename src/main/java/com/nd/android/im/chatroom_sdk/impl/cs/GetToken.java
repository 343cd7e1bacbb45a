/*
 * Fetches a content-service token: getToken copies its four arguments into a GetTokenRequest,
 * posts it through a new GetUploadTokenDao and returns the TokenInfo it gets back.
 */
package com.nd.android.im.chatroom_sdk.impl.cs;

import com.nd.android.im.chatroom_sdk.dao.cs.GetUploadTokenDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.fileTransmit.newCS.GetTokenRequest;

public class GetToken implements IGetToken {

	public GetToken() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public TokenInfo getToken(TokenType tokenType, String path,
			String sessionId, String disposition) {
		GetTokenRequest getTokenRequest = new GetTokenRequest();
		getTokenRequest.dentryId = sessionId;
		getTokenRequest.params = disposition;
		getTokenRequest.path = path;
		// The token type travels as its enum constant name, not as an ordinal.
		getTokenRequest.tokenType = tokenType.name();
		
		
		TokenInfo getUploadTokenResultDto = null;
		// A DaoException is printed and swallowed, so a failed post returns null to the caller
		// instead of throwing.
		try {
			getUploadTokenResultDto = new GetUploadTokenDao().post(getTokenRequest);
		} catch (DaoException e) {
			e.printStackTrace();
		}
		
		return getUploadTokenResultDto;
	}

}
