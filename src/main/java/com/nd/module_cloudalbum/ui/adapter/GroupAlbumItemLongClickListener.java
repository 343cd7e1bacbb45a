/*
 * Handles a long press on a group album row by forwarding it to
 * coverClickListener.onItemLongClick, but only while the adapter's longClickEnabled flag is set.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class GroupAlbumItemLongClickListener implements View.OnLongClickListener
{
	final GroupAlbumDisplayAdapter adapter;
	final RecyclerView.ViewHolder holder;

	final int position;

	GroupAlbumItemLongClickListener(GroupAlbumDisplayAdapter adapter, RecyclerView.ViewHolder holder, int position)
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
	public boolean onLongClick(View v)
	{

		if (adapter.longClickEnabled)
		{

			adapter.coverClickListener.onItemLongClick(holder.itemView, position);
		}
		// True is returned even when the flag is off, so the long press is always consumed and no
		// click follows it.
		return true;
	}
}
