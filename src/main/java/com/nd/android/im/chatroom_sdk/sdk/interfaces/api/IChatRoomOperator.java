/*
 * RxJava contract for room-level calls: rooms, the hall notice, room notices, subjects and the
 * cover image. Results and errors reach the caller through the returned Observable, not as a
 * return value or thrown exception.
 */
package com.nd.android.im.chatroom_sdk.sdk.interfaces.api;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;

import java.util.List;

import rx.Observable;

/**
 * Room operations (rooms, notices, subjects).
 */
public interface IChatRoomOperator {
    Observable<IChatRoom> createChatRoom(ChatRoomInfo info);

    Observable<ChatRoomNotice> createNotice(String roomId, String content);

    /**
     * Deletions emit a Boolean, not the removed object.
     */
    Observable<Boolean> deleteChatRoom(String roomId);

    Observable<Boolean> deleteNotice(String roomId, String noticeId);

    Observable<IChatRoom> getChatRoomDetail(String roomId);

    /**
     * Pages by start and limit and filters by category. getNoticeList instead pages by offset and
     * limit.
     */
    Observable<List<IChatRoom>> getChatRoomList(int start, int limit, ChatRoomCategory category);

    /**
     * Emits the count as an Integer.
     */
    Observable<Integer> getChatRoomUserCount(String roomId);

    Observable<ChatHallNotice> getHallNotice();

    Observable<List<ChatRoomNotice>> getNoticeList(String roomId, int offset, int limit);

    /**
     * Pages by start and limit, narrowed by a key string.
     */
    Observable<List<ChatRoomSubject>> getSubjectList(int start, int limit, String key);

    /**
     * Takes the whole room object and emits the resulting room.
     */
    Observable<IChatRoom> modifyChatRoom(IChatRoom chatRoom);

    /**
     * Takes a local file path, not an uploaded url, and emits only a Boolean.
     */
    Observable<Boolean> modifyCover(String roomId, String localPath);

    Observable<ChatRoomNotice> modifyNotice(String roomId, String noticeId, String content);
}
