/*
 * Grid cell that offers an add-member button. A tap on the surface shows the mask overlay and a
 * tap on the mask hides it, and each such change is also passed to the presenter through
 * showMaskLayout. The add button asks the presenter to start adding members. The cell keeps no
 * participant data, so recycle and updateViewData do nothing.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class VideoCell4AddMemberLayout extends BaseVideoCellLayout implements View.OnClickListener {

    private static final String TAG = "VideoCell4AddMemberLayout";
    /**
     * Assigned in initComponent while the superclass constructor runs. Because these fields have
     * no initializers, that value is kept; an initializer would run later and overwrite it.
     */
    private RelativeLayout rlSurface;
    private ImageView ivAddMember;

    public VideoCell4AddMemberLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4AddMemberLayout(Context context, BaseConferenceVideoData baseConferenceVideoData, IVideoConferenceShowPresenter iVideoConferenceShowPresenter) {
        super(context, baseConferenceVideoData, iVideoConferenceShowPresenter);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_add_member;
    }

    @Override
    public void initComponent(View rootView) {
        rlSurface = (RelativeLayout) rootView.findViewById(R.id.rl_surface);
        maskLayout = rootView.findViewById(R.id.mask_layout);
        ivAddMember = (ImageView) rootView.findViewById(R.id.iv_add_member);
        rlSurface.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        ivAddMember.setOnClickListener(this);
    }

    /**
     * Clicks that arrive before a presenter is set are logged and dropped. The mask branches act
     * only on a real visibility change, so the presenter is told once per change.
     */
    public void onClick(View v) {
        if (presenter == null) {
            DebugUtils.loges(TAG, getClass().getName() + "onClick presenter is null");
            return;
        }
        int id = v.getId();
        if (id == R.id.mask_layout) {
            if (maskLayout.getVisibility() == View.VISIBLE) {
                maskLayout.setVisibility(View.INVISIBLE);
                presenter.showMaskLayout(View.INVISIBLE);
            }
        } else if (id == R.id.rl_surface) {
            if (maskLayout.getVisibility() != View.VISIBLE) {
                maskLayout.setVisibility(View.VISIBLE);
                presenter.showMaskLayout(View.VISIBLE);
            }
        } else if (id == R.id.iv_add_member) {
            // The button's listener is removed while startAddMember runs and is restored when it
            // returns.
            ivAddMember.setOnClickListener(null);
            presenter.startAddMember(getContext());
            ivAddMember.setOnClickListener(this);
        }
    }

    @Override
    public void recycle() {
    }

    /**
     * Sets the mask directly without notifying the presenter, unlike a tap.
     */
    @Override
    public void setExtraVisibility(int visibility) {
        maskLayout.setVisibility(visibility);
    }

    @Override
    public void updateViewData(BaseConferenceVideoData baseConferenceVideoData) {
    }
}
