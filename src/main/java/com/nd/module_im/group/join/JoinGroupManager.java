/*
 * Starts a group-join request off the main thread and routes the SDK's result to a handler chosen
 * by result type. join() calls pending() on the callback and runs JoinOnSubscribe on the io
 * scheduler. It then delivers the result to JoinSubscriber on the main thread, which reads this
 * manager's handler map and optional join policy and clears the subscription field when finished.
 * The constructor registers handlers for four result types, and registerHandler can replace or add
 * entries.
 */
package com.nd.module_im.group.join;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.group.join.handler.AcceptedJoinHandler;
import com.nd.module_im.group.join.handler.NextProcessHandler;
import com.nd.module_im.group.join.handler.PendingApproveHandler;
import com.nd.module_im.group.join.handler.RejectedJoinHandler;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinPolicy;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JoinGroupManager {

	/**
	 * Set by join and reset to null by JoinSubscriber when the join completes or fails.
	 */
	Subscription subscription;

	/**
	 * Keyed by result type; JoinSubscriber ignores a result whose type has no entry.
	 */
	Map<GroupJoinResultType, JoinResultHandler> handlers =
			new HashMap<GroupJoinResultType, JoinResultHandler>();

	/**
	 * Optional; applied only to results that arrive without a policy of their own.
	 */
	IJoinPolicy joinPolicy;

	public JoinGroupManager() {
		registerHandler(GroupJoinResultType.GroupJoinAccepted, new AcceptedJoinHandler());
		registerHandler(GroupJoinResultType.GroupJoinRejected, new RejectedJoinHandler());
		registerHandler(GroupJoinResultType.GroupJoinPendingApprove, new PendingApproveHandler());
		registerHandler(GroupJoinResultType.NeedNextProcess, new NextProcessHandler());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void join(@NonNull Context context, long groupId, String groupDomain, @NonNull
	JoinCallback callback) {
		// @NonNull is only an annotation, so nulls are rejected here at runtime.
		if (context == null || callback == null) {
			throw new IllegalArgumentException("contxt or view is null");
		}
		// pending() runs on the calling thread before the async work starts; the matching
		// clearPending() later comes from JoinSubscriber on the main thread.
		callback.pending();
		// The groupDomain argument is passed to JoinOnSubscribe, where it is stored and sent as
		// the join reason.
		subscription = Observable.create(new JoinOnSubscribe(this, groupId, groupDomain))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new JoinSubscriber(this, callback, context, groupId));
	}

	public void registerHandler(GroupJoinResultType type, JoinResultHandler handler) {
		// A second registration for the same type replaces the earlier handler.
		handlers.put(type, handler);
	}

	public void setJoinPolicy(IJoinPolicy joinPolicy) {
		this.joinPolicy = joinPolicy;
	}

	public interface JoinCallback {
		void pending();

		void clearPending();

		void onError(Throwable throwable);

		boolean isFinishAfterJoinSuccess();
	}
}
