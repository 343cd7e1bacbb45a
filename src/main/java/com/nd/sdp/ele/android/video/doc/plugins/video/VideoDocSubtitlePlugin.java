/*
 * Sets the subtitle text size from the screen state and the doc display mode. The size is applied
 * after creation and again after every mode change, once the parent class has handled that event.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 修改对doc视频字幕重写此插件
 *
 */
public class VideoDocSubtitlePlugin extends SubtitlePlugin {

    public VideoDocSubtitlePlugin(PluginContext context, PluginEntry pluginEntry) {

        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        // Runs after the parent's setup; setTextSize does nothing while mTvSubTitle is null.
        super.onCreated();

        setTextSize();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);

        setTextSize();
    }

    private void setTextSize() {
        if (mTvSubTitle != null) {
            // Full screen with a document shown beside the video uses the 4dp resource, other
            // full-screen cases use 8dp, and the non-full-screen case uses 6dp.
            if (isFullScreen()) {
                // Both conditions are needed: VIDEO_AND_DOC mode without a loaded document falls
                // through to the 8dp size.
                if(VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC
                        && VideoDocPlayer.get(getAppId()).hasDocument()) {
                    mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.plt_vd_common_4dp));
                }else {
                    mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.plt_vd_common_8dp));
                }
            } else {
                mTvSubTitle.setTextSize(getContext().getResources().getDimension(R.dimen.plt_vd_common_6dp));
            }
        }
    }
}
