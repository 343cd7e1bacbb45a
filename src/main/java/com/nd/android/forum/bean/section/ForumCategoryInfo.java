/*
 * Describes one node of the forum navigation tree; a node may hold child nodes of the same type,
 * so Jackson builds the whole tree from nested children arrays.
 */
package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 论坛导航对象
 */
public class ForumCategoryInfo extends ForumBaseType {

	private static final long serialVersionUID = 5607117804420986093L;

	public ForumCategoryInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	};

	@JsonProperty("children")
	private ArrayList<ForumCategoryInfo> mChildren;
	/**
	 * The identifier arrives under the JSON key uuid but is read and written through getId and
	 * setId.
	 */
	@JsonProperty("uuid")
	private String mId;
	@JsonProperty("name")
	private String mName;

	public ArrayList<ForumCategoryInfo> getChildren() {
		return mChildren;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public void setChildren(ArrayList<ForumCategoryInfo> mChildren) {
		this.mChildren = mChildren;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

}
