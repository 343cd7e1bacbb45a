/*
 * Drives recalling one of the user's own messages and reports the outcome. recallMessage records
 * the message, shows a progress dialog and asks the message's conversation to recall it.
 * finishRecall, called later with the same message, closes that dialog, turns failure-type recall
 * flags into a toast and resets the flag. The single enum instance holds the in-flight message and
 * dialog between the two calls, so only the most recent recall is tracked. A separate static
 * listener list is notified through onFileDeleted.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public enum MessageRecallProcessor {
    INSTANCE;
    /**
     * Static, so it is shared by every caller.
     */
    private static ArrayList<IFileRecallListener> mListeners = new ArrayList<IFileRecallListener>();

    /**
     * Set by recallMessage and compared with equals in finishRecall; a later recall replaces it,
     * and results for the earlier message are then ignored.
     */
    private ISDPMessage mRecallingMessage;
    private ProgressDialog mProgressDialog;

    MessageRecallProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds toast text from string resource ids; finishRecall posts it to the UI thread.
     */
    private static class RecallResultTask implements Runnable {
        private Context mContext;
        private int[]   mTextIds;

        public RecallResultTask(Context context, int[] textIds) {
            mContext = context;
            mTextIds = textIds;
        }

        @Override
        public void run() {
            String text = "";
            // Several ids are joined with the split string: ids for A, B, C give A, separator, B,
            // separator, C, with no separator after the last.
            if (mTextIds.length > 1) {
                String splitText = mContext.getString(R.string.im_chat_recall_split);
                StringBuilder sb = new StringBuilder();
                int len = mTextIds.length - 1;
                for (int i = 0; i < len; i++) {
                    sb.append(mContext.getString(mTextIds[i]));
                    sb.append(splitText);
                }
                sb.append(mContext.getString(mTextIds[len]));

                text = sb.toString();
            }
            else if (mTextIds.length == 1) {
                text = mContext.getString(mTextIds[0]);
            }
            // An empty id array leaves text as "" and the toast is still shown.
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    public interface IFileRecallListener {
        void onRecalled(String dstId);
    }

    public void addFileOperationListener(IFileRecallListener listener) {
        // Duplicates by equals are ignored, so adding the same listener twice still notifies it
        // only once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void finishRecall(Context context, ISDPMessage message) {
        if (null == context || !(context instanceof Activity)) {
            return;
        }
        // Only a message from the current user that equals the one passed to the latest
        // recallMessage is handled.
        if (null == message || !message.isFromSelf() || !message.equals(mRecallingMessage)) {
            return;
        }

        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // A finishing activity returns here, before the dialog is dismissed and before the flag is
        // reset.
        if (activity.isFinishing()) {
            return;
        }

        ActivityUtil.DismissDialog(mProgressDialog, activity);
        mProgressDialog = null;

        // Assumes the message implements IRecallMessage. A flag value that RecallFlag does not map
        // returns after the dialog is closed, leaving the flag unchanged.
        IRecallMessage recallMsg = (IRecallMessage) message;
        RecallFlag flag = RecallFlag.getType(recallMsg.getRecallFlag());
        if (null == flag) {
            return;
        }

        // 0 means "no toast". A successful recall, or one the receiver already applied, shows nothing and
        // returns before the flag is reset.
        int[] textIds = { 0 };
        switch (flag) {
        case RECALL_SUCCESS:
        case RECALL_RECEIVED:
            return;

        case RECALL_NO_RESPONSE:
            textIds[0] = R.string.im_chat_recall_no_response;
            break;

        case RECALL_TIMEOUT:
            textIds[0] = R.string.im_chat_recall_time_out;
            break;

        case RECALL_FAILED:
            textIds[0] = R.string.im_chat_recall_fail;
            break;

        // Other flags keep the 0 id: no toast, but the flag is still reset below.
        default:
            break;
        }

        if (0 != textIds[0]) {
            RecallResultTask task = new RecallResultTask(context, textIds);
            // Posted to the UI thread so the toast is created there, even when finishRecall runs
            // on another thread.
            StyleUtils.contextThemeWrapperToActivity(context).runOnUiThread(task);
        }
        // Reached only for the no-response, timeout and failed flags and for flags the switch does
        // not list; it clears the value the switch just read.
        recallMsg.setRecallFlag(RecallFlag.RECALL_NONE.getValue());
    }

    public void onFileDeleted(String dstId) {
        // Each registered listener gets the id, in registration order.
        for (IFileRecallListener listener : mListeners) {
            listener.onRecalled(dstId);
        }
    }

    public void recallMessage(Context context, ISDPMessage message) {
        if (null == context || !(context instanceof Activity)) {
            return;
        }
        if (null == message) {
            return;
        }
        IConversation topic = _IMManager.instance.getConversation(message.getConversationId());
        // Without a conversation nothing is recorded and no dialog appears.
        if (null == topic) {
            return;
        }
        mRecallingMessage = message;
        String title = context.getString(R.string.im_chat_recall_title);
        String text = context.getString(R.string.im_chat_recall_message);
        // The previous dialog reference is passed in and the returned dialog replaces it, so
        // finishRecall dismisses the latest one.
        mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, title, text);
        topic.recallMessage(message);
    }

    public void removeFileOperationListener(IFileRecallListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }
}
