/*
 * Holds one scored entry of a hot list. Jackson fills the object id and a float score straight
 * into the fields from JSON.
 */
package com.nd.android.cmtirt.bean.filter;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtHotInfo extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;
	
	/**
	 * The JSON key is value, so a payload must use that name for objectId to be set.
	 */
	@JsonProperty("value")
	private String objectId;
	
	@JsonProperty("score")
	private float score;
	
	public CmtIrtHotInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getObjectId() {
		return objectId;
	}

	public float getScore() {
		return score;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setScore(float score) {
		this.score = score;
	}

}
