/*
 * Connects the shared audio recorder to a ChatBottomView's push-to-talk button and to message
 * sending. The recorder calls the overridden hooks as recording starts, nears cancellation, fails
 * or ends. Every hook but recordTooLong first runs the parent's handling. Each hook then sets the
 * button's label and background: pressed while recording, normal afterwards. Finished recordings,
 * whether ended by the user or cut off for length, go through sendAudioMessage into the view's
 * current conversation.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;

import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.AudioRecordPopWindow;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

class AudioRecordCallback extends DefaultAudioRecordCallback {
    final ChatBottomView chatBottomView;

    AudioRecordCallback(ChatBottomView chatBottomView, Activity activity) {
        super(activity);
        this.chatBottomView = chatBottomView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds an audio message from the recorded file path and sends it, marked burn-after-reading
     * when the view's burn settings say so. With no conversation, nothing is sent and no error is
     * shown. An IMException from building or sending is printed and its message shown as a toast.
     */
    private void sendAudioMessage(String path) {

        try {
            if (chatBottomView.conversation != null) {
                boolean isBurn = chatBottomView.burnSettings.isBurnEnabled();
                ISDPMessage message = MessageFactory.createAudioMessage(path).setIsBurn(isBurn).create();

                chatBottomView.conversation.sendMessage(message);
            }
        } catch (IMException e) {
            e.printStackTrace();
            CommonUtils.displayToast(chatBottomView.getContext(), e.getMessage());
        }

    }

    /**
     * Restores the in-progress look, with the same "release to end" label and pressed background
     * that startRecord sets.
     */
    @Override
    public void normalRecord() {
        super.normalRecord();
        chatBottomView.pressToSpeakButton.setText(R.string.im_chat_release_to_end);
        chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);

    }

    @Override
    public void recordError(Throwable e) {
        super.recordError(e);
        chatBottomView.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    @Override
    public void recordSuccess(String audioPath) {
        super.recordSuccess(audioPath);
        sendAudioMessage(audioPath);
        chatBottomView.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    /**
     * Skips the parent's handling and closes the recorder's popup itself when it is showing. It
     * then sends the audio captured up to the limit, just as recordSuccess does.
     */
    @Override
    public void recordTooLong(String audioPath, TimeoutException e) {
        AudioRecordPopWindow popupWindow = getPopupWindow();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.patchDismiss();
        }
        sendAudioMessage(audioPath);
        chatBottomView.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    @Override
    public void startRecord() {
        super.startRecord();
        // Stops any audio playback before the button shows the recording state.
        AudioRecordManager.stopPlayer();
        chatBottomView.pressToSpeakButton.setText(R.string.im_chat_release_to_end);
        chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
    }

    @Override
    public void tryToCancelRecord() {
        super.tryToCancelRecord();
        chatBottomView.pressToSpeakButton.setText(R.string.im_chat_release_to_cancel_record);
        chatBottomView.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
    }
}
