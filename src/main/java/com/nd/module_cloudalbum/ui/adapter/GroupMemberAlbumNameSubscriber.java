/*
 * Receives the User loaded for a member album row and writes the owner name into the holder. The
 * owner name view's tag is expected to hold the row's uid as a Long. The loaded name is shown only
 * when the user's uid matches that tag; otherwise the tag's uid itself is shown, which keeps a
 * recycled holder from showing another row's user.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.Subscriber;

class GroupMemberAlbumNameSubscriber extends Subscriber<User>
{
	final GroupMemberAlbumListAdapter adapter;
	final GroupMemberAlbumListAdapter.AlbumViewHolder holder;

	GroupMemberAlbumNameSubscriber(GroupMemberAlbumListAdapter adapter, GroupMemberAlbumListAdapter.AlbumViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public void bindUser(User user)
	{
		// Example: with tag 1001L, a user with uid 1001 and an empty nickname displays "1001"; a
		// user with uid 2002 against the same tag also displays "1001", taken from the tag.
		if (user != null && holder.ownerNameView.getTag() instanceof Long && user.getUid() == (Long) holder.ownerNameView.getTag())
		{
			String displayName = user.getNickName();
			if (TextUtils.isEmpty(displayName))
			{
				displayName = String.valueOf(user.getUid());
			}

			if (TextUtils.isEmpty(displayName))
			{
				displayName = String.valueOf(holder.ownerNameView.getTag());
			}

			holder.ownerNameView.setText(displayName);
		}
		else
		{

			holder.ownerNameView.setText(String.valueOf(holder.ownerNameView.getTag()));
		}
	}

	@Override
	public void onCompleted()
	{

	}

	@Override
	public void onError(Throwable e)
	{
		// On a failed lookup the raw uid from the tag stays visible instead of a blank name.
		Log.e("Robin", "GroupAlbumDisplayAdapter :: dispatchViewFromUC", e);

		holder.ownerNameView.setText(String.valueOf(holder.ownerNameView.getTag()));
	}

	@Override
	public void onNext(User user)
	{
		bindUser(user);
	}
}
