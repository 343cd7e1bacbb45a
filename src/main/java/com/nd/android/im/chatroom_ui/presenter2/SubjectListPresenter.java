/*
 * Pages through the chat room subject list in blocks of 48, passing a key to the query, and hands
 * the wrapped results to SubjectListSubscriber on the main thread.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.presenter.room.SubjectListPresenterBase;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubjectListPresenter implements SubjectListPresenterBase{

	SubjectListView view;
	private Subscription subscription;
	/**
	 * Zero-based page index; it is reset on a fresh load and advanced on each load-more.
	 */
	private int page;

	public SubjectListPresenter(SubjectListView view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void cancel() {
		if(subscription != null && !subscription.isUnsubscribed()){
			subscription.unsubscribe();
		}
	}

	@Override
	public void loadSubjects(boolean isLoadMore,String key) {
		// A running load makes any further call, fresh or load-more, a no-op.
		if(subscription!= null && !subscription.isUnsubscribed()){
			return;
		}

		if(!isLoadMore) {
			page = 0;

			view.showLoading();
		} else {
            page++;
        }

		subscription = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomOperator().getSubjectList(page * 48,48,key)
                .flatMap(new SubjectWrapFunc(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new SubjectListSubscriber(this, isLoadMore));
	}
}
