/*
 * Writes a group member's name into its row once the User lookup finishes. The name view's tag is
 * expected to carry the row's uid as a Long, and the loaded user is used only if its uid equals
 * that tag. A null user, a non-Long tag or a different uid shows the tag value instead, so a
 * recycled holder never takes another member's name.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.Subscriber;

class GroupMemberNameSubscriber extends Subscriber<User>
{
	final GroupMemberListAdapter adapter;
	final GroupMemberListAdapter.ViewHolder holder;

	GroupMemberNameSubscriber(GroupMemberListAdapter adapter, GroupMemberListAdapter.ViewHolder holder)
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
		if (user != null && holder.nameView.getTag() instanceof Long && user.getUid() == (Long) holder.nameView.getTag())
		{
			String displayName = user.getNickName();
			// Fallback order is the nickname first, then the user's uid as text.
			if (TextUtils.isEmpty(displayName))
			{
				displayName = String.valueOf(user.getUid());
			}

			if (TextUtils.isEmpty(displayName))
			{
				displayName = String.valueOf(holder.nameView.getTag());
			}

			holder.nameView.setText(displayName);
		}
		else
		{

			holder.nameView.setText(String.valueOf(holder.nameView.getTag()));
		}
	}

	@Override
	public void onCompleted()
	{

	}

	@Override
	public void onError(Throwable e)
	{
		Log.e("Robin", "ClassAlbumDisplayAdapter :: dispatchViewFromUC", e);

		holder.nameView.setText(String.valueOf(holder.nameView.getTag()));
	}

	@Override
	public void onNext(User user)
	{
		bindUser(user);
	}
}
