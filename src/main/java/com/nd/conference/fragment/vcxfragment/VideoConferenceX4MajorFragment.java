/*
 * Shows a conference as one large video cell plus three smaller cells, and re-lays them out when
 * the device rotates. initComponent looks up the four cells and appends them in order to the
 * inherited mVCCViewList, so the large cell comes first. onResizeWhenOrientationChanged changes
 * the orientation and weighted sizes of the large cell and of the panel that holds the other
 * three, then calls onLayout. onLayout and reLayout each run the base pass first and then give the
 * large cell's display view a switch icon.
 */
package com.nd.conference.fragment.vcxfragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.views.videocell.BaseVideo4DisplayLayout;
import com.nd.conference.views.videocell.VideoCell4PersonLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 1+3
 */
public class VideoConferenceX4MajorFragment extends VideoConferenceBaseFragment{

    /**
     * 容器root
     */
    private LinearLayout conf_conference_root;
    /**
     * 右侧part
     */
    private LinearLayout conf_conference_part;
    /**
     * 大窗口
     */
    private FrameLayout conf_conference_cell_1;
    /**
     * 底屏1
     */
    private FrameLayout conf_conference_cell_2;
    /**
     * 底屏2
     */
    private FrameLayout conf_conference_cell_3;
    /**
     * 底屏3
     */
    private FrameLayout conf_conference_cell_4;

    public VideoConferenceX4MajorFragment() {
        // The body of this branch never runs, because Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getFragmentNameRes() {
        return R.string.conf_key_note_speaker_model;
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.conf_fragment_conference_x_4_major_p;
    }

    @Override
    public void initComponent(View view) {
        // The add order is the order the base class sees, assuming the list starts empty. Cell 1,
        // the large window, must be added first because initFirstDisplayLayout treats index 0 as
        // the large cell.
        conf_conference_root = (LinearLayout) view.findViewById(R.id.conf_conference_root);
        conf_conference_part = (LinearLayout) view.findViewById(R.id.conf_conference_part);
        conf_conference_cell_1 = (FrameLayout) view.findViewById(R.id.conf_conference_cell_1);
        mVCCViewList.add(conf_conference_cell_1);
        conf_conference_cell_2 = (FrameLayout) view.findViewById(R.id.conf_conference_cell_2);
        mVCCViewList.add(conf_conference_cell_2);
        conf_conference_cell_3 = (FrameLayout) view.findViewById(R.id.conf_conference_cell_3);
        mVCCViewList.add(conf_conference_cell_3);
        conf_conference_cell_4 = (FrameLayout) view.findViewById(R.id.conf_conference_cell_4);
        mVCCViewList.add(conf_conference_cell_4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Gives the large cell's video view the switch icon. It acts only when the list is non-empty
     * and the first cell's first child is a BaseVideo4DisplayLayout; an empty cell or any other
     * child is left unchanged. It is called after super.onLayout and super.reLayout, so it sees
     * whatever child those passes leave in the cell.
     */
    private void initFirstDisplayLayout() {
        if (mVCCViewList.size() > 0) {
            FrameLayout largeLayout = mVCCViewList.get(0);
            BaseVideo4DisplayLayout displayLayout = null;
            if (largeLayout != null) {
                if(largeLayout.getChildCount() > 0) {
                    if(largeLayout.getChildAt(0) instanceof BaseVideo4DisplayLayout) {
                        displayLayout = (BaseVideo4DisplayLayout) largeLayout.getChildAt(0);
                        displayLayout.setSwitchIcon(R.drawable.conf_meeting_coll);
                    } else if(largeLayout.getChildAt(0) instanceof VideoCell4PersonLayout) {
                    }
                }
            }
        }
    }

    @Override
    public void onLayout() {
        super.onLayout();
        initFirstDisplayLayout();
    }

    @Override
    public void reLayout() {
        super.reLayout();
        initFirstDisplayLayout();
    }

    @Override
    public void onResizeWhenOrientationChanged(int orientation) {
        DebugUtils.logd("Alford","VideoConferenceX4MajorFragment onResizeWhenOrientationChanged===" + orientation);
        // Portrait stacks the large cell above the panel. The root turns vertical and both
        // children get height 0 with weights 3 and 2, so they share the root's free height 3:2.
        // For example, 1000 px splits into 600 and 400 if they are its only weighted children.
        if(orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            conf_conference_root.setOrientation(LinearLayout.VERTICAL);
            // The cast holds because the large cell is a direct child of the root LinearLayout.
            // Calling setLayoutParams again with the edited object makes the view request a new
            // layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) conf_conference_cell_1.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            layoutParams.weight = 3.0f;
            conf_conference_cell_1.setLayoutParams(layoutParams);
            // Inside the panel the three small cells sit side by side. Width 0 with full height
            // lets the panel's horizontal weights set their widths; their weights are not touched
            // here, so the split follows what the layout resource gives them.
            conf_conference_part.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) conf_conference_part.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = 0;
            layoutParams1.weight = 2.0f;
            conf_conference_part.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) conf_conference_cell_2.getLayoutParams();
            layoutParams2.width = 0;
            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            conf_conference_cell_2.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) conf_conference_cell_3.getLayoutParams();
            layoutParams3.width = 0;
            layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
            conf_conference_cell_3.setLayoutParams(layoutParams3);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) conf_conference_cell_4.getLayoutParams();
            layoutParams4.width = 0;
            layoutParams4.height = ViewGroup.LayoutParams.MATCH_PARENT;
            conf_conference_cell_4.setLayoutParams(layoutParams4);
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            conf_conference_root.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) conf_conference_cell_1.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.weight = 3.0f;
            conf_conference_cell_1.setLayoutParams(layoutParams);
            conf_conference_part.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) conf_conference_part.getLayoutParams();
            layoutParams1.width = 0;
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.weight = 2.0f;
            conf_conference_part.setLayoutParams(layoutParams1);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) conf_conference_cell_2.getLayoutParams();
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.height = 0;
            conf_conference_cell_2.setLayoutParams(layoutParams2);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) conf_conference_cell_3.getLayoutParams();
            layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams3.height = 0;
            conf_conference_cell_3.setLayoutParams(layoutParams3);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) conf_conference_cell_4.getLayoutParams();
            layoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams4.height = 0;
            conf_conference_cell_4.setLayoutParams(layoutParams4);
        }
        // Re-runs the layout pass so that the base class and the icon step see the new parameters.
        // This also runs when the orientation is neither value, e.g. ORIENTATION_UNDEFINED, in
        // which case no parameters change.
        onLayout();
    }
}
