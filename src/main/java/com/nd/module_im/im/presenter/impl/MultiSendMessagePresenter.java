/*
 * Sends one JSON-encoded message to a list of users and groups on an io thread and reports
 * progress, success or failure to the view on the main thread. For each contact, sendMessage
 * builds a fresh message from the parsed JSON and routes it by contact type to a person or group
 * conversation. mSendSub holds the running send and also acts as a busy flag: while it is set,
 * sendMessage returns at once, and the completion and error callbacks clear it.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;

import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.parser.JsonMessageParser;
import com.nd.module_im.im.presenter.IMultiSendMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiSendMessagePresenter implements IMultiSendMessagePresenter{
	
	IView mView;
	Subscription mSendSub;
	
	
	public MultiSendMessagePresenter(IView view) {
		mView = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * If the manager has no conversation for this id, the message is dropped without any error.
	 */
	final void sendMessageToGroup(String gid, ISDPMessage sdpMessage) {
		IConversation c = _IMManager.instance.getConversation(gid, EntityGroupType.GROUP);
		if (c != null) {
			c.sendMessage(sdpMessage);
		}
	}
	
	final void sendMssageToPerson(String uid, ISDPMessage sdpMessage) {
		IConversation c = _IMManager.instance.getConversation(uid, EntityGroupType.P2P);
		if (c != null) {
			c.sendMessage(sdpMessage);
		}
	}

	@Override
	public void release() {
		if (mSendSub != null) {
			mSendSub.unsubscribe();
		}
	}

	@Override
	public void sendMessage(final String message, 
			final List<Pair<ContactCacheType, String>> contacts) {
		
		// mSendSub is cleared only on the main thread in onCompleted or onError, so a call made
		// while a send is running is ignored, not queued.
		if (mSendSub != null) {
			// 正在发送 忽略
			return ;
		}
		mView.pending();
		mSendSub = Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(Subscriber<? super Integer> tSubscriber) {
				try {
					JSONObject msgObj = new JSONObject(message);
					
					
					for (int i=0, length=contacts.size(); i<length; ++i) {
						// The zero-based index is emitted before that contact is sent, so with 3
						// contacts the view sees progress 0/3, 1/3, 2/3 and then success.
						tSubscriber.onNext(i);
						Pair<ContactCacheType, String> contactType = contacts.get(i);
						ISDPMessage sdpMessage = JsonMessageParser.INSTANCE.parseMessage(msgObj);
						// A null parse throws into the catch, so this contact and all later
						// contacts are skipped and the view gets error.
						if (sdpMessage == null) {
							throw new Exception("wrong in message " + message);
						}
						switch (contactType.first) {
						case USER:
							sendMssageToPerson(contactType.second, sdpMessage);
							break;
						case GROUP:
							sendMessageToGroup(contactType.second, sdpMessage);
						default:
							break;
						}
					}
					
					tSubscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					tSubscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<Integer>() {

			@Override
			public void onCompleted() {
				mView.success();
				mSendSub = null;
			}

			@Override
			public void onError(Throwable e) {
				mView.error(e);
				mSendSub = null;
			}

			@Override
			public void onNext(Integer t) {
				mView.progress(t, contacts.size());
			}
		});
	}

}
