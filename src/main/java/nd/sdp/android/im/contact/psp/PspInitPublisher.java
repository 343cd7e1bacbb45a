/*
 * Broadcasts the list of official account details once initialisation completes, through one
 * shared Rx PublishSubject.
 */
package nd.sdp.android.im.contact.psp;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum PspInitPublisher {

	INTSANCE;
	
	PublishSubject<List<OfficialAccountDetail>> initSubject;
	
	PspInitPublisher(){
		initSubject = PublishSubject.create();
	}
	
	/**
	 * Subscribers receive only lists emitted after they subscribe; asObservable hides the subject
	 * so callers cannot emit.
	 */
	public Observable<List<OfficialAccountDetail>> getInitPublisher(){
		return initSubject.asObservable();
	}
	
	public void notifyInitComplete(List<OfficialAccountDetail> officialAccountDetailList){
		initSubject.onNext(officialAccountDetailList);
	}
}
