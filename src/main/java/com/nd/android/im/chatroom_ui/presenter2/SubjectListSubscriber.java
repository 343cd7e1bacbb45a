/*
 * Delivers a page of wrapped subjects to the view, or switches the view to its empty state when
 * loading fails.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class SubjectListSubscriber extends Subscriber<List<ChatRoomSubjectWrapper>>{
    final SubjectListPresenter presenter;
    final boolean isLoadMore;

    SubjectListSubscriber(SubjectListPresenter presenter, boolean isLoadMore) {
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        // On error, showContent is called and then showEmpty, regardless of isLoadMore.
        presenter.view.showContent();
        presenter.view.showEmpty();
    }

    @Override
    public void onNext(List<ChatRoomSubjectWrapper> chatRoomSubjects) {
        onSubjectsLoaded(chatRoomSubjects);
    }

    public void onSubjectsLoaded(List<ChatRoomSubjectWrapper> chatRoomSubjects) {
        presenter.view.showContent();
        // The 48 passed here is the same page size that SubjectListPresenter requests.
        presenter.view.onDataLoaded(isLoadMore, 48, chatRoomSubjects);
    }
}
