/*
 * User operations for anonymous chat rooms: reading and editing the current user's name, gender
 * and avatar, and preparing id lists for batch lookups. Each server call is wrapped in a
 * SimpleObservable whose doRequest runs the blocking DAO call. Successful results are written into
 * the cache that the base class's getCache finds for the anonymous room type. Changing the avatar
 * takes two steps: the file is uploaded first, then the returned URL is posted as a profile
 * change, and the cached user is updated only if both steps succeed.
 */
package com.nd.android.im.chatroom_sdk.impl.chatRoom.user;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.im.chatroom_sdk.SdkInstanceHolder;
import com.nd.android.im.chatroom_sdk.bean.user.ChatRoomUser;
import com.nd.android.im.chatroom_sdk.dao.ServerUrl;
import com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao.GetMyDetailDao;
import com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao.ModifyMyDetailDao;
import com.nd.android.im.chatroom_sdk.dao.chatUser.myDetailDao.ModifyRequest;
import com.nd.android.im.chatroom_sdk.dao.simpleDao.IFlatMap;
import com.nd.android.im.chatroom_sdk.impl.SimpleObservable;
import com.nd.android.im.chatroom_sdk.impl.cs.GetToken;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.api.IAnonymousUserOperator;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_sdk.sdk.utils.CSUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.fileTransmit.newCS.FileScope;
import nd.sdp.android.im.sdk.fileTransmit.newCS.UploadEntity;

import rx.Observable;

public class AnonymousUserOperator extends BaseRoomUserOperator implements IAnonymousUserOperator {

    public AnonymousUserOperator() {
        super();
        // The base class uses this type to tag batch operators, to build invite requests and to
        // look up the matching cache, so it must be set here, before any call.
        mChatRoomType = ChatRoomType.ANONYMOUS;
    }

    /**
     * 获取到的自己的信息会存入缓存
     */
    @Override
    public Observable<IChatUser> getMyDetail() {

        // translate runs on the fetched user and stores it as the current user in the cache before
        // passing the same object on.
        return SimpleObservable.get(new GetMyDetailDao(), new IFlatMap<ChatRoomUser, IChatUser>() {
            @Override
            public IChatUser translate(ChatRoomUser userResponse) {
                Log.d(SimpleObservable.class.getSimpleName(), "translate");
                getCache().setCurrentUser(userResponse);
                return userResponse;
            }
        });
    }

    @Override
    protected List<String> getValidIds(List<String> ids) {

        ChatRoomManagerFactory factory = ChatRoomManagerFactory.INSTANCE;
        factory.getChatRoomManager(ChatRoomType.ANONYMOUS).getChatRoomOperator()
                .getChatRoomList(0, MAX_QUERY_COUNT, ChatRoomCategory.NEW);

        // Keeps at most MAX_QUERY_COUNT ids, in their original order: 150 ids give the first 100,
        // encoded. A null list gives an empty list.
        List<String> userIds = new ArrayList<>();
        if(ids != null) {
            for(int i = 0, size = ids.size(); (i < size) && (i < MAX_QUERY_COUNT); i++) {
                try {
                    // Each id is URL-encoded so it can be placed in a request URL. UTF-8 is a
                    // charset every Java platform supports, so the catch branch falls back to the
                    // deprecated default-charset overload.
                    userIds.add(URLEncoder.encode(ids.get(i), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    userIds.add(URLEncoder.encode(ids.get(i)));
                }
            }
        }
        return userIds;
    }

    @Override
    public boolean isUserInfoSet(IChatUser user) {
        // A user counts as set only when it is non-null and its modified flag is true. The cast
        // means any IChatUser that is not a ChatRoomUser throws ClassCastException.
        return (user != null) && ((ChatRoomUser)user).isMyDetailModified();
    }

    @Override
    public Observable<Boolean> modifyMyAvatar(final String path) {

        final ChatRoomUser user = (ChatRoomUser) getCache().getMyDetail();
        // An empty path or no cached user gives false at once, without any upload or request.
        if(!TextUtils.isEmpty(path) && (user != null)) {
            final UploadEntity entity = new UploadEntity();
            entity.serverName = ServerUrl.getCsServerName();
            entity.localPath = path;
            // The remote path is built from the user's id, with a leading slash added.
            entity.remotePath = "/" + CSUtils.getUserAvatarUrl(user.getId());
            entity.scope = FileScope.PUBLIC.getValue();

            final ModifyRequest request = new ModifyRequest();
            final ModifyMyDetailDao dao = new ModifyMyDetailDao();
            return new SimpleObservable<Boolean>() {

                @Override
                protected Boolean doRequest() throws DaoException {
                    // The upload runs synchronously inside doRequest. An empty URL is taken as a
                    // failed upload, so false is returned and no profile change is posted.
                    String url = SdkInstanceHolder.INSTANCE.getUploadManager().uploadSync(entity, new GetToken());
                    if(TextUtils.isEmpty(url)){
                        return false;
                    }
                    request.setAvatar(url);
                    ChatRoomUser result = dao.post(request);
                    if(result != null) {
                        // The cached user object is changed in place, and only after the server
                        // has returned a user for the post.
                        user.setAvatar(url);
                        return true;
                    }
                    else {
                        return false;
                    }
                }
            }.get();
        }
        else {
            return rx.Observable.just(false);
        }
    }

    @Override
    public Observable<IChatUser> modifyMyDetail(String name, ChatRoomUserGender sex) {
        final ModifyRequest request = new ModifyRequest();
        // An empty name is sent as null, the same as a missing name.
        if (TextUtils.isEmpty(name)) {
            request.setName(null);
        }
        else {
            request.setName(name);
        }
        // A null gender leaves the gender unset on the request.
        if(sex != null) {
            request.setGender(sex.getValue());
        }

        final ModifyMyDetailDao dao = new ModifyMyDetailDao();
        return new SimpleObservable<IChatUser>() {

            @Override
            protected IChatUser doRequest() throws DaoException {
                ChatRoomUser result = dao.post(request);
                // The cache is updated only for a non-null result, but the result is emitted even
                // when it is null.
                if (result != null) {
                    getCache().setCurrentUser(result);
                }
                return result;
            }
        }.get();
    }
}
