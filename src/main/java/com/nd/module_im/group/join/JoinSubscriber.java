/*
 * Receives the join result on the main thread and dispatches it to the handler registered for its
 * type. Whether the join completed or failed, it then clears the manager's subscription and the
 * callback's pending state.
 */
package com.nd.module_im.group.join;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Subscriber;

class JoinSubscriber extends Subscriber {

	final JoinGroupManager manager;
	final JoinGroupManager.JoinCallback callback;
	final Context context;
	final long groupId;

	JoinSubscriber(JoinGroupManager manager, JoinGroupManager.JoinCallback callback, Context
			context, long groupId) {
		this.manager = manager;
		this.callback = callback;
		this.context = context;
		this.groupId = groupId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void handleResult(GroupJoinResult result) {
		// With no handler for the type the result is dropped silently, though onCompleted still
		// clears the pending state afterwards.
		JoinResultHandler handler = manager.handlers.get(result.getType());
		if (handler != null) {
			// A policy already on the result wins; the manager's policy only fills the gap.
			if (result.getPolicy() == null && manager.joinPolicy != null) {
				result.setPolicy(manager.joinPolicy);
			}
			handler.handle(context, result, groupId, callback);
		}
	}

	@Override
	public void onCompleted() {
		manager.subscription = null;
		callback.clearPending();
	}

	@Override
	public void onError(Throwable throwable) {
		// Both clears run before the error is reported, so the callback's onError sees the pending
		// state already cleared.
		manager.subscription = null;
		callback.clearPending();
		callback.onError(throwable);
	}

	@Override
	public void onNext(Object object) {
		handleResult((GroupJoinResult) object);
	}
}
