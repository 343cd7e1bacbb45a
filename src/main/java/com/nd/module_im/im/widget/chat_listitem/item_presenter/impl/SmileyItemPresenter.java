/*
 * Sizes the emotion's image view from the thumbnail dimensions in the message, capped by 120dp in
 * pixels and never enlarged. It then loads the original picture, or the thumbnail when there is no
 * original, through the view. A failed send is retried through the message's conversation.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

/**
 * Shows an animated emotion message at its thumbnail's size (bounded to a square of 120dp).
 */
public class SmileyItemPresenter {

    public interface View {
        void displayImage(String uri);

        ISDPMessage getData();

        ViewGroup.LayoutParams getImageViewLayoutParams();

        void setImageParam(ViewGroup.LayoutParams param);
    }

    static final int DEFAULT_SIZE_DP = 120;

    private final Context mContext;
    private final View mView;

    public SmileyItemPresenter(Context context, View view) {
        mContext = context;
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the square size an emotion takes before its own size is known
     */
    public ViewGroup.LayoutParams getInitLayoutParam() {
        // Reuses the view's current LayoutParams when there is one and overwrites only width and
        // height, so the other fields in it are kept.
        int size = DisplayUtil.dip2px(mContext, DEFAULT_SIZE_DP);
        ViewGroup.LayoutParams params = mView.getImageViewLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(size, size);
        } else {
            params.width = size;
            params.height = size;
        }
        return params;
    }

    public void showSmiley(ISDPMessage message) {
        if (!(message instanceof ISmileyMessage)) {
            return;
        }
        ISmileyMessage smiley = (ISmileyMessage) message;
        int max = DisplayUtil.dip2px(mContext, DEFAULT_SIZE_DP);
        int width = smiley.getThumbWidth();
        int height = smiley.getThumbHeight();
        // Missing or non-positive thumbnail sizes leave the view's size unchanged. Example where
        // 120dp comes out as 240px: a 480x360 thumb gives scale min(1, 0.5, 0.67) = 0.5, so
        // 240x180; a 100x50 thumb keeps scale 1 and stays 100x50.
        if (width > 0 && height > 0) {
            float scale = Math.min(1f, Math.min((float) max / width, (float) max / height));
            ViewGroup.LayoutParams params = getInitLayoutParam();
            params.width = Math.round(width * scale);
            params.height = Math.round(height * scale);
            mView.setImageParam(params);
        }
        // The original source wins when it is non-empty; when both sources are empty, nothing is
        // loaded.
        String src = !TextUtils.isEmpty(smiley.getOriginalSrc()) ? smiley.getOriginalSrc() : smiley.getThumbSrc();
        if (!TextUtils.isEmpty(src)) {
            mView.displayImage(IMStringUtils.getFullImageUrl(src, 0));
        }
    }

    /**
     * Sends the emotion message again after its sending failed.
     */
    public void doResend(ISDPMessage message) {
        if (message == null) {
            return;
        }
        // When no conversation exists for the message's id, nothing is sent.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }
}
