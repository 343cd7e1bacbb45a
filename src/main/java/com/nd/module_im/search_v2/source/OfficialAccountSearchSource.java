/*
 * Searches locally stored official accounts, passing key, offset and count straight to
 * MyOfficialAccounts. Each account becomes a PublicNumberSearchItem built from its URI, name,
 * conversation id and MatchType.START, and a null lookup result yields an empty list.
 */
package com.nd.module_im.search_v2.source;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.module_im.search_v2.item.PublicNumberSearchItem;
import com.nd.module_im.search_v2.match.MatchType;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * 公众号的搜索源
 */
public class OfficialAccountSearchSource implements SearchResultGroup<PublicNumberSearchItem> {

	public OfficialAccountSearchSource() {
		// 永不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public List<PublicNumberSearchItem> search(String key, int offset, int count) throws Throwable {
		// Paging is left to the local lookup; unlike the other sources here, offset and count are
		// honoured.
		List<OfficialAccountDetail> accounts = MyOfficialAccounts.INSTANCE.searchLocalOfficialAccount(key, offset, count);
		List<PublicNumberSearchItem> results = new ArrayList<>();
		if (accounts != null) {
			for (OfficialAccountDetail item : accounts) {
				results.add(PublicNumberSearchItem.create(String.valueOf(item.getUri()), item.getPsp_name(), item.getConv_id(), MatchType.START));
			}
		}
		return results;
	}
	
	@Override
	public boolean isOrgSearch() {
		return false;
	}
}
