/*
 * Static helpers for opening chat screens and for showing or dismissing dialogs and the soft
 * keyboard. gotoChatActivityFromOtherModule is the main entry: it reads id or uid, custom, system,
 * name and type from a map, then dispatches by type to group, agent, public-number or person chat.
 * Each route ends in getChatIntent, which packs the contact id, conversation id, name and fragment
 * class into a ChatActivity intent. The dialog helpers skip work when the activity is null or
 * finishing, and they catch BadTokenException so a stale window does not crash the caller.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.group.activity.MsgReceiptMemberActivity;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ActivityUtil
{
    /**
     * Values of the map's type entry in gotoChatActivityFromOtherModule. The switch there matches
     * the literals 2, 3 and 4, and treats 1 or any other non-negative value as person chat.
     */
    public static final int CHAT_TYPE_AGNENT = 3;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_P2P = 1;
    public static final int CHAT_TYPE_PSP = 4;

    /**
     * Dismissing after the activity's window is gone can throw BadTokenException, so this checks
     * the activity first and only prints the exception if it still happens.
     */
    public static void DismissDialog(DialogInterface dialog, Activity activity)
    {
        if ((dialog == null) || (activity == null) || (activity.isFinishing()))
            return;
        try
        {
            dialog.dismiss();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as DismissDialog, applied to a ProgressDialog.
     */
    public static void DismissProgressDialog(ProgressDialog progressDialog, Activity activity)
    {
        if ((progressDialog == null) || (activity == null) || (activity.isFinishing()))
            return;
        try
        {
            progressDialog.dismiss();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs PspFetchOnSubscribe for contactId on the io scheduler and delivers the result to a
     * PspOpenSubscriber on the main thread, so this returns before the fetch finishes.
     */
    private static void dealPspChat(final Context context, final String contactId, String name)
    {
        Observable.create(new PspFetchOnSubscribe(contactId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PspOpenSubscriber(context));
    }

    /**
     * Returns null only for a null context. The fragment class is stored as a Serializable extra
     * under type.
     */
    public static Intent getChatIntent(Context context, String sessionId, String conversationId, String name, Class<?> fragmentClz)
    {
        if (context == null) {
            return null;
        }
        Intent i = new Intent(context, ChatActivity.class);
        if (context == context.getApplicationContext()) {
            // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a non-activity
            // context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("contactId", sessionId);
        i.putExtra("conversationId", conversationId);
        i.putExtra("name", name);
        i.putExtra("type", fragmentClz);
        return i;
    }

    /**
     * Also carries custom and system extras; there is no null check here, so a null context throws
     * NullPointerException.
     */
    public static Intent getChatIntent(Context context, String sessionId, String convid, String name, Class<?> clazz, String custom, String[] system)
    {
        Intent i = new Intent(context, ChatActivity.class);
        if (context == context.getApplicationContext()) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("contactId", sessionId);
        i.putExtra("conversationId", convid);
        i.putExtra("name", name);
        i.putExtra("type", clazz);

        i.putExtra("custom", custom);
        i.putExtra("system", system);

        return i;
    }

    /**
     * For groups, contactId must parse as a long, because Long.parseLong throws
     * NumberFormatException otherwise, and the burn-group check chooses ChatFragment_BurnMsgGroup
     * over ChatFragment_Group.
     */
    public static void goChatActivity(Context context, String contactId, String convId, String name, boolean isGroup)
    {
        Intent i;
        if (isGroup)
            i = getChatIntent(context, contactId, convId, name, GroupUtils.isBurnGroup(Long.parseLong(contactId)) ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class);
        else {
            i = getChatIntent(context, contactId, convId, name, ChatFragment_P2P.class);
        }

        if (i != null)
            context.startActivity(i);
    }

    /**
     * Makes the same fragment choice as the five-argument version; custom and system are forwarded
     * only for person chats, and the group intent is built without them.
     */
    public static void goChatActivity(Context context, String contactId, String convId, String name, boolean isGroup, String custom, String[] system)
    {
        Intent i;
        if (isGroup)
            i = getChatIntent(context, contactId, convId, name, GroupUtils.isBurnGroup(Long.parseLong(contactId)) ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class);
        else {
            i = getChatIntent(context, contactId, convId, name, ChatFragment_P2P.class, custom, system);
        }

        if (i != null)
            context.startActivity(i);
    }

    /**
     * One fixed contact id opens the file-assistant fragment with an empty name; any other id
     * opens the system chat fragment.
     */
    private static void gotoAgentChat(Context context, String contactId, String name)
    {
        if (contactId.equals("281474976720003"))
        {
            if (TextUtils.isEmpty(name))
                name = context.getString(R.string.im_chat_file_assistant);
            Intent i = getChatIntent(context, "281474976720003", null, "", ChatFragment_FileAssistant.class);
            context.startActivity(i);
        } else {
            Intent i = getChatIntent(context, contactId, null, name, ChatFragment_System.class);
            if (i != null)
                context.startActivity(i);
        }
    }

    /**
     * A missing or blank id falls back to uid; with neither, a toast reports it and nothing opens.
     * For example, {uid=42, type="2", name="Team"} reaches gotoGroupChat with contactId "42". A
     * type that fails to parse keeps the default 1 (person chat), while a negative type shows a
     * toast and stops.
     */
    public static void gotoChatActivityFromOtherModule(Context context, Map param)
    {
        String contactId = null;
        // String.valueOf turns any id object into text, so numeric ids are accepted as well as
        // strings.
        try {
            if (param.get("id") != null) {
                contactId = String.valueOf(param.get("id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(contactId))
            try {
                if (param.get("uid") != null)
                    contactId = String.valueOf(param.get("uid"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (TextUtils.isEmpty(contactId)) {
            ToastUtils.display(context, "contactId is empty !");
        } else {
            String custom = "";
            if (param.containsKey("custom"))
                try {
                    custom = (String)param.get("custom");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // system stays an empty array unless the entry is a String[]; any other value is
            // ignored rather than cast.
            String[] systems = new String[0];
            if (param.containsKey("system")) {
                try {
                    Object o = param.get("system");
                    if ((o == null) || (!(o instanceof String[]))) {
                        systems = new String[0];
                    }
                    else
                        systems = (String[])param.get("system");
                }
                catch (Exception e) {
                    e.printStackTrace();
                    systems = new String[0];
                }
            }
            String name = (String)param.get("name");
            int type = 1;

            // type may be a String or an Integer. For example, "4" parses to 4 and goes to
            // dealPspChat, while a Long fails the Integer cast, is caught, and leaves type at 1.
            if (param.containsKey("type"))
                try {
                    Object o = param.get("type");
                    if ((o instanceof String))
                        type = Integer.parseInt((String)o);
                    else
                        type = ((Integer)o).intValue();
                    if (type < 0) {
                        ToastUtils.display(context, "unknown type:" + type);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            switch (type) {
                case 2:
                    gotoGroupChat(context, contactId, name);
                    break;
                case 3:
                    gotoAgentChat(context, contactId, name);
                    break;
                case 4:
                    dealPspChat(context, contactId, name);
                    break;
                default:
                    gotoP2PChat(context, contactId, name, custom, systems);
            }
        }
    }

    /**
     * The back-button flag travels to ContactActivity as the KEY_SHOW_BACK_BTN extra.
     */
    public static void gotoContactActivity(Context context, boolean isShowBackButton)
    {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra("KEY_SHOW_BACK_BTN", isShowBackButton);
        context.startActivity(intent);
    }

    /**
     * Opens a group chat only when the group is known locally and has a conversation id; otherwise
     * it logs and shows the group-not-found toast. goChatActivity then parses contactId again with
     * Long.parseLong for the burn-group check.
     */
    private static void gotoGroupChat(Context context, String contactId, String name)
    {
        long gid = StringUtils.getLong(contactId);
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if ((group != null) && (!TextUtils.isEmpty(group.getConvid()))) {
            goChatActivity(context, contactId, group.getConvid(), name, true, null, null);
        } else {
            Logger.w(ActivityUtil.class, "can't get conversation id by gid：" + contactId);
            ToastUtils.display(context, context.getString(R.string.im_chat_not_found_group));
        }
    }

    /**
     * Takes the conversation id from the friend list and always opens person chat, forwarding
     * custom and system.
     */
    private static void gotoP2PChat(Context context, String contactId, String name, String custom, String[] system) {
        String convId = _IMManager.instance.getMyFriends().getConversationId(contactId);
        goChatActivity(context, contactId, convId, name, false, custom, system);
    }

    /**
     * Opens the read/unread member lists of a group message the current user sent.
     */
    public static void getGroupMemberReadStatusForIMSender(Context context, String groupId, ISDPMessage message)
    {
        if (context == null || message == null) {
            return;
        }
        // atIds stays null when the message has no @ header, and MsgReceiptMemberActivity then
        // receives null.
        String[] atIds = null;
        MessageHeader_At header = message.getHeader(MessageHeader_At.class);
        if (header != null) {
            atIds = header.getAtUids();
        }
        MsgReceiptMemberActivity.start(context, message.getConversationId(), message.getMsgId(), atIds, groupId);
    }

    /**
     * Fails quietly: any exception, including a null activity or null focus, is printed and
     * ignored.
     */
    public static void hideSoftInput(Context context)
    {
        try
        {
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);

            InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
            // Nothing is done when the window already keeps the keyboard hidden.
            if ((activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) && (activity.getCurrentFocus() != null))
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Showing a dialog on a finishing activity can throw BadTokenException; this returns without
     * showing instead.
     */
    public static void showDialog(Dialog dialog, Activity activity)
    {
        if ((dialog == null) || (activity == null) || (activity.isFinishing()))
            return;
        try
        {
            dialog.show();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reuses progressDialog when one is given. If it is already showing, it is returned untouched,
     * without the new title or message. A newly created dialog is not cancelable, and callers keep
     * the returned instance to pass back on later calls.
     */
    public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog progressDialog, String title, String message)
    {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        else if (progressDialog.isShowing()) {
            return progressDialog;
        }

        progressDialog.setMessage(message);
        progressDialog.setTitle(title);

        showProgressDialog(progressDialog, activity);

        return progressDialog;
    }

    /**
     * Unlike the dismiss helpers, this also catches IllegalStateException.
     */
    public static void showProgressDialog(ProgressDialog progressDialog, Activity activity)
    {
        if ((progressDialog == null) || (activity == null) || (activity.isFinishing()))
            return;
        try
        {
            progressDialog.show();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showProgressDialog, except that a new dialog keeps ProgressDialog's default
     * cancelable setting.
     */
    public static ProgressDialog showProgressDialogCancelable(Activity activity, ProgressDialog progressDialog, String title, String message)
    {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(activity);
        else if (progressDialog.isShowing())
            return progressDialog;
        progressDialog.setMessage(message);
        progressDialog.setTitle(title);

        showProgressDialog(progressDialog, activity);

        return progressDialog;
    }

    public static void showSoftInput(Context context, EditText editText)
    {
        // Only Activity contexts are handled, and the request targets whatever view has focus after
        // requestFocus.
        if ((context != null) && ((context instanceof Activity)))
            try {
                InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
                Activity activity = StyleUtils.contextThemeWrapperToActivity(context);

                // requestFocus runs first so that getCurrentFocus returns the edit text when it
                // can take focus.
                editText.requestFocus();
                imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Not instantiable; every member is static.
     */
    private ActivityUtil()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
