/*
 * Lets the user switch the playing video to another quality source. onCreated adds one radio
 * button per video in the player's list, using the quality id as the button id and checking the
 * video that is playing. A later choice looks that id up in the same list and plays the match from
 * the current time, then closes this panel and the rate panel.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;

/**
 * Quality choice: the radio button ids are the quality ids; picking one plays that source from
 * the current position.
 */
public class VideoQualityPlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    public VideoQualityPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_quality);
        for (Video video : getVideoPlayer().getVideoList()) {
            RadioButton button = new RadioButton(getContext());
            button.setId(video.getQuality().getId());
            button.setText(video.getQuality().getResourceId());
            group.addView(button);
            // The check is set before the listener is attached, so marking the playing quality
            // does not reach onCheckedChanged and restart playback.
            button.setChecked(video == getVideo());
        }
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Video current = getVideo();
        for (Video video : getVideoPlayer().getVideoList()) {
            // Picking the quality that is already playing only closes the panels. If two videos
            // share a quality id, the first one in the list is played.
            if (video.getQuality().getId() == checkedId && video != current) {
                play(video, getTime());
                break;
            }
        }
        hide();
        getPluginContext().getPluginManager().getPlugin("@+id/video_rate").hide();
    }
}
