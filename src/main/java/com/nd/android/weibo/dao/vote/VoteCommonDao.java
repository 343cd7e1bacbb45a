/*
 * Creates votes, casts votes and looks up vote info through POST requests. Each call first stores
 * its full URL in the shared url field, with virtual-org values added by VirtualOrgHelper, then
 * posts. The nested classes are the JSON bodies that are sent and received.
 */
package com.nd.android.weibo.dao.vote;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class VoteCommonDao extends RestDao<VoteInfo> {

	/**
	 * Request body. doVote fills only itemIds ("it_ids") and getVoteResInfoByIds only voteIds
	 * ("object_ids"); the other list is left null.
	 */
	static class Ids {
		@JsonProperty("object_ids")
		public List<String> voteIds;

		@JsonProperty("it_ids")
		public List<String> itemIds;

		Ids() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Response wrapper for doVote; only its "items" list reaches the caller.
	 */
	static class VoteResItems {
		@JsonProperty("items")
		public List<VoteResult> items;

		public VoteResItems() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Response wrapper for getVoteResInfoByIds; count is parsed but not returned.
	 */
	static class Item {
		@JsonProperty("count")
		public int count;

		@JsonProperty("items")
		public List<VoteResInfo> items;

		public Item() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Holds the URL of the latest call, which getResourceUri returns; it is null until a method
	 * runs.
	 */
	private String url;

	public VoteCommonDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public VoteInfo createVote(VoteInfo voteInfo, long owner_type, long owner_id) throws DaoException {

		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes", owner_type, owner_id);
		return post(url, voteInfo, null, VoteInfo.class);
	}

	public List<VoteResult> doVote(String voteid, List<String> selItems, long owner_type, long owner_id) throws DaoException {

		// voteid is joined as plain text: "v1" gives "${MicroBlogUrl}votes/v1", and a null id
		// gives ".../votes/null".
		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes/" + voteid, owner_type, owner_id);
		Ids ids = new Ids();
		ids.itemIds = selItems;
		VoteResItems voteResults = post(url, ids, null, VoteResItems.class);
		// A null response gives null to the caller, not an empty list.
		return voteResults != null ? voteResults.items : null ;

	}


	@Override
	protected String getResourceUri() {
		return url;
	}

	public List<VoteResInfo> getVoteResInfoByIds(List<String> voteIds, long owner_type, long owner_id) throws DaoException {
		url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}votes/infos", owner_type, owner_id);
		Ids ids = new Ids();
		ids.voteIds = new ArrayList<>();
		ids.voteIds = voteIds;
		Item item = post(url, ids, null, Item.class);
		return item != null ? item.items : null;
	}
}
