/*
 * Links a numeric conference_id to the vconf_id and vconf_uri strings. Values pass through the
 * getters and setters unchanged, with no validation.
 */
package com.nd.filesystem.bean;

import com.nd.sdp.imapp.fix.Hack;

public class BindingBean {
	private long conference_id;
	private String vconf_id;
    private String vconf_uri;
	
	public BindingBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getConference_id() {
		return conference_id;
	}

	public String getVconf_id() {
		return vconf_id;
	}

	public String getVconf_uri() {
		return vconf_uri;
	}

	public void setConference_id(long conference_id) {
		this.conference_id = conference_id;
	}

	public void setVconf_id(String vconf_id) {
		this.vconf_id = vconf_id;
	}

    public void setVconf_uri(String vconf_uri) {
        this.vconf_uri = vconf_uri;
    }
}
