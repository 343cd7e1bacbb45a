/*
 * Placeholder cell for an empty grid slot, with no controls besides the mask overlay. Tapping the
 * surface shows the mask and tapping the mask hides it, and each change is reported to the
 * presenter through showMaskLayout. setExtraVisibility changes the mask without that report. The
 * cell holds no data, so recycle and updateViewData do nothing.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 空单元
 */
public class VideoCell4EmptyLayout extends BaseVideoCellLayout implements View.OnClickListener{
    private static final String TAG = "VideoCell4EmptyLayout";

    /**
     * Assigned in initComponent, which runs inside the superclass constructor.
     */
    private RelativeLayout rlSurface;

    public VideoCell4EmptyLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4EmptyLayout(Context context, BaseConferenceVideoData baseConferenceVideoData, IVideoConferenceShowPresenter iVideoConferenceShowPresenter) {
        super(context, baseConferenceVideoData, iVideoConferenceShowPresenter);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_empty;
    }

    @Override
    public void initComponent(View rootView) {
        rlSurface = (RelativeLayout) rootView.findViewById(R.id.rl_surface);
        maskLayout =  rootView.findViewById(R.id.mask_layout);
        rlSurface.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
    }

    /**
     * Without a presenter the click is logged and ignored, leaving the mask unchanged. Each branch
     * checks the current visibility first, so a tap that would not change the mask neither toggles
     * it nor reaches the presenter.
     */
    public void onClick(View v) {
        if(presenter == null) {
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        int id = v.getId();
        if (id == R.id.mask_layout) {
            if(maskLayout.getVisibility() == View.VISIBLE) {
                maskLayout.setVisibility(INVISIBLE);
                presenter.showMaskLayout(INVISIBLE);
            }
        } else if (id == R.id.rl_surface) {
            if(maskLayout.getVisibility() != View.VISIBLE) {
                maskLayout.setVisibility(VISIBLE);
                presenter.showMaskLayout(VISIBLE);
            }
        }
    }

    @Override
    public void recycle() {

    }

    @Override
    public void setExtraVisibility(int visibility) {
        maskLayout.setVisibility(visibility);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData baseConferenceVideoData) {

    }
}
