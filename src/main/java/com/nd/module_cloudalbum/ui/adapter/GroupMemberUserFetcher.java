/*
 * Resolves a member's User from UCManager by uid as an Rx source. The result, null included, goes
 * to onNext, and an exception goes to onError. onCompleted is sent last either way.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class GroupMemberUserFetcher implements Observable.OnSubscribe<User>
{
	final long uid;
	final GroupMemberListAdapter adapter;

	GroupMemberUserFetcher(GroupMemberListAdapter adapter, long uid)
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
