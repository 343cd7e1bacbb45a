/*
 * Base model for a chat room of one fixed type. It holds room data filled in through setters and
 * exposes it through IChatRoom, with the room ID serving as the cache key. Equality and hash code
 * depend only on room ID and type. The owner is resolved lazily: getOwner, or setOwner(null),
 * starts a background lookup of the user record for mOwnerId. On success that user is wrapped as
 * an OWNER member, added to this room's member cache and stored in mOwner, so getOwner can return
 * null first and a value on later calls.
 */
package com.nd.android.im.chatroom_sdk.bean.chatroom;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomMember;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.cache.base.BaseCache;
import com.nd.android.im.chatroom_sdk.cache.realName.RealNameCache;
import com.nd.android.im.chatroom_sdk.interfaces.ICacheData;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomInfo;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomStatus;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class AbstractChatRoom implements ICacheData<String>, IChatRoom {

    private ChatRoomInfo mRoomInfo;
    private ChatRoomMemberRole mRole;
    private String mRoomId;
    private String mConversationId;
    private String mInsulateId;
    private int mOnlineCount;
    private String mCreateTime;
    private ChatRoomStatus mStatus;
    private IChatRoomMember mOwner;
    private String mSubjectName;
    private String mGid;
    private String mOwnerId;
    /**
     * Fixed at construction. It takes part in equals and hashCode and selects the manager whose
     * cache receives an owner passed to setOwner.
     */
    private final ChatRoomType mRoomType;

    /**
     * Package-private, so rooms are created only from within this package. The type must not be
     * null because hashCode dereferences it.
     */
    AbstractChatRoom(@NonNull ChatRoomType type) {
        mRoomType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on the RxJava io scheduler with an empty subscribe, so the caller returns at once and
     * any result appears only through mOwner and the member cache. mOwnerId is converted with
     * StringUtils.getLong. A DaoException is printed and leaves the owner unset.
     */
    private void getOwnerFromServer() {
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                User user = null;
                try {
                    user = UCManager.getInstance().getUserById(StringUtils.getLong(mOwnerId), null);
                } catch (DaoException e) {
                    e.printStackTrace();
                }

                if (user != null) {
                    ChatRoomUser owner = new ChatRoomUser();
                    owner.setName(user.getUserName());
                    owner.setId(mOwnerId);
                    owner.setRole(ChatRoomMemberRole.OWNER.getValue());

                    ChatRoomMember member = new ChatRoomMember(owner, ChatRoomMemberRole.OWNER);

                    // Always writes into the REAL_NAME manager's cache, whatever this room's own
                    // type is, casting it to RealNameCache.
                    RealNameCache cache = (RealNameCache)ChatRoomManagerFactory.INSTANCE.
                            getChatRoomManager(ChatRoomType.REAL_NAME).getCache();
                    cache.getMemberCacheManager().getCache(mRoomId).addCache(member);

                    // Assigned from the io thread, only after the member has been added to the
                    // cache.
                    mOwner = member;
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbstractChatRoom)) return false;

        AbstractChatRoom that = (AbstractChatRoom) o;
        // Rooms are equal when their IDs match (or are both null) and their types match; every
        // other field is ignored. For example, two REAL_NAME rooms with ID "r1" and different
        // online counts are equal.
        return (mRoomId != null ? mRoomId.equals(that.mRoomId) : that.mRoomId == null)
                && mRoomType == that.mRoomType;
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getInsulateId() {
        return mInsulateId;
    }

    @Override
    public String getKey() {
        return mRoomId;
    }

    @Override
    public int getOnlineCount() {
        return mOnlineCount;
    }

    @Override
    public IChatRoomMember getOwner() {
        // Starts a fetch but does not wait for it, so this call can return null while the
        // background lookup is still running.
        if (mOwner == null) {
            getOwnerFromServer();
        }

        return mOwner;
    }

    @Override
    public ChatRoomMemberRole getRole() {
        return mRole;
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public ChatRoomInfo getRoomInfo() {
        // Lazily creates an empty ChatRoomInfo so callers never receive null, even after
        // setRoomInfo(null).
        if (mRoomInfo == null) {
            mRoomInfo = new ChatRoomInfo();
        }
        return mRoomInfo;
    }

    @Override
    public ChatRoomStatus getStatus() {
        return mStatus;
    }

    public String getSubjectName() {
        return mSubjectName;
    }

    @Override
    public ChatRoomType getType() {
        return mRoomType;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals: the room ID hash (0 when null) times 31, plus the
        // type hash, which keeps hash-based collections consistent with equals.
        int result = mRoomId != null ? mRoomId.hashCode() : 0;
        result = 31 * result + mRoomType.hashCode();
        return result;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setGid(String gid) {
        mGid = gid;
    }

    public void setInsulateId(String insulateId) {
        mInsulateId = insulateId;
    }

    public void setOnlineCount(int onlineCount) {
        mOnlineCount = onlineCount;
    }

    /**
     * A null owner falls back to the server lookup by mOwnerId, which needs setOwnerId and
     * setRoomId to have been called first. A non-null owner is wrapped as an OWNER member and
     * cached under this room in the manager for this room's own type.
     */
    public void setOwner(ChatRoomUser owner) {
        if (owner == null) {
            getOwnerFromServer();
        } else {
            ChatRoomMember member = new ChatRoomMember(owner, ChatRoomMemberRole.OWNER);

            BaseCache cache = (BaseCache)ChatRoomManagerFactory.
                    INSTANCE.getChatRoomManager(mRoomType).getCache();
            cache.getMemberCacheManager().getCache(mRoomId).addCache(member);

            mOwner = member;
        }
    }

    public void setOwnerId(String ownerId) {
        mOwnerId = ownerId;
    }

    public void setRole(ChatRoomMemberRole role) {
        mRole = role;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setRoomInfo(ChatRoomInfo roomInfo) {
        mRoomInfo = roomInfo;
    }

    public void setStatus(ChatRoomStatus status) {
        mStatus = status;
    }

    public void setSubjectName(String subjectName) {
        mSubjectName = subjectName;
    }

    @Override
    public String toString() {
        return "AbstractChatRoom{" +
                "mRoomInfo=" + mRoomInfo +
                ", mRole=" + mRole +
                ", mRoomId='" + mRoomId + '\'' +
                ", mConversationId='" + mConversationId + '\'' +
                ", mInsulateId='" + mInsulateId + '\'' +
                ", mOnlineCount=" + mOnlineCount +
                ", mCreateTime='" + mCreateTime + '\'' +
                ", mStatus=" + mStatus +
                ", mOwner=" + mOwner +
                ", mSubjectName='" + mSubjectName + '\'' +
                ", mGid='" + mGid + '\'' +
                ", mOwnerId='" + mOwnerId + '\'' +
                ", mRoomType=" + mRoomType +
                '}';
    }
}
