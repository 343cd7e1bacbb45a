/*
 * Holds the ids of users that a given microblog user and they both follow, mapped by Jackson to
 * and from the JSON key idol_uids; the field, getter and setter all carry that same key.
 */
package com.nd.android.weibo.dao.relation.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 互相关注的特定微博用户的id列表
 */
public class MicroblogFriendUids extends MicroblogBaseType
{
	private static final long serialVersionUID = 6407723358123770253L;
	/**
	 * 互相关注的特定微博用户的id列表
	 */
	@JsonProperty("idol_uids")
	private List<Long> mIdolUids;

	public MicroblogFriendUids() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonProperty("idol_uids")
	public List<Long> getIdolUids() {
		return mIdolUids;
	}

	@JsonProperty("idol_uids")
	public void setIdolUids(List<Long> idolUids) {
		this.mIdolUids = idolUids;
	}
}
