/*
 * Loads a User by uid through UCManager as an Rx source and emits it, ending with onCompleted on
 * every path.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class GroupMemberAlbumUserFetcher implements Observable.OnSubscribe<User>
{
	final long uid;
	final GroupMemberAlbumListAdapter adapter;

	GroupMemberAlbumUserFetcher(GroupMemberAlbumListAdapter adapter, long uid)
	{
		this.adapter = adapter;
		this.uid = uid;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super User> subscriber)
	{
		try
		{
			User user = UCManager.getInstance().getUserById(uid, null);
			// A null user is still emitted; the name subscriber treats it as a mismatch and falls
			// back to showing the uid.
			subscriber.onNext(user);
		}
		catch (Exception e)
		{
			subscriber.onError(e);
		}
		finally
		{
			subscriber.onCompleted();
		}
	}
}
