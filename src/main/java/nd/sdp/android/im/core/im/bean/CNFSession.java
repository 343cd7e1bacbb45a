/*
 * Holds a file-transfer session parsed from JSON by Jackson, exposing path and session through
 * ISession; unknown JSON fields are ignored.
 */
package nd.sdp.android.im.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CNFSession implements ISession {

	/**
	 * Read from JSON but not exposed through ISession; callers read the public field.
	 */
	@JsonProperty("expire_at")
	public long expire_at;

	@JsonProperty("path")
	public String path;

	@JsonProperty("session")
	public String session;

	public CNFSession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getPath() {
		return this.path;
	}

	@Override
	public String getSession() {
		return this.session;
	}
}
