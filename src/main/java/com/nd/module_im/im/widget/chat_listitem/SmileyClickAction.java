/*
 * Handles a tap on a smiley item. It acts only when the mall feature is on, the bound message is a
 * smiley message and its original source starts with the smiley prefix. The code after the prefix
 * is then checked with the emotion manager, and the detail page opens only if the emotion belongs
 * to the mall.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.text.TextUtils;
import android.view.View;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import rx.functions.Action1;

/**
 * A tap on an animated emotion opens its page in the emotion mall, when the mall is there and the
 * emotion comes from it.
 */
class SmileyClickAction implements Action1<View> {

    final ChatItemView_Smiley smileyView;

    SmileyClickAction(ChatItemView_Smiley smileyView) {
        this.smileyView = smileyView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(View view) {
        ISDPMessage message = smileyView.getData();
        // Any other message type, or no mall, ends the tap with no effect.
        if (!(message instanceof ISmileyMessage) || !IMComConfig.hasSmileyMall()) {
            return;
        }
        String src = ((ISmileyMessage) message).getOriginalSrc();
        if (TextUtils.isEmpty(src) || !src.startsWith(IMStringUtils.PRE_SMILEY)) {
            return;
        }
        // Example: a source made of PRE_SMILEY followed by abc gives the code abc.
        String code = src.substring(IMStringUtils.PRE_SMILEY.length());
        // Smileys not from the mall get no detail page, so taps on them do nothing.
        if (EmotionManager.getInstance().isEmotionFromMall(code)) {
            CommonUtils.gotoViewSmileyDetail(view.getContext(), code);
        }
    }
}
