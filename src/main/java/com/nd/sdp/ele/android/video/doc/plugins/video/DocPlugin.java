/*
 * Hosts a document reader inside the video plugin frame. On creation it builds a reader
 * configuration, then builds and starts a ReaderPlayer. The player's delegate supplies the video
 * player's fragment manager and this plugin's full-screen state and context, and the plugin
 * registers itself as the reader's start and stop listener. Content given to open is kept in
 * mContentProvider and passed to the reader only while mReaderIsReady is true. Because
 * onApplicationStart replays the kept content, open may be called before or after the reader has
 * started.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.AppDelegate;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderConfiguration;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.plugins.base.VideoDocPlugin;

/**
 * 文档播放器插件
 */
public class DocPlugin extends VideoDocPlugin implements PluginApplication.OnApplicationListener<ReaderPlayer> {
    private ReaderPlayer mReaderPlayer;
    /**
     * Set by the reader's start callback and cleared by its stop callback; open checks it before
     * touching the reader.
     */
    private boolean mReaderIsReady = false;
    private ReaderConfiguration mConfiguration;
    /**
     * Latest content asked for, kept so onApplicationStart can open it once the reader is ready.
     */
    private ContentProvider mContentProvider;

    public DocPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    private void initConfiguration() {
        mConfiguration = new ReaderConfiguration.Builder()
                .setPluginPath("plt_vd_doc_configuration.xml")
                .build();
    }

    private void startReaderPlayer() {
        // The reader draws into the fr_video_doc container, so that view must exist in this
        // plugin's layout before start runs.
        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(R.id.fr_video_doc)
                .setAppDelegate(new AppDelegate<DocPlugin>(this) {
                    @Override
                    public void setFullScreen(boolean on) {

                    }

                    @Override
                    public void finish(ReaderPlayer readerPlayer) {

                    }

                    @Override
                    public FragmentManager getFragmentManager() {
                        return getVideoPlayer().getFragmentManager();
                    }

                    @Override
                    public boolean isFullScreen() {
                        return DocPlugin.this.isFullScreen();
                    }

                    @Override
                    public Context getContext() {
                        return DocPlugin.this.getContext();
                    }
                })
                .setConfiguration(mConfiguration)
                .build();
        // The listener is registered before start so the start callback, which sets mReaderIsReady
        // and opens pending content, is not missed.
        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.start();
        VideoDocNotification.newDocInstance(getAppId());
    }

    public ReaderPlayer getReaderPlayer() {
        return mReaderPlayer;
    }

    @Override
    public void onApplicationStart(ReaderPlayer readerPlayer) {
        mReaderIsReady = true;
        // Opens content that arrived through open before the reader was ready; with no content
        // yet, it waits for the next open call.
        if (mContentProvider != null) {
            mReaderPlayer.open(mContentProvider);
        }
    }

    @Override
    public void onApplicationStop(ReaderPlayer readerPlayer) {
        mReaderIsReady = false;
    }

    @Override
    public void onCreated() {
        super.onCreated();

        // Must run before startReaderPlayer, which passes mConfiguration to the builder; without
        // it the reader would be built with a null configuration.
        initConfiguration();

        startReaderPlayer();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    /**
     * If the reader has not started, the content is only stored and opened later by
     * onApplicationStart. Each call replaces any earlier stored content, so only the last one is
     * opened.
     */
    public void open(ContentProvider contentProvider) {
        mContentProvider = contentProvider;
        if (mReaderIsReady) {
            mReaderPlayer.open(contentProvider);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void show(boolean show) {
        super.show(show);
    }
}
