/*
 * Forwards a tap on a group album cover to the adapter's coverClickListener as onItemClick,
 * passing the holder's item view and the position captured when the listener was created.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class GroupAlbumCoverClickListener implements View.OnClickListener
{
	final GroupAlbumDisplayAdapter adapter;
	final RecyclerView.ViewHolder holder;
	final int position;

	GroupAlbumCoverClickListener(GroupAlbumDisplayAdapter adapter, RecyclerView.ViewHolder holder, int position)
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
		// coverClickListener is used without a null check, so it has to be set before any cover
		// can be tapped.
		adapter.coverClickListener.onItemClick(holder.itemView, position);
	}
}
