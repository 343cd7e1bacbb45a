/*
 * Serializable document page that adds a duration to the reader's Page; VideoDocSyncPlugin
 * compares playback seconds against it to choose a page.
 */
package com.nd.sdp.ele.android.video.doc.model;

import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.Serializable;

public class VideoDocPage extends Page implements Serializable {
    /**
     * Boxed, so it can be null.
     */
    private Integer mDuration;
    public VideoDocPage() {
    }

    public Integer getDuration() {
        return mDuration;
    }

    public void setDuration(Integer duration) {
        this.mDuration = duration;
    }
}
