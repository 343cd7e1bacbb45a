/*
 * Tracks whether the user has paged the document away from the page that matches the video time.
 * mSyncMode is shared by the two handlers. A page change that lands off the time-matched page sets
 * it, turns automatic page turning off and shows this plugin. A click clears it, turns auto paging
 * back on, jumps to the matching page and hides the plugin.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.plugins.doc.VideoDocSyncPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CourseVideoDocSyncPlugin extends VideoDocSyncPlugin {

    /**
     * True while the user is browsing manually; auto page turning is always set to the opposite of
     * this flag.
     */
    private boolean mSyncMode = false;

    public CourseVideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);

        // Once in manual mode, later page changes skip the comparison until a click resets the
        // flag.
        if (!mSyncMode) {
            try {
                // Compares the page for the playback time divided by 1000 with the page just
                // shown; a mismatch means the change did not come from syncing.
                if (getTargetPageNumber(VideoDocPlayer.get(getAppId()).getTime() / 1000,
                        (List) getDocument().getPageList()) != pageNumber) {
                    mSyncMode = true;
                    VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);
                    show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        mSyncMode = false;
        // Auto paging is re-enabled before the jump, so playback keeps driving pages afterwards.
        VideoDocPlayer.get(getAppId()).setIsAutoTurnPageEnabled(!mSyncMode);

        try {
            gotoPageNumber(getTargetPageNumber(VideoDocPlayer.get(getAppId()).getTime() / 1000,
                    (List) getDocument().getPageList()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Runs even if the jump threw, so the plugin is always hidden after a click.
        hide();
    }
}
