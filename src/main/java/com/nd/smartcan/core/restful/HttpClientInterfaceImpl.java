/*
 * Adapts ClientResource to IHttpClientInterface: the caller sets a method name and a body,
 * sendRequest dispatches to the matching ClientResource call, and isError reports how the last
 * send ended. The method defaults to GET, and the body is attached only for POST, PUT and PATCH.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

public class HttpClientInterfaceImpl extends ClientResource implements IHttpClientInterface{
	private static final String TAG = "HttpClientInterfaceImpl";
	private String mMethod = "GET";
	private Object mRequestEntity;
	private boolean mHasError = false;

	public HttpClientInterfaceImpl (String strUri){
		super(strUri);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public final String getFinalUrl() {
		return getURI();
	}

	@Override
	public final String getMethodString() {
		return mMethod;
	}

	@Override
	public final String getPostFields() {
		// A null body gives "", a String is returned as is, and any other object goes through
		// JsonConverter, with "" when conversion fails.
		if(mRequestEntity == null){
			return "";
		}
		if(mRequestEntity instanceof String){
			return (String)mRequestEntity;
		}
		JsonConverter conv = new JsonConverter();
		try {
			return conv.toString(mRequestEntity);
		} catch (ResourceException e) {
			LogHandler.w (TAG, "getPostFields() ResourceException " + e.getMessage());
		}
		return "";
	}

	@Override
	public final boolean isError() {
		return mHasError;
	}

	@Override
	public final boolean sendRequest() {
		// Reset so a failure from an earlier send does not carry into this one.
		mHasError = false;
		try {
			// Names are matched case-sensitively, so "get" or any unknown name sets the error flag
			// without sending anything.
			if(mMethod.equals("GET")){
				get();
			}
			else if(mMethod.equals("POST")){
				addField(mRequestEntity);
				post();
			}
			else if(mMethod.equals("PUT")){
				addField(mRequestEntity);
				put();
			}
			else if(mMethod.equals("DELETE")){
				delete();
			}
			else if(mMethod.equals("PATCH")){
				addField(mRequestEntity);
				patch();
			}
			else{
				mHasError = true;
			}
		} catch (ResourceException e) {
			mHasError = true;
		}
		return !mHasError;
	}

	@Override
	public final void setMethod(String strMethod) {
		mMethod = strMethod;
	}

	public final void setPostFields(Object object) {
		mRequestEntity = object;
	}
}
