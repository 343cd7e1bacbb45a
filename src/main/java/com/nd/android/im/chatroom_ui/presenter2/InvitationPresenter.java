/*
 * Loads the invitation list for the anonymous chat room type into a member selection view, showing
 * progress first and handing the result to InvitationSubscriber on the main thread.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_ui.presenter.room.SelectMemberPresenterBase;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitationPresenter implements SelectMemberPresenterBase{

    private IChatRoomManager roomManager;
    SelectMemberView view;
    private Subscription subscription;

    public InvitationPresenter(SelectMemberView view) {
        this.view = view;
        roomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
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
    public void loadInvitations() {
        // The view's own loading flag guards against overlapping requests; the subscription is not
        // checked.
        if(view.isLoading()){
            return;
        }

        view.showProgress();
        // The request runs on the io scheduler; cancel unsubscribes this to stop delivery to the
        // view.
        subscription = roomManager.getChatRoomUserOperator().getInvitationList(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InvitationSubscriber(this));
    }


}
