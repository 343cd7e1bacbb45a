/*
 * Forwards a tap on a group member row to the adapter's listener. It passes the holder, its
 * bind-time position, and whatever object is stored on the item view under the
 * cloudalbum_view_tag_key_classmate tag.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.module_cloudalbum.R;
import com.nd.sdp.imapp.fix.Hack;

class GroupMemberClickListener implements View.OnClickListener
{
	final GroupMemberListAdapter adapter;
	final GroupMemberListAdapter.ViewHolder holder;

	final int position;

	GroupMemberClickListener(GroupMemberListAdapter adapter, GroupMemberListAdapter.ViewHolder holder, int position)
	{
		this.adapter = adapter;
		this.holder = holder;

		this.position = position;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Taps are ignored while no listener is set.
		if (adapter.listener != null)
			adapter.listener.onMemberClick(holder, position, holder.itemView.getTag(R.id.cloudalbum_view_tag_key_classmate));
	}
}
