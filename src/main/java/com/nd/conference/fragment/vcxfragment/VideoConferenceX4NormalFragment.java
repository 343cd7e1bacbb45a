/*
 * Shows four video cells in a fixed four-way split taken from a layout resource. The inherited
 * base fragment drives the cells through mVCCViewList, which initComponent fills in cell order 1
 * to 4.
 */
package com.nd.conference.fragment.vcxfragment;

import android.view.View;
import android.widget.FrameLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 4分屏模式
 */
public class VideoConferenceX4NormalFragment extends VideoConferenceBaseFragment{

    public VideoConferenceX4NormalFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getFragmentNameRes() {
        return R.string.conf_four_Split_Screen_model;
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.conf_fragment_conference_x_4_normal;
    }

    @Override
    public void initComponent(View view) {
        mVCCViewList.add((FrameLayout) view.findViewById(R.id.conf_conference_cell_1));
        mVCCViewList.add((FrameLayout) view.findViewById(R.id.conf_conference_cell_2));
        mVCCViewList.add((FrameLayout) view.findViewById(R.id.conf_conference_cell_3));
        mVCCViewList.add((FrameLayout) view.findViewById(R.id.conf_conference_cell_4));
    }

    /**
     * Rotation only logs here. No layout parameters change and onLayout is not called again, so
     * the layout resource alone decides the arrangement in both orientations.
     */
    @Override
    public void onResizeWhenOrientationChanged(int orientation) {
        DebugUtils.logd("Alford","VideoConferenceX4NormalFragment onResizeWhenOrientationChanged===" + orientation);
    }
}
