/*
 * Forwards a chat message picked from the long-press menu by opening the contact picker with it.
 * Smiley pictures first go to a CheckEmotionMsgValidPresenter built with this object as its view.
 * The presenter reports back through showProgress, dismissProgress and the two check-result
 * callbacks, and only a successful result continues to sendMessage. Other messages go straight to
 * sendMessage, which turns article messages into link messages and clones associate messages
 * before the picker opens.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.module_im.im.presenter.impl.CheckEmotionMsgValidPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ArticleItem;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class MenuItemForward implements ICheckEmotionMsgValidPresenter.IView, IChatListLongClickMenu {
    /**
     * Each menu item creates its own presenter with itself as the view, so the presenter's
     * callbacks reach the instance that holds the progress dialog.
     */
    ICheckEmotionMsgValidPresenter mPresenter = new CheckEmotionMsgValidPresenter(this);
    private ProgressDialog mProgressDialog;

    public MenuItemForward() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_forward);
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_forward;
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // A null context or message ends the click before any check, event or dialog.
        if (context == null || message == null) {
            return;
        }
        if (MessageUtils.isSmileyPicture(message)) {
            mPresenter.checkForward(context, (IPictureMessage) message);
        } else {
            sendMessage(context, message);
        }
    }

    private void sendMessage(Context context, ISDPMessage message) {
        ISDPMessage forwarded = getMessage(message);
        // Associate messages are cloned rather than forwarded as they are. If cloning throws
        // IMException, the forward is abandoned after the stack trace is printed, and no event is
        // reported.
        if (forwarded instanceof IAssociateMessage) {
            try {
                forwarded.getConversationId();
                forwarded = MessageFactory.cloneMessage(forwarded);
            } catch (IMException e) {
                e.printStackTrace();
                return;
            }
        }
        EventAspect.triggerEvent("IM_talk_news", "\u8f6c\u53d1");
        SelectContactManager.startSelectContactActivityByForward(
                StyleUtils.contextThemeWrapperToActivity(context), forwarded);
    }

    /**
     * The previous dialog is handed back to the helper, and cancelling the dialog calls cancel on
     * the presenter.
     */
    @Override
    public void showProgress(Context context) {
        String str = context.getString(R.string.im_chat_forwarding);
        mProgressDialog = ActivityUtil.showProgressDialogCancelable(
                StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, null, str);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.cancel();
            }
        });
    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onGetCheckResultError(Context context, Throwable throwable) {
        ToastUtils.display(context, R.string.im_chat_cant_forward_smiley);
    }

    /**
     * On success the message continues through sendMessage. On failure a non-empty failMessage is
     * added in parentheses, so "expired" gives the cannot-forward text followed by "(expired)". An
     * empty failMessage shows the text alone.
     */
    @Override
    public void onGetCheckResult(Context context, ISDPMessage message, boolean success, String
            failMessage) {
        if (success) {
            sendMessage(context, message);
            return;
        }
        if (TextUtils.isEmpty(failMessage)) {
            ToastUtils.display(context, R.string.im_chat_cant_forward_smiley);
        } else {
            ToastUtils.display(context, String.format("%s(%s)", context.getString(R.string
                    .im_chat_cant_forward_smiley), failMessage));
        }
    }

    /**
     * Only the first article item is used, and an article with no items gives null. href fills
     * both URL arguments. When the summary is empty, the title moves into the summary slot: title
     * "Notes" with summary "" becomes a link with a null title and summary "Notes". Any
     * non-article message is returned unchanged.
     */
    public ISDPMessage getMessage(ISDPMessage message) {
        if (message == null) {
            return null;
        }
        ISDPMessage result = null;
        if (message instanceof IArticleMessage) {
            ArrayList<ArticleItem> articleItems = ((IArticleMessage) message).getItems();
            if (articleItems != null && !articleItems.isEmpty()) {
                ArticleItem articleItem = articleItems.get(0);
                String href = articleItem.href;
                IPictureFile img = articleItem.getImg();
                String title = articleItem.title;
                String extraLabel = null;
                String summary = articleItem.summary;
                if (TextUtils.isEmpty(summary)) {
                    summary = articleItem.title;
                    title = null;
                }
                result = MessageFactory.createLinkMessage(href, href,
                        img, title, summary, extraLabel).create();
            }
        } else {
            result = message;
        }
        return result;
    }

    /**
     * Every MenuItemForward equals every other one, which matches the hash taken from the class
     * name.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof MenuItemForward) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
