/*
 * Runs an embedded ReaderPlayer inside the course player container for online documents. The
 * constructor builds a ReaderConfiguration from the plugin path. start stops any previous reader,
 * hides the cover view and builds a new reader. open then wraps the resource in a
 * DocContentProvider and needs start to have run first, because it uses mReaderPlayer directly.
 * The content opens at once if the reader is ready, otherwise in onApplicationStart, and
 * stopAndEncrypt re-encodes PDF documents before any reader is stopped.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.reader.AppDelegate;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderConfiguration;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.model.Document;

/**
 * 在线文档播放器
 *
 */
public class SimpleReaderPlayer extends AbsPlayer implements PluginApplication.OnApplicationListener<ReaderPlayer> {

    /**
     * 文档阅读插件
     */
    public static final String READER_DEFAULT_PLUGIN = "hy_rd_configuration.xml";

    /**
     * Current reader; null before start, after closePlayer, and after the reader reports it has
     * stopped.
     */
    protected ReaderPlayer       mReaderPlayer;
    /**
     * Set by open and kept so that onApplicationStart can open it once the reader becomes ready.
     */
    protected ContentProvider    mContentProvider;
    protected ReaderConfiguration mConfiguration;

    /**
     * Mirrors the last value the reader passed to setFullScreen.
     */
    protected boolean mFullScreen = false;

    public SimpleReaderPlayer(ICoursePlayerContainer container, CoursePlayer coursePlayer, String pluginPath) {
        super(container, coursePlayer);
        initConfiguration(pluginPath);
    }

    /**
     * Encrypts and stops the reader, drops the reference, then finishes the container.
     */
    private void closePlayer() {
        stopAndEncrypt(mReaderPlayer);
        mReaderPlayer = null;
        if (mDelegate != null) {
            mDelegate.finish();
        }
    }

    private void initConfiguration(String pluginPath) {
        mConfiguration = new ReaderConfiguration.Builder()
                .setPluginPath(pluginPath)
                .build();
    }

    @Override
    public void onApplicationStart(ReaderPlayer plugin) {
        // Covers the case where open ran before the reader was ready.
        if (null != mContentProvider && null != mReaderPlayer) {
            mReaderPlayer.open(mContentProvider);
        }
    }

    @Override
    public void onApplicationStop(ReaderPlayer plugin) {
        // Dropping the reference makes later stop calls do nothing until start builds a new
        // reader.
        mReaderPlayer = null;
    }

    @Override
    public void open(ResourceProvider resourceProvider) {
        // mReaderPlayer must already exist from start, since it is both given to the provider and
        // checked for readiness here.
        mContentProvider = new DocContentProvider(mReaderPlayer, mUserId, mDelegate, resourceProvider);
        if (mReaderPlayer.isReady()) {
            mReaderPlayer.open(mContentProvider);
        }
    }

    @Override
    public void setArguments(Bundle arguments){
        // Like open, this needs start to have built the reader first.
        mReaderPlayer.setArguments(arguments);
    }

    @Override
    public void start() {
        // Stopping first re-encodes and stops any previous reader before it is replaced.
        stop();

        if (mCoverView != null) {
            mCoverView.setVisibility(View.GONE);
        }

        startReaderPlayer();
    }

    protected void startReaderPlayer() {
        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(mCoursePlayer.getId())
                .setAppDelegate(new AppDelegate<ICoursePlayerContainer>(mDelegate) {

                    @Override
                    public void finish(ReaderPlayer plugin) {
                        // In full screen, the reader's close action only forces portrait and
                        // leaves full screen; a close from normal mode shuts the player.
                        if (isFullScreen()) {
                            mDelegate.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mDelegate.setFullScreen(false);
                        } else {
                            closePlayer();
                        }
                    }

                    @Override
                    public Context getContext() {
                        return mDelegate.getActivity();
                    }

                    @Override
                    public FragmentManager getFragmentManager() {
                        return mDelegate.getSupportFragmentManager();
                    }

                    @Override
                    public boolean isFullScreen() {
                        return mDelegate.isFullScreen();
                    }

                    @Override
                    public void setFullScreen(boolean fullScreen) {
                        mDelegate.setFullScreen(fullScreen);
                        mFullScreen = fullScreen;
                    }

                })
                .setConfiguration(mConfiguration)
                .enableBottomViewPlugin(true)
                .build();

        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.setCoverUrl(getCoverUrl());
        mReaderPlayer.start();
    }

    @Override
    public void stop() {
        stopAndEncrypt(mReaderPlayer);
    }

    /**
     * Only PDF documents are re-encoded, pairing with the decode in OfflineDocResourceGetter;
     * image documents are just stopped, and a null plugin does nothing.
     */
    protected void stopAndEncrypt(ReaderPlayer plugin) {
        if (null != plugin) {
            if (null != plugin.getDocument()) {
                if (plugin.getDocument().getDocType() == Document.Type.PDF) {
                    FileCryptHelper.encode(plugin.getDocument().getDocUri());
                }
            }
            plugin.stop();
        }
    }

}
