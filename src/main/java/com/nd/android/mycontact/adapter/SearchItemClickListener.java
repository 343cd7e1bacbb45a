/*
 * Handles a tap on a search result row by reading the row's holder and node from view tags and
 * sending a select request to the adapter's listener.
 */
package com.nd.android.mycontact.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

class SearchItemClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	SearchItemClickListener(SearchResultAdapter adapter) {
		this.adapter = adapter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public void onClick(View checkBox) {
		if (checkBox.getTag() != null 
				&& checkBox.getTag() instanceof SearchResultAdapter.SearchViewHolder) {
			SearchResultAdapter.SearchViewHolder holder = (SearchResultAdapter.SearchViewHolder) checkBox.getTag();
			if (holder.label.getTag() != null 
					&& holder.label.getTag() instanceof OrgNode){
				OrgNode node = (OrgNode) holder.label.getTag();
				if (adapter.selectListener != null) {
					adapter.selectListener.onSearchSelect(node.getNodeId(), 
							node.getNodeName(), 
							node, 
							!holder.checkBox.isChecked());
				}
			}
		}
	}
}
