/*
 * Provides a process-wide channel for online-status query results. onQueryOnlineStatusResult
 * pushes a result to current subscribers of getQueryObservable. Being a PublishSubject, it gives
 * late subscribers none of the earlier results.
 */
package nd.sdp.android.im.core.im.publishSubject;

import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 *在线信息订阅事件
 */
public enum OnLineInfoPublishSubject {
	/** 实例 */
	INSTANCE;	
	
	private PublishSubject<IMOnlineInfo> subject;		
	
	OnLineInfoPublishSubject() {
		subject = PublishSubject.create();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取到查询结果后,如果该线程订阅了该事件则执行相应回调
	 * @param imonlineInfo 在线信息
	 */
	public void onQueryOnlineStatusResult(IMOnlineInfo imonlineInfo){
		subject.onNext(imonlineInfo);
	}	
	
	/**
	 * 获取事件订阅者，用于订阅该事件
	 * @return Observable<IMOnlineInfo>
	 */
	public Observable<IMOnlineInfo> getQueryObservable(){
		return subject.asObservable();
	}
}
