/*
 * Document loading indicator that tracks the load state and hands the loaded document to the
 * VideoDocPlayer. On failure it turns the progress text into a retry control. Start and failure
 * update the text and spinner through post on the text view, and a failure reported before the
 * views exist is shown in onCreated. Once loading completes, mode changes are no longer passed to
 * the base class.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.plugins.DocLoadingPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;

public class VideoDocLoadingPlugin extends DocLoadingPlugin implements View.OnClickListener {

    private static int STATE_LOADING_FAILED = 0;
    private static int STATE_LOADING_COMPLETE = 1;
    private static int STATE_LOADING_START = 2;

    /**
     * Begins as started, so only a reported failure makes onCreated show the failed text.
     */
    private int mLoadingState = STATE_LOADING_START;

    public VideoDocLoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        onStart();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        mLoadingState = STATE_LOADING_COMPLETE;

        VideoDocPlayer player = VideoDocPlayer.get(getAppId());
        // The player receives the document here, after the base class has handled completion.
        player.setDocument(document);

    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        // The base failure handler is not called; onError sets the text and spinner itself.
        onError();
    }


    private void onStart() {
        mLoadingState = STATE_LOADING_START;
        if (mTvProgress != null) {

            // post queues the change on the view's thread, so these callbacks can update the text
            // and spinner from wherever they are called.
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading));
                    mLoading.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    private void onError() {
        mLoadingState = STATE_LOADING_FAILED;
        if (mTvProgress != null) {

            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading_failed));
                    mLoading.setVisibility(View.GONE);
                    mLoadingState = STATE_LOADING_FAILED;
                }
            });

        }


    }

    @Override
    public void onCreated() {
        super.onCreated();

        // Every tap on the progress text triggers a reopen, whatever the load state.
        mTvProgress.setOnClickListener(this);
        // Covers a failure reported before the views existed, when onError skipped the update
        // because mTvProgress was null.
        if (mLoadingState == STATE_LOADING_FAILED) {
            mTvProgress.setText(getContext().getString(R.string.hy_rd_doc_loading_failed));
            mLoading.setVisibility(View.GONE);
            mLoadingState = STATE_LOADING_FAILED;
        }
    }


    @Override
    public void onClick(View v) {
        getReaderPlayer().reOpen();
    }

    @Override
    public void onModeChanged(Mode mode) {
        // Base mode handling runs only while the load is starting or has failed.
        if (mLoadingState != STATE_LOADING_COMPLETE) {
            super.onModeChanged(mode);
        }


    }
}
