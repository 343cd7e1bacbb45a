/*
 * Click handler for an album row that passes the row's item view and the position captured when
 * the listener was built to the adapter's onItemLongClickListener callback.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class AlbumItemClickListener implements View.OnClickListener
{
	final AlbumAdapter adapter;
	final RecyclerView.ViewHolder holder;

	final int position;

	AlbumItemClickListener(AlbumAdapter adapter, RecyclerView.ViewHolder holder, int position)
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
		// The position is fixed at construction, so it is the index the row had when this listener
		// was attached, not where the row may sit now.
		adapter.onItemLongClickListener.onItemLongClick(holder.itemView, position);
	}
}
