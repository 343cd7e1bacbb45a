/*
 * Base activity that listens to the shared room-created notifier on the main thread, from onCreate
 * to onDestroy. When a room is created, RoomCreatedCloser finishes it.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.os.Bundle;

import com.nd.android.im.chatroom_ui.view.activity.ChatroomBaseActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.create.RoomCreateNotifier;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the create-room steps (tag, detail, members): every step closes once a room is created.
 */
public class CreateRoomBaseActivity extends ChatroomBaseActivity {
    private Subscription createdSubscription;

    public CreateRoomBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notifier is a PublishSubject, so only events sent after this subscription arrive; a
        // step opened later is not closed by an earlier creation.
        createdSubscription = RoomCreateNotifier.INSTANCE.observeRoomCreated()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomCreatedCloser(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The notifier is a singleton that keeps its subscribers, so without this the finished
        // activity would stay referenced and would still receive events.
        if (createdSubscription != null && !createdSubscription.isUnsubscribed()) {
            createdSubscription.unsubscribe();
        }
    }
}
