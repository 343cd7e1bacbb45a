/*
 * Adapts a DownloadManager request to IRequestDelegate, so code that adds headers can work on
 * download requests. Headers go straight into the wrapped request. Host and path are derived from
 * the URL string kept beside it.
 */
package com.nd.smartcan.core.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.net.URI;

public class RequestDelegateDownloadImpl implements IRequestDelegate {

	private DownloadManager.Request request;

    private String url;

    public RequestDelegateDownloadImpl(DownloadManager.Request request, String url) {
        this.request = request;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getMethod() {
        // Returns a fixed 0; the wrapped request carries no method of its own.
        return 0;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setRequestHead(String name, String value) {
        this.request.addRequestHeader(name, value);
    }

    @Override
    public String getHost() {
    	String host = "";
    	// A URL that URI cannot parse is logged and yields "". A URL without an authority yields
    	// null from getHost.
    	try {
            host = URI.create(this.url).getHost();
        } catch (Exception e) {
            Logger.w(getClass(), e.getMessage() + "");
        }
    	return host;
    }

    @Override
    public String getURI() {
    	String ret;
    	String host = this.getHost();
    	if (host == null || host == "") {
			ret = "";
		} else {
			int index = url.indexOf(host);
			if (index == -1) {
				ret = "";
			} else {
				index += host.length();
				ret = url.substring(index);
			}
		}

        return ret;
    }
}
