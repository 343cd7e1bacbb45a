/*
 * Converts the course's subtitle items into player Subtitle objects, copying each item's title and
 * URL, and hands the whole list to the listener in one call. Any item marked default is moved to
 * the front. If the item list is null or empty, the listener is never called.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import com.nd.hy.android.platform.course.core.model.resource.VideoSubtitleItem;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitleProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class VideoSubtitleProvider extends SubtitleProvider {

    List<VideoSubtitleItem> mVideoSubtitleItems;

    public VideoSubtitleProvider(List<VideoSubtitleItem> videoSubtitleItems) {
        mVideoSubtitleItems = videoSubtitleItems;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(final OnSubtitleGetterListener onSubtitleGetterListener) {

        if (mVideoSubtitleItems != null && mVideoSubtitleItems.size() > 0) {

            List<Subtitle> subtitles = new ArrayList<>();
            for (VideoSubtitleItem videoSubtitleItem : mVideoSubtitleItems) {
                Subtitle subtitle = new Subtitle();
                subtitle.setTitle(videoSubtitleItem.getTitle());
                subtitle.setUrl(videoSubtitleItem.getUrl());
                // the default subtitle goes first
                if (videoSubtitleItem.isDefault()) {
                    // Each default item is inserted at index 0, so when several are default the
                    // last one seen ends up first; defaults A then B give [B, A, ...].
                    subtitles.add(0, subtitle);
                } else {
                    subtitles.add(subtitle);
                }
            }

            onSubtitleGetterListener.onSubtitleGetFinish(subtitles);
        }
    }
}
