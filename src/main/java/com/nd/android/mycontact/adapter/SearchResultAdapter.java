/*
 * Lists organisation nodes found by a search, one label and checkbox per row. The adapter owns its
 * list, refilled by setNodes or extended by addNodes; neither notifies the list, so callers must
 * call notifyDataSetChanged. Each row's checkbox state is asked of the hosting context, and a row
 * tap goes through SearchItemClickListener to selectListener.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.checkstate.CheckState;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;

import java.util.LinkedList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	private Context context;
	private List<OrgNode> nodes;
	/**
	 * Package-visible so SearchItemClickListener can read it; while null, row taps do nothing.
	 */
	SearchSelectListener selectListener;
	/**
	 * One listener is shared by every row; it tells rows apart by their tags.
	 */
	private View.OnClickListener clickListener = new SearchItemClickListener(this);
	
	public OrgNode getNodeAt(int position) {
		return nodes.get(position);
	}
	public SearchResultAdapter(Context context){
		this.context = context;
		this.nodes = new LinkedList<OrgNode>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setOnSearchSelectListener(SearchSelectListener selectListener) {
		this.selectListener = selectListener;
	}
	
	public void setNodes(List<OrgNode> nodes){
		// The given list is copied into the owned list, and null just empties it, so nodes is
		// never null after construction.
		this.nodes.clear();
		if (nodes != null) {
			this.nodes.addAll(nodes);
		}
	}
	
	public void addNodes(List<OrgNode> nodes) {
		if (nodes != null) {
			this.nodes.addAll(nodes);
		}
	}

	@Override
	public int getCount() {
		if (nodes == null) {
			return 0;
		} else {
			return nodes.size();
		}
	}

	@Override
	public Object getItem(int index) {
		return getNodeAt(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class SearchViewHolder {
		public TextView label;
		public CheckBox checkBox;

		SearchViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder;
		if (convertView == null) {
			holder = new SearchViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sel_nodes_srch_list_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.label);
			holder.checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.cb_sel);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		OrgNode node = nodes.get(position);
		// Checkbox state is set only when the context implements SearchNodeStateChecker; any state
		// but check shows unchecked, and the box stays enabled either way.
		if (context instanceof SearchNodeStateChecker){
			SearchNodeStateChecker searchNodeStateChecker = (SearchNodeStateChecker) context;
			CheckState checkState = searchNodeStateChecker.checkNodeState(node.getNodeId());
			switch (checkState) {
				case check:
					holder.checkBox.setEnabled(true);
					holder.checkBox.setChecked(true);
					break;
				default:
					holder.checkBox.setEnabled(true);
					holder.checkBox.setChecked(false);
					break;
			}
		}
		holder.label.setText(node.getNodeName());
		// This node tag is what SearchItemClickListener reads to build its select request.
		holder.label.setTag(node);
		convertView.setOnClickListener(clickListener);
		return convertView;
	}
	
	public interface SearchSelectListener {
		void onSearchSelect(long nodeId, String nodeName, OrgNode node, boolean check);
	}

	public interface SearchNodeStateChecker {
		CheckState checkNodeState(long nodeId);
	}
}
