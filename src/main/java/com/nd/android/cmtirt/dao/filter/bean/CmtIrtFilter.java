/*
 * Holds three integer weights (comment, favor and praise) that Jackson reads and writes under the
 * JSON keys comment_weight, favor_weight and praise_weight. Values come in through the setters or
 * by deserialization, and the class has no getters, so Jackson serializes the annotated private
 * fields directly.
 */
package com.nd.android.cmtirt.dao.filter.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

public class CmtIrtFilter extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("comment_weight")
	private int mCommentWeight;
	
	@JsonProperty("favor_weight")
	private int mFavorWeight;
	
	@JsonProperty("praise_weight")
	private int mPraiseWeight;

	public CmtIrtFilter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("comment_weight")
	public void setCommentWeight(int commentWeight) {
		mCommentWeight = commentWeight;
	}

	@JsonProperty("favor_weight")
	public void setFavorWeight(int favorWeight) {
		mFavorWeight = favorWeight;
	}

	@JsonProperty("praise_weight")
	public void setPraiseWeight(int praiseWeight) {
		mPraiseWeight = praiseWeight;
	}
}
