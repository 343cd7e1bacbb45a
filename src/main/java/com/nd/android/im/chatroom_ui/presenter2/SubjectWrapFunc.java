/*
 * flatMap step for the subject list stream that wraps each ChatRoomSubject in a
 * ChatRoomSubjectWrapper and emits the whole new list as one item.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_ui.chatRoomEntry.ChatRoomSubjectWrapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SubjectWrapFunc implements Func1<List<ChatRoomSubject>, Observable<List<ChatRoomSubjectWrapper>>>{
    final SubjectListPresenter presenter;

    SubjectWrapFunc(SubjectListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<ChatRoomSubjectWrapper>> call(List<ChatRoomSubject> chatRoomSubjects) {
        return wrapSubjects(chatRoomSubjects);
    }

    public Observable<List<ChatRoomSubjectWrapper>> wrapSubjects(List<ChatRoomSubject> subjects) {
        // A fresh list is built, so the source list is left unchanged; an empty input yields an
        // empty list.
        List<ChatRoomSubjectWrapper> subjectWrapperList = new ArrayList<>();

        for(ChatRoomSubject subject : subjects){
            subjectWrapperList.add(new ChatRoomSubjectWrapper(subject));
        }
        // Observable.just emits the list once and completes, so each source page gives exactly one
        // wrapped page.
        return Observable.just(subjectWrapperList);
    }
}
