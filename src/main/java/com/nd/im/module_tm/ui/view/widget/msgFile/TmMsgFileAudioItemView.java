/*
 * Grid item for an audio attachment: it shows the clip's duration and plays the local file on the
 * shared AudioRecordPlayer when the icon or the running animation is tapped. The player callbacks
 * in playerConfig keep the playing flag in step with playback. The icon and the circulating
 * animation are swapped only through startPlayAnimation and stopPlayAnimation. A missing local
 * file falls back to the base retryDownload, and deleting the item stops playback first.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.android.social.audiorecorder.view.CirculateBackgroundView;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.filetransfer.AudioTask;
import com.nd.sdp.android.common.res.StyleUtils;

import java.io.File;

public class TmMsgFileAudioItemView extends TmMessageFileBaseItemView {

    /**
     * Set true by onPlayerStart and false on stop or completion; onAudioClick uses it to choose
     * between stopping and starting.
     */
    private boolean playing = false;
    protected ImageView iconView;
    protected CirculateBackgroundView animationView;
    protected TextView durationView;
    private AudioRecordPlayerConfig playerConfig = new AudioRecordPlayerConfig.Builder()
            .setAudioRecordPlayerCallback(new PlayerCallBack() {
                @Override
                public void onPlayerStart() {
                    playing = true;
                    Log.e("HYK", "onPlayerStart");
                    startPlayAnimation();
                }

                @Override
                public void onPlayerPause() {

                }

                @Override
                public void onPlayerStop() {
                    playing = false;
                    Log.e("HYK", "onPlayerStop");
                    stopPlayAnimation();
                }

                @Override
                public void onPlayerCompletion() {
                    Log.e("HYK", "onPlayerCompletion");
                    playing = false;
                    stopPlayAnimation();
                }

                @Override
                public void onPlayModeChange() {

                }
            }).build();

    public TmMsgFileAudioItemView(Context context) {
        super(context);
    }

    private void playAudio() {
        // Any current playback on the shared player is stopped first. startPlayAnimation only acts
        // if onPlayerStart has already set playing; otherwise that callback starts the animation
        // itself.
        AudioRecordPlayer.INSTANCE.stop();
        AudioRecordPlayer.INSTANCE.playVoice(StyleUtils.contextThemeWrapperToActivity(getContext()), message.getLocalPath(), playerConfig);

        startPlayAnimation();
    }

    private void startPlayAnimation() {
        // Repeated calls do nothing: the swap happens only while the icon is showing and playback
        // has started.
        if (iconView.getVisibility() == VISIBLE && playing) {
            iconView.setVisibility(View.GONE);
            animationView.setVisibility(View.VISIBLE);
            animationView.startAnimation();
        }
    }

    private void stopPlayAnimation() {
        // Runs only while the icon is hidden, that is, while the animation shows, so the stop and
        // completion callbacks can both call it.
        if (iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(View.VISIBLE);
            animationView.endAnimation();
            animationView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        iconView = (ImageView) findViewById(R.id.iv_audio_icon);
        animationView = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        durationView = (TextView) findViewById(R.id.tv_duration);
    }

    @Override
    protected void checkDownloading() {
        super.checkDownloading();
        AudioTask audioMessage = (AudioTask) message;
        // The duration is afterCreate() divided by 1000 using integer division, so 65400 gives 65
        // and the remainder is dropped.
        String duration = String.format(getResources().getString(R.string.tm_file_msg_audio_duration), audioMessage.afterCreate() / 1000);
        durationView.setText(duration);
    }

    /**
     * The static icon and the animation both send taps to onAudioClick, so a tap works whichever
     * one is visible.
     */
    @Override
    protected void setupActions() {
        super.setupActions();
        iconView.setOnClickListener(clickListener2);
        animationView.setOnAnimationClickListener(animationClickListener);
    }

    @Override
    protected void onDeleteClick() {
        // Stops the shared player before the item is removed, so the removed clip does not keep
        // playing.
        AudioRecordPlayer.INSTANCE.stop();
        super.onDeleteClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tm_msg_file_audio_item_view;
    }

    /**
     * 点击播放事件
     */
    private void onAudioClick() {
        Log.e("HYK", "doClickEvent");
        // A missing local file goes to retryDownload, which checks the network and download state.
        // If the file exists, a tap stops playback while playing and starts it otherwise.
        if (!new File(message.getLocalPath()).exists()) {
            retryDownload();
        } else if (playing) {
            AudioRecordPlayer.INSTANCE.stop();
        } else {
            //判断资源是否存在
            boolean hasDentity = new File(message.getLocalPath()).exists();
            if (hasDentity) {
                playAudio();
            } else if (TextUtils.isEmpty(message.getUrl2())) {
                retryDownload();
            } else {
                ToastUtils.display(getContext(), R.string.tm_msg_file_not_exit);
            }
        }
    }

    private OnClickListener clickListener2 = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onAudioClick();
            Log.e("HYK", "TDLTaskFileAudioItemView mOnClickListener");
        }
    };

    private CirculateBackgroundView.IOnAnimationClickListener animationClickListener = new CirculateBackgroundView.IOnAnimationClickListener() {
        @Override
        public boolean onClick(CirculateBackgroundView view) {
            onAudioClick();
            Log.e("HYK", "TDLTaskFileAudioItemView mAnimationClickListener");
            return true;
        }
    };


}
