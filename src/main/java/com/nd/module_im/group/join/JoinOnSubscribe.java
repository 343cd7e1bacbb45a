/*
 * Makes the blocking joinGroup call for one group when subscribed. It emits the single result and
 * then completes, or passes any exception on as an error.
 */
package com.nd.module_im.group.join;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;

class JoinOnSubscribe implements Observable.OnSubscribe {

	final JoinGroupManager manager;
	final long groupId;
	final String joinReason;

	JoinOnSubscribe(JoinGroupManager manager, long groupId, String joinReason) {
		this.manager = manager;
		this.groupId = groupId;
		this.joinReason = joinReason;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void subscribeJoin(Subscriber subscriber) {
		try {
			// Runs on the subscribing thread; JoinGroupManager subscribes on the io scheduler so
			// this blocking call stays off the main thread.
			GroupJoinResult result = _IMManager.instance.getMyGroups().joinGroup(groupId,
					joinReason);
			subscriber.onNext(result);
			subscriber.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}

	@Override
	public void call(Object subscriber) {
		// The raw OnSubscribe type hands over an Object, so it is cast here.
		subscribeJoin((Subscriber) subscriber);
	}
}
