/*
 * Keeps the message last passed to setMessage. When the failure icon is clicked, it asks in a
 * dialog whether to resend; confirming sends the message again through its conversation, and
 * cancelling just closes the dialog.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A sent file whose upload failed: the failure icon asks whether to send it again.
 */
public class BaseFileHelpSendStragedy implements IBaseFileHelperStragedy {

    private final Context mContext;
    private ISDPMessage mMessage;

    public BaseFileHelpSendStragedy(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setMessage(ISDPMessage message) {
        mMessage = message;
    }

    @Override
    public void failedIconClick() {
        // Before any setMessage call, or after a null one, a click shows no dialog.
        if (mMessage == null) {
            return;
        }
        // Copied to a final local, so the dialog resends the message that was current at click
        // time, even if setMessage replaces the field before the user confirms.
        final ISDPMessage message = mMessage;
        new MaterialDialog.Builder(mContext)
                .content(R.string.im_chat_resend_message)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The conversation is looked up at confirm time; if none is found, nothing
                        // is sent.
                        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
                        if (conversation != null) {
                            conversation.sendMessage(message);
                        }
                    }
                })
                .show();
    }
}
