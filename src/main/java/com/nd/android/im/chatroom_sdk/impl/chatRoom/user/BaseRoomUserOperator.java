/*
 * Shared user operations for chat rooms. Each subclass sets mChatRoomType and supplies
 * getValidIds. Admin, blacklist and kick changes go to operator objects tagged with the room type.
 * List queries go through list helpers whose addListToCache hook stores results in the room's
 * member cache or in the user cache, and the list is then re-typed as an interface list. Lookups
 * by id and invitations wrap blocking DAO calls in SimpleObservable. The cache is fetched lazily
 * from the factory's manager for mChatRoomType, so the type must be set before the first call that
 * uses the cache.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user;

import android.text.TextUtils;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.dao.chatUser.UserOperatorRequest;
import com.nd.android.im.chatroom_sdk.dao.chatUser.invitationDao.InviteDao;
import com.nd.android.im.chatroom_sdk.dao.chatUser.memberDao.GetMemberListByIdDao;
import com.nd.android.im.chatroom_sdk.dao.chatUser.userDao.GetUserListDao;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList.GetAdminList;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList.GetBlacklist;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList.GetInvitationList;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.getList.GetMemberList;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.AddAdminOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.AddBlacklistOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.DeleteAdminOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.DeleteBlacklistOperator;
import com.nd.android.im.chatroom_sdk.impl.chatRoom.user.massOperator.KickMemberOperator;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IChatRoomUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseRoomUserOperator implements IChatRoomUserOperator {

    /**
     * Set by each subclass constructor. It selects the cache, tags the batch operators and gives
     * the type value sent with invitations.
     */
    protected ChatRoomType mChatRoomType;

    /**
     * Largest number of ids sent in one lookup or invite request.
     */
    static final int MAX_QUERY_COUNT = 100;
    /**
     * Filled on the first getCache call and reused after that.
     */
    private BaseCache mCache;

    public BaseRoomUserOperator() {
    }

    /**
     * Prepares the id list before a lookup. It is called only with a non-empty list, from
     * getMemberInfo and getUserInfo.
     */
    protected abstract List<String> getValidIds(List<String> ids);

    @Override
    public Observable<List<Boolean>> addAdmin(String roomId, List<String> targets) {

        // The room type is passed to the operator before its observable is built, so the change
        // targets the right kind of room.
        return new AddAdminOperator(roomId, targets)
                .type(mChatRoomType)
                .getObservable();
    }

    @Override
    public Observable<List<Boolean>> addBlacklist(String roomId, List<String> targets) {

        return new AddBlacklistOperator(roomId, targets)
                .type(mChatRoomType)
                .getObservable();
    }

    @Override
    public Observable<List<Boolean>> deleteAdmin(String roomId, List<String> ids) {

        return new DeleteAdminOperator(roomId, ids)
                .type(mChatRoomType)
                .getObservable();
    }

    @Override
    public Observable<List<Boolean>> deleteBlacklist(String roomId, List<String> ids) {

        return new DeleteBlacklistOperator(roomId, ids)
                .type(mChatRoomType)
                .getObservable();
    }

    @Override
    public Observable<List<IChatRoomMember>> getAdminList(final String roomId, int offset, int count) {

        return new GetAdminList(roomId, offset, count) {

            @Override
            protected void addListToCache(List<ChatRoomMember> list) {
                // The cache hook is overridden so admins are stored in the member cache of this
                // room, keyed by roomId.
                getCache().getMemberCacheManager().getCache(roomId).addListToCache(list);
            }
        }.getObservable().flatMap(new Func1<List<ChatRoomMember>, Observable<List<IChatRoomMember>>>() {
            @Override
            public Observable<List<IChatRoomMember>> call(List<ChatRoomMember> chatList) {
                // The list is copied into a raw ArrayList and cast, because Java generics do not
                // let a List<ChatRoomMember> be used as a List<IChatRoomMember>.
                return Observable.just((List<IChatRoomMember>) new ArrayList(chatList));
            }
        });
    }

    @Override
    public Observable<List<IChatUser>> getBlacklist(String roomId, int offset, int count) {

        // Unlike the other list queries, blacklist results are returned without a cache hook
        // override.
        return new GetBlacklist(roomId, offset, count).getObservable();
    }

    protected BaseCache getCache() {
        if(mCache == null) {
            // The cast assumes the manager's cache is a BaseCache; any other cache type throws
            // ClassCastException here.
            mCache = (BaseCache) ChatRoomManagerFactory.INSTANCE.getChatRoomManager(mChatRoomType).getCache();
        }
        return mCache;
    }

    @Override
    public Observable<List<IChatUser>> getInvitationList(int roomId) {

        return new GetInvitationList(roomId) {

            @Override
            protected void addListToCache(List<ChatRoomUser> list) {

                // Invited users go into the general user cache, not a per-room member cache.
                getCache().getUserCache().addListToCache(list);
            }
        }.getObservable().flatMap(new Func1<List<ChatRoomUser>, Observable<List<IChatUser>>>() {
            @Override
            public Observable<List<IChatUser>> call(List<ChatRoomUser> chatList) {
                return Observable.just((List<IChatUser>) new ArrayList(chatList));
            }
        });
    }

    @Override
    public Observable<List<IChatRoomMember>> getMemberInfo(final String roomId, final List<String> ids) {

        // An empty room id or an empty or null id list gives an empty list at once, without a
        // request.
        if(TextUtils.isEmpty(roomId) || ArrayUtils.isEmpty(ids)) {
            return Observable.just((List<IChatRoomMember>)new ArrayList());
        }
        else {
            return new SimpleObservable<List<IChatRoomMember>>() {

                @Override
                protected List<IChatRoomMember> doRequest() throws DaoException {

                    // The subclass reduces the ids first, for example capping them at
                    // MAX_QUERY_COUNT.
                    List<String> list = getValidIds(ids);
                    GetMemberListByIdDao dao = new GetMemberListByIdDao(roomId, list);
                    List<ChatRoomMember> users = dao.get().getMemberList(null);
                    // The members are cached before the copy is returned, so the cache holds them
                    // even if a subscriber ignores the result.
                    getCache().getMemberCacheManager().getCache(roomId).addListToCache(users);
                    return new ArrayList<IChatRoomMember>(users);
                }
            }.get();
        }
    }

    @Override
    public Observable<List<IChatRoomMember>> getOnlineMembers(final String roomId, int offset, int count) {

        return new GetMemberList(roomId, offset, count) {

            @Override
            protected void addListToCache(List<ChatRoomMember> list) {
                getCache().getMemberCacheManager().getCache(roomId).addListToCache(list);
            }
        }.getObservable().flatMap(new Func1<List<ChatRoomMember>, Observable<List<IChatRoomMember>>>() {
            @Override
            public Observable<List<IChatRoomMember>> call(List<ChatRoomMember> chatList) {
                return Observable.just((List<IChatRoomMember>) new ArrayList(chatList));
            }
        });
    }

    @Override
    public Observable<List<IChatUser>> getUserInfo(final List<String> ids) {

        // A null or empty id list gives an empty list at once, without a request.
        if(ArrayUtils.isEmpty(ids)) {
            return Observable.just((List<IChatUser>) new ArrayList());
        }
        else {
            return new SimpleObservable<List<IChatUser>>() {

                @Override
                protected List<IChatUser> doRequest() throws DaoException {
                    //要查询的userId一次不能超过100个
                    List<String> list = getValidIds(ids);
                    GetUserListDao dao = new GetUserListDao(list);
                    List<ChatRoomUser> users = dao.get().getUserList();
                    // Every returned user is added to the user cache before the list is re-typed
                    // for the caller.
                    getCache().getUserCache().addListToCache(users);
                    return new ArrayList<IChatUser>(users);
                }
            }.get();
        }
    }

    /**
     * 通用邀请用户的服务调用
     */
    @Override
    public Observable<Boolean> invite(final String roomId, final List<String> ids) {
        // An empty room id or an empty id list gives false at once, without a request.
        if (TextUtils.isEmpty(roomId) || ArrayUtils.isEmpty(ids)) {
            return rx.Observable.just(false);
        }
        final UserOperatorRequest request = new UserOperatorRequest();
        return new SimpleObservable<Boolean>() {

            @Override
            protected Boolean doRequest() throws DaoException {
                List<String> userIds;
                // Only the first MAX_QUERY_COUNT ids are invited: 250 ids send ids 0 to 99 and
                // drop the rest. subList is a view backed by the caller's list.
                if(ids.size() > MAX_QUERY_COUNT) {
                    userIds = ids.subList(0, MAX_QUERY_COUNT);
                }
                else {
                    userIds = ids;
                }
                request.setType(mChatRoomType.getValue());
                request.setIds(userIds);
                InviteDao inviteDao = new InviteDao(roomId);
                inviteDao.post(request);
                // The response is not checked. true means only that post did not throw, and a
                // DaoException leaves doRequest instead of giving false.
                return true;
            }
        }.get();
    }

    @Override
    public Observable<List<Boolean>> kick(String roomId, List<String> targets) {

        return new KickMemberOperator(roomId, targets)
                .type(mChatRoomType)
                .getObservable();
    }
}
