package com.nd.sdp.ele.android.video.plugins.subtitle;

import com.nd.sdp.ele.android.video.core.model.Subtitle;

import java.util.List;

/**
 * Supplies the subtitles of a video; the first in the list is shown.
 */
public abstract class SubtitleProvider {

    public interface OnSubtitleGetterListener {

        void onSubtitleGetFinish(List<Subtitle> subtitles);
    }

    public abstract void load(OnSubtitleGetterListener listener);
}
