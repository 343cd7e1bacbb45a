/*
 * Shows a "current / total" page label and passes page-change events to the video notification
 * service for this app id. The label is filled from the VideoDocPlayer in onCreated and refreshed
 * after each page change. The whole plugin hides and shows together with the toolbar.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.widget.Button;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;

public class MinPageNumberPlugin extends ReaderPlugin implements OnToolBarListener {

    private Button mBtnPage;

    private boolean mIsToolBarVisible = true;

    public MinPageNumberPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnPage = (Button) findViewById(R.id.btn_page);
        // Page numbers are zero-based, so page 0 of 12 shows as "1 / 12".
        mBtnPage.setText((VideoDocPlayer.get(getAppId()).getPageNumber() + 1) + " / " + VideoDocPlayer.get(getAppId()).getPageCount());
    }


    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);

        VideoDocNotification.getVideoNotificationService(getAppId()).onAfterPageChanged(pageNumber);

        // Page changes can arrive before onCreated has found the button; the label is then filled
        // in onCreated instead.
        if (mBtnPage != null) {
            mBtnPage.setText((pageNumber + 1) + " / " + VideoDocPlayer.get(getAppId()).getPageCount());
        }
    }

    @Override
    public boolean onBeforePageChanged(int fromPage, int targetPage) {
        // Whether the page may change is decided entirely by the notification service's answer.
        return VideoDocNotification.getVideoNotificationService(getAppId()).onBeforePageChanged(fromPage, targetPage);
    }


    @Override
    public void onToolBarStateChanged(boolean visible) {
        mIsToolBarVisible = visible;

        if (!mIsToolBarVisible) {
            hide();
        }
        else {
            show();
        }

    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarActionEnd() {

    }





}
