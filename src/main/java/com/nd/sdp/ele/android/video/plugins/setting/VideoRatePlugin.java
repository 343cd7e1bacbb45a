/*
 * Lets the user change the playback speed. onCreated adds one radio button per Rate value, with
 * the rate id as the button id and the rate value plus "x" as its label. It checks the button
 * whose rate equals the engine's current speed, or 1 when there is no engine. A choice sets that
 * speed on the engine, then closes this panel and the quality panel.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import android.os.Build;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Rate;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;

/**
 * Speed choice: the radio button ids are the rate ids.
 */
public class VideoRatePlugin extends VideoPlugin implements RadioGroup.OnCheckedChangeListener {

    public VideoRatePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_rate);
        MPEngine engine = getVideoPlayer().getVideoEngine();
        for (Rate rate : Rate.values()) {
            RadioButton button = new RadioButton(getContext());
            button.setId(rate.getId());
            button.setText(rate.getRate() + "x");
            group.addView(button);
            // This is an exact float comparison. If no rate equals the current speed, no button
            // starts checked.
            button.setChecked(rate.getRate() == (engine == null ? 1f : engine.getSpeed()));
        }
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (Rate rate : Rate.values()) {
            // The speed is only set when there is an engine and the device runs API 23 (M) or
            // later. Otherwise the choice just closes the panels and playback speed stays the
            // same.
            if (rate.getId() == checkedId && getVideoPlayer().getVideoEngine() != null
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    getVideoPlayer().getVideoEngine().setSpeed(rate.getRate());
                } catch (Exception e) {
                    // A failing setSpeed is printed and swallowed, so the panels are still hidden
                    // below.
                    e.printStackTrace();
                }
            }
        }
        hide();
        getPluginContext().getPluginManager().getPlugin("@+id/video_quality").hide();
    }
}
