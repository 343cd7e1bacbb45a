/*
 * Provides a process-wide event channel for history-query results. Producers push each result
 * through onGetHistoryMessageResult, and listeners subscribe through getQueryObservable. A
 * PublishSubject delivers a result only to subscribers present at that moment, and earlier results
 * are never replayed.
 */
package nd.sdp.android.im.core.im.publishSubject;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum GetHistoryMessagePublishSubject {
	/** 实例 */
	INSTANCE;	
	
	private PublishSubject<IConversation.QueryHistoryResult> subject;		
	
	GetHistoryMessagePublishSubject() {
		subject = PublishSubject.create();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取到查询结果后,如果该线程订阅了该事件则执行相应回调
	 * @param queryHistoryResult
	 */
	public void onGetHistoryMessageResult(IConversation.QueryHistoryResult queryHistoryResult){
		subject.onNext(queryHistoryResult);
	}	
	
	/**
	 * 获取事件订阅者，用于订阅该事件
	 * @return Observable<QueryHistoryResult>
	 */
	public Observable<IConversation.QueryHistoryResult> getQueryObservable(){
		// asObservable hides the subject, so subscribers can listen but cannot push results
		// themselves.
		return subject.asObservable();
	}
}
