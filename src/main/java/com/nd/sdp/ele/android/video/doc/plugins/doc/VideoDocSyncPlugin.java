/*
 * Keeps the document page in step with video playback time and offers a sync button once the shown
 * page drifts from it. After each page change it works out the page that the current time maps to.
 * If that differs from the shown page, it sets mSyncMode, turns off the player's automatic page
 * turning and shows the button. A click clears mSyncMode, turns auto turning back on, jumps to the
 * mapped page and hides the button.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;

import java.util.List;

public class VideoDocSyncPlugin extends ReaderPlugin implements View.OnClickListener {
    private ImageButton mBtnSync;
    /**
     * True while the shown page is known to differ from the time-mapped page; it blocks further
     * checks until the button is clicked.
     */
    private boolean mSyncMode = false;
    public VideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnSync = (ImageButton) findViewById(R.id.btn_sync);
        mBtnSync.setOnClickListener(this);
    }


    @Override
    public boolean onBeforePageChanged(int fromPage, int targetPage) {
        return super.onBeforePageChanged(fromPage, targetPage);
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        // Once out of step, later page changes are not rechecked, so the button stays up.
        if (mSyncMode)
            return;


        try {
            // getTime is integer-divided by 1000 before being compared with page durations, so
            // 45300 becomes 45.
            int targetPageNumber = getTargetPageNumber(VideoDocPlayer.get(getAppId()).getTime() / 1000,
                    (List) getDocument().getPageList());

            if (targetPageNumber != pageNumber) {
                mSyncMode = true;
                VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);
                show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the number of the last page in list order whose duration is at or below the time, or
     * -1 if none is. With durations 0, 30 and 90 and time 45, it returns the second page's number.
     * Any exception in the loop, such as a null list or a null duration during unboxing, is
     * printed and rethrown as IllegalArgumentException.
     */
    public int getTargetPageNumber(long time, List<VideoDocPage> images) throws IllegalArgumentException {

        int targetPageNumber = -1;

        try {
            for (int i = 0; i < images.size(); i++) {
                VideoDocPage image = images.get(i);
                if (time >= image.getDuration()) {

                    targetPageNumber = image.getNumber();
                }

            }
            return targetPageNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new IllegalArgumentException("get target page number fail");

    }


    @Override
    public void onClick(View view) {
        // Clears the flag before jumping, so the onAfterPageChanged caused by gotoPageNumber runs
        // its check again rather than returning early.
        mSyncMode = false;
        VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);

        try {
            gotoPageNumber(getTargetPageNumber(VideoDocPlayer.get(getAppId()).getTime() / 1000,
                    (List) getDocument().getPageList()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Hidden even when the target page could not be computed and no jump happened.
        hide();
    }


}
