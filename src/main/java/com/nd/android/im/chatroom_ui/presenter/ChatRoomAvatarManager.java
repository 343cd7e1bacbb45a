/*
 * Resolves avatar images for anonymous chat-room users. The URI comes from the user's cached
 * avatar when there is one, and otherwise from one of ten bundled head drawables chosen by hashing
 * the user id. When a user is missing from the cache, it asks the room's user operator for that
 * user on an IO thread. ChatRoomAvatarSubscriber then calls displayAvatar again on the main
 * thread. The view's tag carries the requested id between the two calls, and init sets up separate
 * in-memory and on-disk caches for circular and normal images.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.viewInterface.common.AbstractAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatRoomAvatarManager extends AbstractAvatarManager {

    public ChatRoomAvatarManager(int type) {
        super(type);
    }

    private IChatUser getCachedUser(String userId) {
        IChatRoomManager manager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        return manager.getCache().getChatUserFromCache(userId);
    }

    private String getPlaceholderUri(String userId) {
        int[] resIds = new int[] {
                R.drawable.chatroom_icon_head_1,
                R.drawable.chatroom_icon_head_2,
                R.drawable.chatroom_icon_head_3,
                R.drawable.chatroom_icon_head_4,
                R.drawable.chatroom_icon_head_5,
                R.drawable.chatroom_icon_head_6,
                R.drawable.chatroom_icon_head_7,
                R.drawable.chatroom_icon_head_8,
                R.drawable.chatroom_icon_head_9,
                R.drawable.chatroom_icon_head_10,
        };
        // The same id always maps to the same drawable. For example, a hash code of 23 gives 23 %
        // 10 = 3, which selects chatroom_icon_head_4.
        int which = Math.abs(userId.hashCode()) % resIds.length;
        int resId = resIds[which];
        return "drawable://" + resId;
    }

    @Override
    public void displayAvatar(String userId, ImageView view, boolean isCircle, CS_FILE_SIZE size, DisplayImageOptions options) {
        // Draws whatever is available now, the placeholder or the cached avatar, before any fetch
        // begins.
        super.displayAvatar(userId, view, isCircle, size, options);

        IChatUser user = getCachedUser(userId);

        // A cache miss starts an asynchronous lookup for just this one id, and the subscriber
        // redraws once the lookup delivers.
        if (user == null) {
            List<String> userIds = new ArrayList<>();
            userIds.add(userId);

            //对显示的view设置id的tag，用于检验界面的重用性
            view.setTag(userId);

            IChatRoomManager manager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
            manager.getChatRoomUserOperator()
                    .getUserInfo(userIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChatRoomAvatarSubscriber(this, view, isCircle, size, options));
        } else {
            // Clears any earlier id on a recycled view, so a still-pending fetch for a previous
            // user fails the subscriber's tag match and does not redraw this view.
            view.setTag(null);
        }
    }

    @Override
    public String getDisplayUri(String userId) {
        // Defaults to the 120 size.
        return getDisplayUri(userId, CS_FILE_SIZE.SIZE_120);
    }

    @Override
    public String getDisplayUri(String userId, CS_FILE_SIZE size) {
        String uri;

        // A null id yields an empty URI rather than a placeholder.
        if (userId == null) {
            uri = "";
        } else {
            if (size == null) {
                size = CS_FILE_SIZE.SIZE_120;
            }

            IChatUser user = getCachedUser(userId);
            boolean hasAvatar = user != null && !TextUtils.isEmpty(user.getAvatar());
            // Only a non-empty avatar value goes through CsManager at the requested size. A user
            // who is missing or has no avatar gets the hashed placeholder.
            uri = hasAvatar ? CsManager.getDownCsUrlByRangeDen(user.getAvatar(), size) : getPlaceholderUri(userId);
        }

        return uri;
    }

    @Override
    protected void init(int type) {
        //使用内存缓存
        cacheInMemory = true;

        Context context = IMGlobalVariable.getContext();
        File externalCacheDir = context.getExternalCacheDir();

        if (externalCacheDir != null) {
            mCircleDiskCacheFile = new File(externalCacheDir, "AnonymousCircleCache");
            mNormalDiskCacheFile = new File(externalCacheDir, "AnonymousNormalCache");

            if (!mCircleDiskCacheFile.exists()) {
                mCircleDiskCacheFile.mkdirs();
            }

            if (!mNormalDiskCacheFile.exists()) {
                mNormalDiskCacheFile.mkdirs();
            }
        }

        super.init(type);
    }
}
