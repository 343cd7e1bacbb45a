/*
 * Forwards a tap on a member album row to the adapter's listener as onItemClick, with the holder's
 * item view and the bind-time position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class GroupMemberAlbumClickListener implements View.OnClickListener
{
	final GroupMemberAlbumListAdapter adapter;
	final RecyclerView.ViewHolder holder;

	final int position;

	GroupMemberAlbumClickListener(GroupMemberAlbumListAdapter adapter, RecyclerView.ViewHolder holder, int position)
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
	public void onClick(View view)
	{
		// The listener is read from the adapter at click time, so replacing it also affects
		// listeners already attached; it must not be null when a row is tapped.
		adapter.listener.onItemClick(holder.itemView, position);
	}
}
