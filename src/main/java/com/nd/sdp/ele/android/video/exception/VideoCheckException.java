/*
 * Exception for a failed video check, holding a cause message and the response header and body,
 * which its fluent setters fill in. getErrorMessage turns the exception and a Video into an
 * UploadErrorMessage. The error type is always resource-not-found, and the request part comes from
 * getRequestMessage.
 */
package com.nd.sdp.ele.android.video.exception;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

public class VideoCheckException extends Exception {
	/**
	 * Unlike ErrorLogException, these fields start as null, so unset values reach the request
	 * message as null.
	 */
	private String causeMessage;
	private String responseHeader;
	private String responseBody;
	
	public VideoCheckException() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Each setter returns this so the exception can be built in one chain before it is thrown.
	 */
	public VideoCheckException setResponseHeader(String responseHeader) {
		this.responseHeader = responseHeader;
		return this;
	}

	public VideoCheckException setCauseMessage(String causeMessage) {
		this.causeMessage = causeMessage;
		return this;
	}

	public VideoCheckException setResponseBody(String responseBody) {
		this.responseBody = responseBody;
		return this;
	}
	
	public String getResponseHeader() {
		return responseHeader;
	}

	public String getCauseMessage() {
		return causeMessage;
	}

	public String getResponseBody() {
		return responseBody;
	}

	/**
	 * Fills the request with the video URL and the stored header and body; a null video throws a
	 * NullPointerException from here.
	 */
	public RequestMessage getRequestMessage(Video video)
	{
    	RequestMessage requestMessage = new RequestMessage();
    	requestMessage.request = video.getVideoUrl();
    	requestMessage.responseHeader = responseHeader;
    	requestMessage.responseBody = responseBody;
    	
		return requestMessage;
	}
	
	
	/**
	 * Always reports RESOURCE_NOT_FOUND with an empty detail. The object is created before any
	 * builder runs, so if a later step throws, the trace is printed and a partly filled, non-null
	 * message is returned; it is null only if the constructor itself fails.
	 */
	public  UploadErrorMessage getErrorMessage(Context context, Video video)
	{
		UploadErrorMessage uploadErrorMessage = null;

        try
        {
            uploadErrorMessage =  new UploadErrorMessage();
            uploadErrorMessage.errorMessage = MessageBuilder.buildErrorMessage(
                    context,
                    ErrorType.RESOURCE_NOT_FOUND,
                    "");
            uploadErrorMessage.resourceMessage = MessageBuilder.buildResourceMessage(
                    ResourceType.VIDEO,
                    video.getTitle(),
                    video.getVideoId(),
                    video.getVideoUrl()
            );
            uploadErrorMessage.requestMessage = getRequestMessage(video);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }


        return uploadErrorMessage;
	}
}
