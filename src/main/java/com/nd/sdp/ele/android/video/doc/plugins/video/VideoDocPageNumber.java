/*
 * Keeps a page button labelled "current / total" in step with the VideoDocPlayer for this app id,
 * refreshing the label on creation, mode change, page change and video position change. While auto
 * page turning is enabled, each video position change turns the player to the page reached by the
 * playback time. Clicking the button opens the plugin registered as "@+id/video_doc_page_list".
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.OnPageChangeListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频页码插件
 *
 */
public class VideoDocPageNumber extends VideoPlugin implements View.OnClickListener, OnPageChangeListener {

    private Button mBtnPageNumber;
    /**
     * Fetched lazily on the first position change that finds one, then reused without being
     * fetched again.
     */
    private Document mDocument;

    public VideoDocPageNumber(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mBtnPageNumber = (Button) findViewById(R.id.btn_page);
        mBtnPageNumber.setOnClickListener(this);

        // Runs only after the button is assigned, because setPageNumber does nothing while the
        // button is null.
        setPageNumber();
    }

    private void setPageNumber() {

        if (mBtnPageNumber != null) {
            int totalPage = VideoDocPlayer.get(getAppId()).getPageCount();
            int curPage = VideoDocPlayer.get(getAppId()).getPageNumber();
            // A page number of 0 is shown as 1, so with 5 pages the label reads "1 / 5".
            if (curPage == 0){
                curPage = 1;
            }
            Logger.debug(this, "doc page number"+curPage);
            // The current page is capped at the total, so page 7 of 5 shows "5 / 5", and with no
            // pages the 1 from above becomes "0 / 0".
            mBtnPageNumber.setText((curPage >totalPage?totalPage:curPage) + " / " + totalPage);
        }
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);

        setPageNumber();
    }

    @Override
    public boolean onBeforePageChanged(int o, int n) {
        // Takes no action before a page change and always returns false.
        return false;
    }

    @Override
    public void onAfterPageChanged(int page) {
        setPageNumber();
    }

    @Override
    public void onClick(View v) {
        Plugin reviewContent = getPluginContext().getPluginManager().getPlugin("@+id/video_doc_page_list");

        if (reviewContent != null){
            PluginEntry pluginEntry = reviewContent.getPluginEntry();
            // The list plugin's entry takes this plugin's current view width before it is shown.
            pluginEntry.width = getView().getWidth();
            reviewContent.show(true);
        }
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();

        if(mDocument == null){
            mDocument = VideoDocPlayer.get(getAppId()).getDocument();
        }

        // With no document or auto turning disabled, no page is turned and the label is not
        // refreshed here.
        if(mDocument == null || !VideoDocPlayer.get(getAppId()).isAutoTurnPageEnabled()){
            return;
        }

        // Integer division truncates, so a time of 95999 becomes 95 before it is compared with
        // each page's duration.
        long time = getTime() / 1000;
        // Stays -1 when no page's duration has been reached, and then nothing below runs.
        int pageStatus = -1;

        // pick the last page whose start time has been reached
        for (int i = 0; i < mDocument.getPageList().size(); i++) {
            VideoDocPage doc = (VideoDocPage) mDocument.getPageList().get(i);

            // Later pages in list order overwrite earlier ones, so at 95 with durations 0, 60 and
            // 120 the second page wins.
            if (time >= doc.getDuration()) {
                pageStatus = doc.getNumber();
            }
        }

        if (-1 != pageStatus) {
            // The page is turned only when it differs, but the label is refreshed either way.
            if (VideoDocPlayer.get(getAppId()).getPageNumber() != pageStatus) {
                VideoDocPlayer.get(getAppId()).gotoPageNumber(pageStatus);
            }

            setPageNumber();
        }
    }
}
