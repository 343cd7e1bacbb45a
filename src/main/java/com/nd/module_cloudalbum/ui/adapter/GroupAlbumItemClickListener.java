/*
 * Forwards a tap on a group album row to the adapter's itemClickListener, passing the holder's
 * whole item view rather than the tapped child view, plus the bind-time position.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class GroupAlbumItemClickListener implements View.OnClickListener
{
	final GroupAlbumDisplayAdapter adapter;
	final RecyclerView.ViewHolder holder;

	final int position;

	GroupAlbumItemClickListener(GroupAlbumDisplayAdapter adapter, RecyclerView.ViewHolder holder, int position)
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

		// itemClickListener has no null check here, so it must be set on the adapter before any
		// row is tapped.
		adapter.itemClickListener.onItemClick(holder.itemView, position);
	}
};
