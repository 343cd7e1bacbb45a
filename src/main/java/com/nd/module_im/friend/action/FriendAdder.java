/*
 * Entry points for adding a friend. addFriendAfterCheck rejects a null context, an empty id or the
 * current user, shows a progress dialog and fetches the add policy in the background.
 * FriendPolicySubscriber then opens either the confirm dialog or the note dialog, and their
 * positive button calls addFriend, which shows another progress dialog and sends the request. The
 * contacts route opens a picker whose clicks go through SearchResultClickListener, which skips
 * users already in the local friend list. Every background step here runs on Schedulers.io and
 * reports back on the main thread.
 */
package com.nd.module_im.friend.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * _IMManager Friend 添加
 * <p>
 * {@link #startAddFriendFromContacts(Activity)}-通过通讯录页面添加<br>
 * {@link #addFriend(Context, String, String, AddFriendCallback)}-向服务器请求添加<br>
 * {@link #showAddNoteDialog(Context, String, String, AddFriendCallback)}-显示添加Note对话框<br>
 * {@link #addFriendAfterCheck(Context, String, String, AddFriendCallback)}-通过添加按钮添加
 */

public class FriendAdder {

    public FriendAdder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过通讯录添加
     */
    public static void startAddFriendFromContacts(Activity context) {
        if (context != null) {
            // A null activity is ignored. The picker gets the add-friend title and the
            // SearchResultClickListener class for its clicks.
            SelectContactManager.startSelectContactActivityWithAction(context,
                    context.getString(R.string.im_chat_add_friend),
                    SearchResultClickListener.class);
        }
    }

    /**
     * 向服务器请求添加
     *
     * @param uri      用户id
     * @param note     添加备注
     * @param callback 回调
     */
    public static void addFriend(Context context, String uri, String note, AddFriendCallback callback) {
        // A null context silently does nothing, and the callback is never called.
        if (context != null) {
            // The dialog cannot be cancelled, so it stays open until AddFriendSubscriber dismisses
            // it on the result, error or completion.
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(R.string.im_chat_add_friend_wait)
                    .show();

            // Subscribing on io keeps the SDK request off the main thread. Observing on the main
            // thread lets the subscriber touch the dialog and show toasts.
            Observable.create(new AddFriendOnSubscribe(uri, note))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddFriendSubscriber(dialog, context, callback));
        }
    }

    /**
     * 显示添加备注对话框
     *
     * @param context    上下文
     * @param friendUrl  uri
     * @param friendName 用户显示名
     * @param callback   回调
     */
    public static void showAddNoteDialog(final Context context, final String friendUrl, String friendName, final AddFriendCallback callback) {
        if (context != null) {
            String noteHint = context.getString(R.string.im_chat_add_friend_note_hint);
            // The input starts empty with a hint. EmptyInputCallback ignores typing, and
            // AddFriendNoteCallback reads the field only when the agree button is pressed.
            new MaterialDialog.Builder(context)
                    .title(R.string.im_chat_add_friend_note)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                    .contentColor(Color.BLACK)
                    .input(noteHint, "", new EmptyInputCallback())
                    .positiveText(R.string.im_chat_agree)
                    .negativeText(R.string.im_chat_button_cancel)
                    .callback(new AddFriendNoteCallback(context, friendUrl, callback))
                    .show();
        }
    }

    /**
     * 显示好友请求确认对话框
     *
     * @param context    上下文
     * @param friendUri  uri
     * @param friendName 用户显示名
     * @param callback   回调
     */
    public static void showAddConfirmDialog(final Context context, final String friendUri, String friendName, final AddFriendCallback callback) {
        if (context != null) {
            String confirmFormat = context.getString(R.string.im_chat_sure_add_friend);
            // friendName fills the confirm format string, so the dialog names the user rather than
            // showing the uri.
            String confirmMsg = String.format(confirmFormat, friendName);
            new MaterialDialog.Builder(context)
                    .title(R.string.im_chat_add_friend)
                    .content(confirmMsg)
                    .positiveText(R.string.im_chat_agree)
                    .negativeText(R.string.im_chat_button_cancel)
                    .callback(new AddFriendConfirmCallback(context, friendUri, callback))
                    .show();
        }
    }

    /**
     * 对用户uri进行check
     * <p>
     * 该方法没有响应Exception的Display处理，需要开发者响应{@link AddFriendCallback#onFaild(Exception)}处理
     *
     * @param context     上下文
     * @param userId      userId
     * @param displayName 用户显示名称,<b>{@link @NonNull}</b>
     */
    public static void addFriendAfterCheck(final Context context, final String userId, final String displayName, final AddFriendCallback callback) {
        // The event is recorded before any checks, so it fires even for a null context or an empty
        // id.
        EventAspect.triggerEvent("IM_fren_add", "列表添加好友");
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }

        try {
            // Compares the target id with the current user's uid as decimal text, so "1001"
            // matches uid 1001 but "01001" does not.
            if (userId.equals(Long.toString(UCManager.getInstance().getCurrentUser().getUser().getUid()))) {
                Toast.makeText(context, R.string.im_chat_friend_canot_add_self, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // FriendPolicySubscriber closes this progress dialog and opens the next dialog from its
        // onNext.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .content(R.string.im_chat_add_friend_wait)
                .show();

        Observable.create(new CheckFriendPolicyOnSubscribe(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendPolicySubscriber(dialog, callback, context, userId, displayName));

    }

    /* 加好友回调 **********************************************************************/

    /**
     * 添加好友回调
     * <p>
     * onSuccess只表示最基本的添加成功，比如请求添加成功、无需验证的添加成功<br>
     * 即，onSuccess不表示添加好友动作的完成，即该用户在用户的好友列表中
     */

    public interface AddFriendCallback {
        void onSuccess();

        void onCancel();

        /**
         * FriendPolicySubscriber calls this without showing a toast, while AddFriendSubscriber
         * shows a toast first.
         */
        void onFaild(Exception e);
    }


    /**
     * Click handler for the contact picker opened by startAddFriendFromContacts. It first checks
     * the local friend list; FollowFriendSubscriber then either shows an already-friend toast or
     * starts addFriendAfterCheck.
     */
    public static class SearchResultClickListener implements ClickListener<PersonSearchItem> {
        public SearchResultClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void handleClick(final View v, final PersonSearchItem item, final Bundle imBundle) {
            // The local lookup runs on io, and the result and any dialog work run on the main
            // thread.
            Observable.create(new CheckFriendLocalOnSubscribe(this,item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FollowFriendSubscriber(this, v, item));
        }

        @Override
        public void onClick(View view, PersonSearchItem item, Bundle bundle) {
            // The picker must only hand PersonSearchItem instances; any other item throws
            // ClassCastException.
            handleClick(view, item, bundle);
        }
    }

}
