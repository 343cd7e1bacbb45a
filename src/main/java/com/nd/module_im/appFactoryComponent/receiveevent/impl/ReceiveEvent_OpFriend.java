/*
 * Runs friend operations requested by event: operate 0 checks whether uid is a local friend, 1
 * adds it and 2 deletes it. onRecieveEvent starts the work on the main thread and returns null at
 * once, so each outcome is reported only through IMComponent.notifyFriendOpResult. That call
 * carries the op code and 1 for success or existence, 0 otherwise. After a successful add,
 * delayPostResult waits on an io thread for the friend to show up locally before posting success
 * on the main thread.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.friend.action.FriendAdder;
import com.nd.module_im.friend.action.FriendDeleter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于查询是好友关系，添加好友，删除好友
 *
 */
public class ReceiveEvent_OpFriend extends ReceiveEvent_Base {

	private static final String KEY_UID = "uid"; //uid
	private static final String KEY_OP = "operate"; //操作,0检查是否是好友，1添加好友，2删除好友
	private static final String KEY_NAME = "username"; //用户名
	
	
	private static final String EVENT_IM_OP_FRIEND = "im_event_operate_friend_request";
	private static final String HANDLE_OP_FRIEND = "opFriend";
	
	public ReceiveEvent_OpFriend() {
		super(EVENT_IM_OP_FRIEND, HANDLE_OP_FRIEND, true);
	}

	/**
	 * Failure and cancel both report (1, 0) right away, while success is deferred to
	 * delayPostResult.
	 */
	private void addFriend(final Context context, final String uid, final String name) {
		FriendAdder.AddFriendCallback cb = new FriendAdder.AddFriendCallback() {
			
			@Override
			public void onSuccess() {
				delayPostResult(context, uid);
			}
			
			@Override
			public void onFaild(Exception e) {
				IMComponent.notifyFriendOpResult(context, 1, 0);
			}
			
			@Override
			public void onCancel() {
				IMComponent.notifyFriendOpResult(context, 1, 0);
			}
		};
		FriendAdder.addFriendAfterCheck(context, uid, name, cb);
	}
	
	private void checkFriend(Context context, String uid) {
		boolean exist = false;
		// Only the local friend list is consulted; no server query is made.
		if (_IMManager.instance.getMyFriends().getFriendLocal(uid) != null) {
			exist = true;
		}
		IMComponent.notifyFriendOpResult(context, 0, exist ? 1 : 0);
	}
	
	final void delayPostResult(final Context context, final String uid) {
		Observable.create(new Observable.OnSubscribe<Object>() {

			@Override
			public void call(Subscriber<? super Object> subscriber) {
				// Polls up to 6 times at 500 ms, about 3 seconds at most, and stops early once the
				// friend is stored locally. One item is emitted either way, so success is reported
				// even if the friend never appears.
				for (int i = 0; i < 6; i++) {
					try {
						Thread.sleep(500);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (_IMManager.instance.getMyFriends().getFriendLocal(uid) != null) {
						break;
					}
				}
				subscriber.onNext(null);
			}
			
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<Object>() {

			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				
			}

			@Override
			public void onNext(Object value) {
				IMComponent.notifyFriendOpResult(context, 1, 1);
			}
			
		});
	}
	
	private void deleteFriend(final Context context, String uid, String name) {
		FriendDeleter.DeleteFriendCallback callBack = new FriendDeleter.DeleteFriendCallback() {
			
			@Override
			public void onSuccess() {
				IMComponent.notifyFriendOpResult(context, 2, 1);
			}
			
			@Override
			public void onFaild(Exception e) {
				IMComponent.notifyFriendOpResult(context, 2, 0);
			}
			
			@Override
			public void onCancel() {
				IMComponent.notifyFriendOpResult(context, 2, 0);
			}
		};
		FriendDeleter.deleteFriendWithName(context, uid, name, callBack);
	}

	/**
	 * Both operate and uid must be present and uid non-empty, or the request is dropped with only
	 * a log; username may be missing and is then passed on as null.
	 */
	final void opFriend(final Context context, MapScriptable param) {
		if (!param.containsKey(KEY_OP)) {
			Logger.e("ReceiveEvent_CheckFriend", "has no uri");
			return;
		}
		if (!param.containsKey(KEY_UID)) {
			Logger.e("ReceiveEvent_CheckFriend", "has no uri");
			return;
		}
		final String uid = (String)param.get(KEY_UID);
		if (TextUtils.isEmpty(uid)) {
			Logger.e("ReceiveEvent_CheckFriend", "uri is empty");
			return;
		}
		String name = (String)param.get(KEY_NAME);
		// The value must be an Integer, or this cast throws; an unknown code such as 3 reaches the
		// default branch and is only logged.
		int op = (Integer)param.get(KEY_OP);
		switch (op) {
		case 0:
			checkFriend(context, uid);
			break;
		case 1:
			addFriend(context, uid, name);
			break;
		case 2:
			deleteFriend(context, uid, name);
			break;
		default:
			Logger.e("ReceiveEvent_CheckFriend", "unknow op " + op);
			break;
		}
	}
	
	@Override
	public MapScriptable onRecieveEvent(final Context context,
			final MapScriptable param) {
		// opFriend runs on the main thread, and the null return means results arrive only via
		// notifyFriendOpResult.
		Observable.create(new Observable.OnSubscribe<Object>() {
			
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				opFriend(context, param);
			}
		})
		.subscribeOn(AndroidSchedulers.mainThread())
		.subscribe();
		return null;
	}

}
