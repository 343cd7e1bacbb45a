/*
 * Keeps a point-to-point call's heartbeat session alive. createHeartbeats asks the conference
 * manager on an IO thread to create a heartbeat and retries failed attempts. On success it stores
 * the returned hid in the link parameter and schedules a task that sends keepHeartbeat for that
 * hid every HEART_BEAT_RANGE milliseconds; once the retries are used up it hangs up the call
 * through doDisc. finishHeartbeats unsubscribes a pending create, cancels that task, then asks the
 * server to finish the stored hid with the same retry rule.
 */
package com.nd.android.video.call.sdk.state.net;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.video.call.sdk.state.TeleLinkParameter;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.video.utils.DebugUtils;

import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 
 * 点对点心跳管理
 */
public class P2PHeartbeatManager {
	private static final String TAG = "P2PHeartbeatManager";
	/**
	 * Both the first delay and the period of the keep-alive task, in milliseconds: the first
	 * keep-alive goes out 20 s after the hid arrives and another every 20 s after that.
	 */
	public static final long HEART_BEAT_RANGE = 20000L;

	private TimerTask heartbeatsTimer;
	
	/**
	 * Held so finishHeartbeats can unsubscribe a create request that has not answered yet.
	 */
	private Subscription createHBSubscription = null;//点对点时建立心跳的链接

	/**
	 * Each call builds a new TimerTask, because one TimerTask cannot be scheduled twice.
	 */
	private void starHeartbeatsTimer(final TeleLinkParameter linkParameter, Timer timer)
	{
		heartbeatsTimer = new TimerTask()
		{
			@Override
			public void run()
			{
				DebugUtils.logd(TAG, "心跳计数器:currentTime = " + System.currentTimeMillis());
				if(linkParameter == null)
				{
					return;
				}

				// The hid is read again at each run, and no listener is passed, so keep-alive
				// replies are not checked here.
				_SyncDocManager.instance.getConferenceManager().keepHeartbeat(
						linkParameter.getHid(), null);
			}
		};

		timer.schedule(heartbeatsTimer, HEART_BEAT_RANGE, HEART_BEAT_RANGE);
	}
	private void stopHeartbeatsTimer()
	{
		DebugUtils.logd(TAG, "结束心跳计数器:currentTime = " + System.currentTimeMillis());
		if(heartbeatsTimer != null)
		{
			// Only the task is cancelled: the Timer belongs to the caller and stays usable for
			// other tasks.
			heartbeatsTimer.cancel();
			heartbeatsTimer = null;
		}
	}

	/**
	 * 点对点建立心跳
	 */
	public void createHeartbeats(final TelecomLink telecomLink, final Timer timer)
	{
		final TeleLinkParameter linkParameter = telecomLink.getLinkParameter();
		DebugUtils.logd(TAG, "创建点对点心跳");
		createHBSubscription = Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> subscriber) {

				if(subscriber == null || subscriber.isUnsubscribed())
				{
					return;
				}

				// The first argument is 2 for a video call and 3 otherwise; the peer's uid names
				// the other side.
				_SyncDocManager.instance.getConferenceManager().createHeartbeat(
						linkParameter.isVideo() ? 2 : 3,
						"android", linkParameter.getPeerUser().getUid(), "", new ConfHttpListener() {
					@Override
					public void onResponse(ConfHttpResponse response) {
						if(response.getCode() == ConfHttpResponse.RESULT.OK)
						{
							DebugUtils.logd(TAG, "创建点对点心跳成功，hid = :" + response.getResp());
							// The response body becomes the hid handed to onNext; a non-OK code
							// turns into an error that the retry predicate sees.
							subscriber.onNext((String)response.getResp());
						}
						else
						{
							DebugUtils.loges(TAG, linkParameter.getPeerUser().getUid() + " : 创建点对点心跳失败 , Code=:" + response.getCode()
									+ ", Resp : " + response.getResp());
							subscriber.onError(new Exception("error"));
						}
					}
				});
			}

		//重试3次
		}).retry(new Func2<Integer, Throwable, Boolean>() {
			@Override
			public Boolean call(Integer integer, Throwable e) {

				DebugUtils.loges(TAG, "创建点重试中，次数 = :" + integer);
				// RxJava counts attempts from 1, so counts 1 to 3 resubscribe and send the request
				// again, and at count 4 the error reaches onError: four requests at most.
				if (integer > 3) {
					return false;
				} else {
					return true;
				}
			}
		}).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {
				createHBSubscription = null;
			}

			@Override
			public void onError(Throwable e) {
				DebugUtils.loges(TAG, "点对点心跳失败,准备挂断 : currentTime = " + System.currentTimeMillis() );
				// After the retries are used up, the call is hung up rather than left running
				// without a heartbeat.
				telecomLink.doDisc();
				onCompleted();
			}

			@Override
			public void onNext(String s) {
				// If finishHeartbeats unsubscribed while the create was in flight, the late hid is
				// dropped and no timer starts for a finished call.
				if (isUnsubscribed()) {
					return;
				}
				DebugUtils.logd(TAG, "点对点心跳成功,准备开启定时器 : currentTime = " + System.currentTimeMillis());
				//设置HID
				linkParameter.setHid(s);
				//开始心跳
				starHeartbeatsTimer(linkParameter, timer);
				// Calls this subscriber's own onCompleted to clear createHBSubscription, since the
				// observable never completes by itself.
				onCompleted();
			}
		});

	}

	public void finishHeartbeats(final TeleLinkParameter linkParameter)
	{
		DebugUtils.loges(TAG, "开始结束点对点心跳");
		// The pending create request and the timer stop first, so no further keep-alives go out
		// for a hid that is being finished.
		if (createHBSubscription != null) {
			createHBSubscription.unsubscribe();
			createHBSubscription = null;
		}
		stopHeartbeatsTimer();

		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(final Subscriber<? super String> subscriber) {

				// With no hid there is nothing to finish, so no request is sent and the subscriber
				// gets no event at all.
				if(subscriber == null || subscriber.isUnsubscribed()
						|| linkParameter == null || linkParameter.getHid() == null
						|| linkParameter.getHid().length() <= 0)
				{
					return;
				}

				_SyncDocManager.instance.getConferenceManager().finishHeartbeat(linkParameter.getHid(), new ConfHttpListener() {
					@Override
					public void onResponse(ConfHttpResponse response) {
						if(response.getCode() == ConfHttpResponse.RESULT.OK)
						{
							DebugUtils.logd(TAG, "结束点对点心跳，response = :" + response.getResp());
							subscriber.onNext((String)response.getResp());
						}
						else
						{
							subscriber.onError(new Exception("error"));
						}
					}
				});
			}
		}).retry(new Func2<Integer, Throwable, Boolean>() {	//重试3次
			@Override
			public Boolean call(Integer integer, Throwable e) {

				DebugUtils.loges(TAG, "结束点对点心跳重试中，次数 = :" + integer);
				// Same rule as creation: at most four finish requests, and a final failure is only
				// logged.
				if (integer > 3) {
					return false;
				} else {
					return true;
				}
			}
		}).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				DebugUtils.loges(TAG, "结束点对点心跳失败 , currentTime = " + System.currentTimeMillis());
				onCompleted();
			}

			@Override
			public void onNext(String s) {
				DebugUtils.logd(TAG, "结束点对点心跳成功 , currentTime = " + System.currentTimeMillis());
				onCompleted();
			}
		});
	}
}
