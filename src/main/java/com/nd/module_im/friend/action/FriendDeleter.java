/*
 * Entry points for removing a friend. deleteFriendWithName shows a confirmation dialog naming the
 * friend; when no name is given, it first looks the name up in the contact cache through
 * DisplayNameSubscriber. Confirming calls deleteFriend, which shows a progress dialog that cannot
 * be cancelled and runs the removal on the io scheduler, and DeleteFriendSubscriber reports the
 * result on the main thread. DeleteFriendCallback carries success, cancel and failure back to the
 * caller.
 */
package com.nd.module_im.friend.action;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 删除Friend
 * <p>
 * {@link #deleteFriend(Context, String, DeleteFriendCallback)} 直接向服务器请求删除Friend
 * {@link #deleteFriendWithName(Context, String, String, DeleteFriendCallback)}  显示删除确认对话框
 */

public final class FriendDeleter {

    public FriendDeleter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 直接向服务器请求删除Friend
     *
     * @param context  上下文
     * @param userId   待删除的FriendId
     * @param callback 删除回调
     */
    public static void deleteFriend(Context context, String userId, final DeleteFriendCallback callback) {
        // A null context returns without calling the callback.
        if (context == null) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .content(R.string.im_chat_deleting_friend)
                .show();

        // RemoveFriendOnSubscribe emits the SDK's boolean result, and DeleteFriendSubscriber is
        // responsible for dismissing this dialog.
        Observable.create(new RemoveFriendOnSubscribe(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteFriendSubscriber(dialog,context,callback));
    }

    /**
     * 显示删除确认对话框(显示好友名称)
     *
     * @param context    上下文
     * @param userId     待删除的用户Id
     * @param callback   删除回调
     * @param friendName 用户名称，为空时从联系人缓存获取
     */
    public static void deleteFriendWithName(Context context, String userId, String friendName, final DeleteFriendCallback callback) {
        // An empty user id or a null context ends the flow with no dialog and no callback.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        if (!TextUtils.isEmpty(friendName)) {
            showDeleteConfirmDialog(context, userId, friendName, callback);
        } else {
            // The cache lookup runs on io. DisplayNameSubscriber opens the dialog on the main
            // thread and falls back to the user id when the cached name is empty.
            ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisplayNameSubscriber(context, userId, callback));

        }
    }

    /**
     * Package-private so DisplayNameSubscriber can reuse it. Unlike the public entry points, it
     * does not check context for null.
     */
    static void showDeleteConfirmDialog(Context context, String userId, String friendName, DeleteFriendCallback callback) {
        String confirmFormat = context.getString(R.string.im_chat_sure_delete_friend);
        String confirmMsg = String.format(confirmFormat, friendName);
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_delete_friend)
                .content(confirmMsg)
                .positiveText(R.string.im_chat_agree)
                .negativeText(R.string.im_chat_button_cancel)
                .callback(new DeleteFriendConfirmCallback(context, userId, callback))
                .show();
    }

    /* 删除回调**********************************************************************************/

    /**
     * 删除回调
     */
    public interface DeleteFriendCallback {
        void onSuccess();

        void onCancel();

        /**
         * DeleteFriendSubscriber shows a toast before calling this, so implementations need not
         * show one.
         */
        void onFaild(Exception e);
    }

}
