/*
 * Jackson model of a content service token; unknown JSON keys are ignored.
 */
package com.nd.smartcan.content.base.authorize;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/** A content service token, as handed out by {@link IGetToken}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenInfo {

	@JsonProperty("token")
	public String token;

	@JsonProperty("policy")
	public String policy;

	/**
	 * Kept as the raw server string, not parsed as a date.
	 */
	@JsonProperty("date_time")
	public String dateTime;

	@JsonProperty("expire_at")
	public String expireAt;

	public TokenInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
