/*
 * Wraps a single audio message so it can be sent later, possibly as a scheduled message. The
 * constructor tries three sources in order: an existing file at the builder's path, then a message
 * parsed from the cache keys, then a message built from metadata (md5, dentryId, name, size,
 * duration). Getters and setters read and write the audio file held by that message. `send` defers
 * the actual send until an `Observable` is subscribed. The nested builder routes the base
 * cache-key setters into its own local key fields.
 */
package com.nd.im.module_tm.sdk.filetransfer;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.module_tm.sdk.model.ChatContentParser;
import com.nd.im.module_tm.sdk.model.MediaType2;
import com.nd.im.module_tm.sdk.util.FileUtils2;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

import rx.Observable;
import rx.Subscriber;

/**
 * 音频任务
 *
 */
public class AudioTask extends FileTransferTask {

    private static final String TAG = AudioTask.class.getSimpleName();

    private IAudioMessage message;

    /**
     * Each branch returns as soon as it has a non-null message. If a local file exists but the
     * factory returns null, control falls through to the cache and metadata branches.
     */
    private AudioTask(AudioTaskBuilder builder) {
        // The local-file branch is chosen only when a file exists at the given path; otherwise
        // `path` is used only as metadata in the last branch.
        final boolean isLocal = FileUtils2.fileExists(builder.path);
        if (isLocal) {
            localPath = builder.path;
            try {
                message =
                        (IAudioMessage) MessageFactory
                                .createAudioMessage(builder.path)
                                .setIsTimer(true)
                                .create();
            } catch (IMException e) {
                // The checked `IMException` is rethrown unchecked, so building a task never needs
                // a throws clause.
                throw new IllegalStateException("Create IAudioMessage failed.", e);
            }

            if (message != null) {
                markAsAudio();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
                return;
            }
        }

        // The cache is tried only when both keys are non-empty. For example, a key with an empty
        // sub key skips straight to the metadata branch.
        final boolean cacheCanUse = !TextUtils.isEmpty(builder.localKey) && !TextUtils.isEmpty(builder.localSubKey);
        if (cacheCanUse) {
            // The cast assumes the cached content is an audio message; any other message type
            // fails here with a `ClassCastException`.
            message = (IAudioMessage) ChatContentParser.parseMessage(builder.localKey, builder.localSubKey);
            if (message != null) {
                markAsAudio();
                return;
            }
        }

        // This fallback describes a file that is not stored locally, so the message is created
        // from its md5 and other metadata.
        final MessageAudioInfo info = new MessageAudioInfo();
        info.duration = builder.duration;
        info.dentryId = builder.dentryId;
        info.md5 = builder.md5;
        info.name = builder.name;
        info.size = builder.size;
        info.path = builder.path;

        try {
            message =
                    (IAudioMessage) MessageFactory
                            .createAudioMessageByMd5(info)
                            .setIsTimer(true)
                            .create();
        } catch (IMException e) {
            throw new IllegalStateException("Create IAudioMessage failed.", e);
        }

        if (message != null) {
            markAsAudio();
            return;
        }

        // Reached only when the metadata factory returns null without throwing.
        throw new IllegalStateException("Create IAudioMessage failed.");
    }

    private void markAsAudio() {
        this.mode = MediaType2.AUDIO;
    }

    @Override
    public String getFileName() {
        return message.getAudioFile().getName();
    }

    @Override
    protected String getCacheDir(Context context) {
        // A random amr file name is generated only to resolve the audio cache file; only its
        // parent directory is returned.
        return FilePathManager.getAudioCacheFile(context, FileUtils2.randomAmrFileName(), true).getParent();
    }

    @Override
    public void setMd52(String md5) {
        message.getAudioFile().setMd5(md5);
    }

    @Override
    protected void setTimer(boolean isTimerMsg) {
        // If the message has no timer header, nothing changes.
        MessageHeader_Timer timer = message.getHeader(MessageHeader_Timer.class);

        if (timer != null) {
            timer.setValue(isTimerMsg ? "true" : "false");
        }
    }

    @Override
    public long getSize() {
        return message.getAudioFile().getFilesize();
    }

    @Override
    public void setUrl2(String url) {
        message.getAudioFile().setUrl(url);
    }

    @Override
    public String getUrl2() {
        return message.getAudioFile().getUrl();
    }

    @Override
    public Observable<MediaTask> send(final String convId) {

        // Nothing is sent when `send` is called. The work runs on each subscription, so
        // subscribing twice sends the message twice.
        return Observable.create(
                new Observable.OnSubscribe<MediaTask>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super MediaTask> subscriber) {

                        // The message was created with the timer flag set. The flag is cleared
                        // just before the real send, so the delivered message is not marked as a
                        // timer message.
                        setTimer(false);
                        _IMManager.instance.getConversation(convId).sendMessage(message);
                        // The emitted item is this task itself, followed by completion.
                        subscriber.onNext(AudioTask.this);
                        subscriber.onCompleted();
                    }
                }
        );
    }

    @Override
    public String getMd52() {
        return message.getAudioFile().getMd5();
    }

    @Override
    public String getMimeType2() {
        return message.getAudioFile().getMimeType();
    }

    /**
     * Returns the duration stored on the message's audio file, not the builder's duration value.
     */
    public int afterCreate() {
        return message.getAudioFile().getDuration();
    }

    @Override
    public String getSendContent() {
        return message.getSendContent();
    }

    public static class AudioTaskBuilder extends FileTransferTask.FileTaskBuilder {

        /**
         * The two local keys select a cached message and are used only when no file exists at the
         * path.
         */
        private String localKey;
        private String localSubKey;

        /**
         * Used only by the metadata fallback branch.
         */
        private int duration;

        public AudioTaskBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public AudioTaskBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public AudioTaskBuilder setLocalKey(String localKey) {
            this.localKey = localKey;
            return this;
        }

        public AudioTask buildAudioTask() {
            return new AudioTask(this);
        }

        public AudioTaskBuilder setLocalSubKey(String localSubKey) {
            this.localSubKey = localSubKey;
            return this;
        }

        /**
         * Both build methods produce the same `AudioTask`.
         */
        @Override
        public FileTransferTask build3() {
            return buildAudioTask();
        }

        /**
         * Redirected to the local sub key, so the base `cacheSubKey` field stays unset for audio
         * builders.
         */
        @Override
        public MediaTaskBuilder setCacheSubKey(String cacheSubKey) {
            return setLocalSubKey(cacheSubKey);
        }

        @Override
        public MediaTask build2() {
            return buildAudioTask();
        }

        @Override
        public MediaTaskBuilder setCacheKey(String cacheKey) {
            // Redirected to the local key, so the base `cacheKey` field stays unset for audio
            // builders.
            return setLocalKey(cacheKey);
        }
    }
}
