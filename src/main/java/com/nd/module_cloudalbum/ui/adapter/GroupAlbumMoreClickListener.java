/*
 * Handles the group album "more" control by calling the adapter's moreClickListener with no
 * arguments, and does nothing when that listener is null.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class GroupAlbumMoreClickListener implements View.OnClickListener
{
	final GroupAlbumDisplayAdapter adapter;

	GroupAlbumMoreClickListener(GroupAlbumDisplayAdapter adapter)
	{
		this.adapter = adapter;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (adapter.moreClickListener != null)
		{
			adapter.moreClickListener.onMoreClick();
		}
	}
}
