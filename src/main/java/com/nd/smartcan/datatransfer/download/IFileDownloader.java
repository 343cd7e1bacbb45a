/*
 * Contract for fetching a remote file as a ContentLengthInputStream, plus a Scheme enum that
 * classifies URIs by prefix.
 */
package com.nd.smartcan.datatransfer.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;

import java.util.Locale;
import java.util.Map;

/** Downloader which provides the input stream of a remote file. */
public interface IFileDownloader {

	public ContentLengthInputStream getStream(String downloadUrl, Object option,
			Map<String, Object> headerMap) throws Exception;

	/** Scheme (protocol) of URI */
	enum Scheme {

		HTTP("http"), HTTPS("https"), UNKNOWN("");

		String scheme;
		String uriPrefix;

		Scheme(String scheme) {
			this.scheme = scheme;
			uriPrefix = scheme + "://";
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/** Defines scheme of incoming URI */
		public static Scheme ofUri(String uri) {
			// A null URI gives UNKNOWN.
			if (uri != null) {
				// values() order is HTTP, HTTPS, UNKNOWN. UNKNOWN's prefix is "://", so most URIs
				// that match neither web scheme fall through to the final return.
				for (Scheme s : values()) {
					if (s.belongsTo(uri)) {
						return s;
					}
				}
			}
			return UNKNOWN;
		}

		private boolean belongsTo(String uri) {
			return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
		}

		public String wrap(String path) {
			return uriPrefix + path;
		}
	}

}
