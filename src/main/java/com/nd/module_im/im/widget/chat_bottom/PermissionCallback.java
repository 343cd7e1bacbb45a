/*
 * Handles the result of a permission request for a ChatBottomView's "more" button, and receives
 * that result as an RxJava Action1. A denied permission only shows a toast. A granted one logs an
 * input event and switches to keyboard mode. It then toggles the panels: it closes them if the
 * quick-reply popup is open, opens the function pager if the pager is hidden, and otherwise hides
 * the pager and brings back the menu and keyboard.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.PopupUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PermissionCallback implements Action1 {
    final ChatBottomView chatBottomView;
    final View view;
    PermissionCallback(ChatBottomView chatBottomView, View view) {
        this.chatBottomView = chatBottomView;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onPermissionResult(Boolean granted) {
        if (!granted) {
            Toast.makeText(chatBottomView.getContext(), R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
            return;
        }

        EventAspect.triggerEvent("IM_talk_input", "更多");

        chatBottomView.showKeyboardMode();
        if (chatBottomView.popQuickReplyView.isShowing()) {
            chatBottomView.dismissPanels();
        } else if (chatBottomView.functionPager.getVisibility() == View.GONE) {
            chatBottomView.hideKeyboard();
            if (chatBottomView.menuLayout.getVisibility() == View.GONE) {
                chatBottomView.showEmotionPanel();
            }

            chatBottomView.functionPager.setVisibility(View.VISIBLE);
            chatBottomView.emotionView.setVisibility(View.GONE);

            // With a popup available, the popup is anchored to the clicked view. Otherwise the
            // quick-reply view is shown over the recycler view, with maxRecyclerHeight passed
            // along, and only when the conversation is a valid chat target.
            if (PopupUtils.isPopupAvailable(chatBottomView.getContext())) {
                chatBottomView.showPopupWindow(view);
            } else if (chatBottomView.isValidChatTarget(chatBottomView.conversation)) {
                chatBottomView.popQuickReplyView.show(chatBottomView.recyclerView, chatBottomView.maxRecyclerHeight);
            }
        } else {
            // The pager is already open, so it and the emotion view are closed, the menu returns
            // after a delay and the keyboard reopens.
            chatBottomView.functionPager.setVisibility(View.GONE);
            chatBottomView.emotionView.setVisibility(View.GONE);
            chatBottomView.showMenuDelayed();
            chatBottomView.showKeyboard();
        }
    }

    @Override
    public void call(Object object) {
        // The emitted value must be a Boolean. A null passes the cast but throws when unboxed by
        // the granted check.
        onPermissionResult((Boolean)object);
    }
}
