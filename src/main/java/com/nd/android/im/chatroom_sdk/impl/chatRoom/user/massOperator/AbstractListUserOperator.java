/*
 * Applies one action to a batch of users in a chat room and reports a success flag for each user.
 * The constructor at once builds an Observable whose request sends at most 20 ids to the
 * subclass's doAction. The request then maps each input id to the server's answer and lets
 * updateCache adjust the member cache. type() looks up that cache by room type. The cache field is
 * read only inside the request, so cache updates happen only if type() has set it before the
 * request runs.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.base.BaseChatRoomMemberCache;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorResult;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.Observable;

public abstract class AbstractListUserOperator {
    private static final int MAX_OPERATE_COUNT = 20;
    private final String mRoomId;
    /**
     * Package-private so that subclasses' updateCache can use it. It stays null until type()
     * assigns it, and while it is null updateCache is skipped.
     */
    BaseChatRoomMemberCache mChatRoomMemberCache;
    private Observable<List<Boolean>> mObservable;

    public AbstractListUserOperator(String roomId, List<String> idList) {
        mRoomId = roomId;
        mObservable = getUserOperatorObservable(roomId, idList);
    }

    private Observable<List<Boolean>> getUserOperatorObservable(final String roomId, final List<String> ids) {
        // An empty room id or an empty id list short-circuits to an empty result list, with no
        // request.
        if (TextUtils.isEmpty(roomId) || ArrayUtils.isEmpty(ids)) {
            return Observable.just(new ArrayList<Boolean>());
        } else {
            SimpleObservable<List<Boolean>> observable = new SimpleObservable<List<Boolean>>() {
                @Override
                protected List<Boolean> doRequest() throws DaoException {
                    // only the first MAX_OPERATE_COUNT ids are sent; the rest are reported as failed
                    List<String> operatorIds = new ArrayList<>();
                    if(ids.size() > MAX_OPERATE_COUNT) {
                        operatorIds.addAll(ids.subList(0, MAX_OPERATE_COUNT));
                    }else{
                        operatorIds.addAll(ids);
                    }
                    UserOperatorRequest request = new UserOperatorRequest();
                    request.setIds(operatorIds);
                    UserOperatorResult result = doAction(roomId, request);
                    List<Boolean> listResult = new ArrayList<>();
                    // When doAction returns null the result list stays empty, so its size then
                    // differs from the number of input ids.
                    if(result != null) {
                        // Results follow the input order, one entry per input id. With 25 ids,
                        // entries 1 to 20 carry the server's answers and entries 21 to 25 are
                        // false. A later id equal to one of the first 20 still gets that id's
                        // answer, because contains matches by value.
                        for (String userId : ids) {
                            if (operatorIds.contains(userId)) {
                                boolean isSuccess = result.isSuccess(userId);
                                if(mChatRoomMemberCache != null) {
                                    updateCache(isSuccess, userId);
                                }
                                listResult.add(isSuccess);
                            } else {
                                listResult.add(false);
                            }
                        }
                    }
                    return listResult;
                }
            };
            return observable.get();
        }
    }

    protected abstract UserOperatorResult doAction(String roomId, UserOperatorRequest request) throws DaoException;
    protected abstract void updateCache(boolean result, String userId);

    public Observable<List<Boolean>> getObservable() {
        return mObservable;
    }

    public AbstractListUserOperator type(ChatRoomType roomType){
        if(roomType != null) {
            // The member cache looked up here belongs to the room id given to the constructor,
            // taken from the manager registered for this room type.
            BaseCache cache = (BaseCache) ChatRoomManagerFactory.INSTANCE.getChatRoomManager(roomType).getCache();
            mChatRoomMemberCache = cache.getMemberCacheManager().getCache(mRoomId);
        }
        return this;
    }
}
