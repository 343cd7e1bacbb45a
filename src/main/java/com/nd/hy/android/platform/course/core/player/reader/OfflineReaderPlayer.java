/*
 * Offline variant of the reader player, built without the bottom view plugin. Its delegate's
 * finish re-encodes a PDF and stops the plugin before closing the container. Any full-screen
 * request closes the container instead of switching modes, and stop calls finish on the reader
 * rather than the parent's encrypt-and-stop.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.widget.CoursePlayer;
import com.nd.sdp.ele.android.reader.AppDelegate;
import com.nd.sdp.ele.android.reader.ReaderPlayer;

/**
 * 离线文档阅读插件
 *
 */
public class OfflineReaderPlayer extends SimpleReaderPlayer {

    public OfflineReaderPlayer(ICoursePlayerContainer container, CoursePlayer coursePlayer, String pluginPath) {
        super(container, coursePlayer, pluginPath);
    }


    @Override
    protected void startReaderPlayer() {
        // Same builder chain as the parent's, except that enableBottomViewPlugin is not called.
        mReaderPlayer = new ReaderPlayer.Builder()
                .setContainerId(mCoursePlayer.getId())
                .setAppDelegate(new AppDelegate<ICoursePlayerContainer>(mDelegate) {
                    @Override
                    public void finish(ReaderPlayer plugin) {
                        // The PDF is re-encoded and the plugin stopped before the host container
                        // is closed.
                        stopAndEncrypt(plugin);
                        if (mDelegate != null) {
                            mDelegate.finish();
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
                        // Every full-screen request, whether on or off, finishes the container;
                        // mFullScreen is left unchanged.
                        mDelegate.finish();
                    }
                })
                .setConfiguration(mConfiguration)
                .build();

        // Registering this object lets the inherited onApplicationStart open mContentProvider once
        // the reader starts.
        mReaderPlayer.setOnApplicationListener(this);
        mReaderPlayer.setCoverUrl(getCoverUrl());
        mReaderPlayer.start();
    }

    @Override
    public void stop() {
        // Calls finish on the reader instead of the parent's stopAndEncrypt; a null reader makes
        // this a no-op.
        if (mReaderPlayer != null) {
            mReaderPlayer.finish();
        }
    }

}
