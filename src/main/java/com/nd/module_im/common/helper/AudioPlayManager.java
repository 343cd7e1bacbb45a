/*
 * Builds a play list of unplayed incoming voice messages and plays them through the shared
 * AudioRecordPlayer singleton. play() only starts playback; the PlayerCallbackImpl it installs
 * updates currentItem, prunes the list and, with autoPlayNext, chains to the next clip.
 * currentItem is static and so shared by every manager, which lets isCurrent and stopIfPlaying
 * work without an instance and see whichever item any manager started. The PLAY extension marks a
 * message as heard and keeps it out of later play lists.
 */
package com.nd.module_im.common.helper;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioPlayManager
{

    public interface PlayListener
    {

        void onCompletePlay();

        void onStartPlay();

        void onStopPlay();
    }

    /**
     * Package-visible so PlayerCallbackImpl can remove finished or stopped items. buildPlayList
     * rebuilds it from messages.
     */
    List<AudioItem> items = new ArrayList<AudioItem>();

    private final List<ISDPMessage> messages;

    public static boolean isCurrent(AudioItem item)
    {
        return item != null && currentItem != null && currentItem.equals(item);

    }

    public static void markAsPlayed(ISDPMessage message)
    {
        // Adds the marker only once and leaves an existing PLAY value as it is.
        if (!MessageUtils.hasExtraValue(message, "PLAY"))
        {
            message.addExtValue("PLAY", "done", true);
        }
    }

    public static void stopPlayback()
    {
        AudioRecordPlayer.INSTANCE.stop();
    }

    /**
     * Returns true only when the message is an audio message whose id and file path match the item
     * now playing; in that case playback is stopped. A new AudioItem is built just for the
     * equality check.
     */
    public static boolean stopIfPlaying(ISDPMessage message)
    {
        if (message == null)
        {
            return false;
        }
        if (!(message instanceof IAudioMessage))
        {
            return false;
        }
        IAudioMessage audioMessage = (IAudioMessage) message;
        String path = audioMessage.getAudioFile().getPath();
        String msgId = message.getLocalMsgID();
        AudioItem current = new AudioItem(msgId, path);
        if (isCurrent(current))
        {
            AudioPlayManager.stopPlayback();
            return true;
        }
        return false;
    }

    public AudioPlayManager(List<ISDPMessage> messages)
    {
        this(messages, false);
    }

    public AudioPlayManager(List<ISDPMessage> messages, boolean autoPlayNext)
    {
        this.messages = messages;
        this.autoPlayNext = autoPlayNext;
        buildPlayList();

    }

    boolean autoPlayNext;

    public AudioItem getCurrentItem()
    {
        return currentItem;
    }

    static AudioItem currentItem;

    /**
     * If the file is missing, a toast is shown and no player callbacks fire, so currentItem and
     * the listener are left untouched.
     */
    public void play(Context context, AudioItem item)
    {
        File file = new File(item.getPath());
        if (!file.exists())
        {
            Toast.makeText(context, R.string.audio_record_file_not_exist,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        AudioRecordPlayerConfig config = new AudioRecordPlayerConfig.Builder()
                .setAudioRecordPlayerCallback(new PlayerCallbackImpl(this, item, context)).build();
        AudioRecordPlayer.INSTANCE.playVoice(context, item.getPath(), config);
    }

    public void setListener(PlayListener listener)
    {
        this.listener = listener;
    }

    public PlayListener listener;

    public void buildPlayList()
    {
        items = new ArrayList<AudioItem>();
        for (ISDPMessage message : messages)
        {
            if (!(message instanceof IAudioMessage))
            {
                continue;
            }
            IAudioMessage audioMessage = (IAudioMessage) message;
            // Only messages that were received, not yet played (no PLAY extension), not recalled
            // and not burn messages are queued. Each item is bound to its message so that play
            // events are written back to it.
            if (!(message.isFromSelf())
                    && !MessageUtils.hasExtraValue(audioMessage, "PLAY")
                    && !MessageUtils.isRecalled(audioMessage)
                    && !message.isBurn())
            {
                String path = audioMessage.getAudioFile().getPath();
                String msgId = audioMessage.getLocalMsgID();
                AudioItem item = new AudioItem(msgId, path);
                item.bindMessage(message);
                items.add(item);
            }
        }
    }
}
