/*
 * Fills a shared-link bubble with an optional title and an optional source line. It adds a summary
 * whose emoticons are decoded at the given size, and a preview image that falls back to a bundled
 * share icon. doResend sends the message again through its conversation after a network check. The
 * presenter keeps only its View, so setData and doResend do not depend on each other.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class LinkItemPresenter {
    private View mView;

    public interface View {
        void setTitleVisibility(boolean visible);

        void setLinkTitle(String title);

        void setFromVisibility(boolean visible);

        void setLinkFrom(String from);

        void displayLinkImage(String url);

        void setTextSpan(CharSequence spanned);
    }

    public LinkItemPresenter(View view) {
        mView = view;
    }

    /**
     * With no network, a toast is shown and nothing is sent. A conversation the IM manager does
     * not know is skipped without any message.
     */
    public void doResend(Context context, ISDPMessage isdpMessage) {
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.im_chat_connect_failuer_toast);
            return;
        }

        IConversation conversation = _IMManager.instance.getConversation(isdpMessage.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(isdpMessage);
        }

    }

    public void setData(ILinkMessage msg, int emojiSize) {
        String title = msg.getTitle();
        // An empty title hides the title line instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            mView.setTitleVisibility(false);
        } else {
            mView.setTitleVisibility(true);
            mView.setLinkTitle(title);
        }

        // The source line follows the same rule: shown only when the source is non-empty.
        if (!TextUtils.isEmpty(msg.getFrom())) {
            mView.setFromVisibility(true);
            mView.setLinkFrom(msg.getFrom());
        } else {
            mView.setFromVisibility(false);
        }

        setSummaryText(emojiSize, msg);

        displayLinkImage(msg);
    }

    private void displayLinkImage(@NonNull ILinkMessage msg) {
        IPictureFile pictureFile = msg.getPictureFile();
        String imageUrl = "";
        if (pictureFile != null) {
            imageUrl = pictureFile.getUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                imageUrl = IMStringUtils.getFullImageUrl(imageUrl, AvatarSizes.imageSize);
                mView.displayLinkImage(imageUrl);
                return;
            }
        }

        // 默认图
        imageUrl = "drawable://" + R.drawable.chat_system_icon_share;
        mView.displayLinkImage(imageUrl);
    }

    private void setSummaryText(int smallSize, ILinkMessage msg) {
        String content = msg.getSummary();
        if (!TextUtils.isEmpty(content)) {
            SpannableString spannableString = new SpannableString(content);
            // Emoticons are decoded in place into the spannable string, with smallSize used for
            // both width and height.
            EmotionManager.getInstance().decode(spannableString, smallSize, smallSize);

            mView.setTextSpan(spannableString);
        } else {
            // An empty summary sets empty text so that earlier text is cleared.
            mView.setTextSpan("");
        }
    }
}
