/*
 * Creates an anonymous chat room in two stages. createRoom checks the network, builds a
 * ChatRoomInfo from the entry and runs the create call; its CreateRoomSubscriber then calls
 * uploadCoverAndInvite with the new room. That second stage uploads the cover and sends
 * invitations together, and CoverUploadSubscriber reports the outcome to the view. Both stages
 * keep their subscriptions here, so cancel can stop either one and createRoom refuses to start
 * while either is active.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.room.CreateRoomPresenterBase;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateRoomPresenter implements CreateRoomPresenterBase{

	CreateRoomView view;

	private Subscription inviteSubscription;
	private Subscription createSubscription;

	/**
	 * Fixed to the anonymous room type at construction and shared by both stages.
	 */
	private IChatRoomManager roomManager;

	public CreateRoomPresenter(CreateRoomView view) {
		this.view = view;
		roomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * Package-private entry point for CreateRoomSubscriber; selectMembers must be non-null, though
     * it may be empty.
     */
    final void uploadCoverAndInvite(IChatRoom room, String coverPath, List<IChatUser> selectMembers) {
		List<String> memberIds = new ArrayList<>();
		for(IChatUser user : selectMembers){
			memberIds.add(user.getId());
		}

		// A skipped part is replaced by Observable.just(true), so combineLatest always has two
		// sources to pair; an empty cover path or an empty member list counts as success.
		inviteSubscription = Observable.combineLatest(TextUtils.isEmpty(coverPath)
				? Observable.just(true) :
				roomManager.getChatRoomOperator().modifyCover(room.getRoomId(), coverPath),
				memberIds.size() > 0 ? roomManager.getChatRoomUserOperator().invite(room.getRoomId(),memberIds) : Observable.just(true),
				new CoverInviteCombiner(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CoverUploadSubscriber(this, room));
	}

	@Override
	public void cancel() {
		if(createSubscription != null && !createSubscription.isUnsubscribed()){
			createSubscription.unsubscribe();
		}

		if(inviteSubscription != null && !inviteSubscription.isUnsubscribed()){
			inviteSubscription.unsubscribe();
		}
	}

	@Override
	public void createRoom(CreateRoomEntry createRoomEntry, List<IChatUser> selectMembers) {
		// Without a network, a toast is shown and nothing is started.
		if(!NetWorkUtils.isNetworkAvaiable(view.getContext())){
            view.showToast(R.string.im_chat_connect_failuer_toast);
			return;
		}

		// A create or follow-up invite that is still running makes this call a no-op, so a second
		// room cannot be started while the first is unfinished.
		if((createSubscription != null && !createSubscription.isUnsubscribed())
				|| (inviteSubscription != null && !inviteSubscription.isUnsubscribed())){
			return;
		}

		//创建群
		ChatRoomInfo chatRoomInfo = new ChatRoomInfo();
        chatRoomInfo.setName(createRoomEntry.getName());
        chatRoomInfo.setPolicy(ChatRoomPolicy.getPolicy(createRoomEntry.getPolity()));
        chatRoomInfo.setSummary(createRoomEntry.getIntro());
        chatRoomInfo.setSubjectId(createRoomEntry.getTag());

        createSubscription = roomManager.getChatRoomOperator().createChatRoom(chatRoomInfo)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CreateRoomSubscriber(this, createRoomEntry, selectMembers));
    }
}
