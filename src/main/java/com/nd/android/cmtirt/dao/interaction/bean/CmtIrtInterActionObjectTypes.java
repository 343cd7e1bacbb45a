/*
 * Wraps a list of object-type strings that Jackson writes under the object_types key.
 * CmtIrtInterActionDao sends an instance as the POST body of both its by-me and to-me list
 * queries.
 */
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 评论/点赞资源参数，用于查询by me的评论赞的Bean
 */
public class CmtIrtInterActionObjectTypes extends CmtIrtBaseType {
	private static final long serialVersionUID = 5607117804420986093L;
	
	@JsonProperty("object_types")
	private List<String> mObjectTypes;

	public CmtIrtInterActionObjectTypes() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("object_types")
	public void setObjectTypes(List<String> objectTypes) {
		mObjectTypes = objectTypes;
	}
}
