/*
 * Grid cell for a participant whose camera the user turned off, showing a name or role text in
 * place of video. Only the local user's own cell gets a working camera button, which asks the
 * presenter to start media again; other participants' cells hide it. The mode button, mask toggle
 * and progress overlay behave as in the audio cell, and updateViewData fills the name and role
 * labels.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 用户主动关的摄像头
 */
public class VideoCell4OnClosedCameraLayout extends BaseVideo4DisplayLayout implements View.OnClickListener{

    private static final String TAG = "VideoCell4OnClosedCameraLayout";
    private RelativeLayout rlSurface;
    private TextView tvRole;

    public VideoCell4OnClosedCameraLayout(Context context) {
        super(context);
    }

    public VideoCell4OnClosedCameraLayout(Context context, BaseConferenceVideoData baseConferenceVideoData, IVideoConferenceShowPresenter iVideoConferenceShowPresenter) {
        super(context, baseConferenceVideoData, iVideoConferenceShowPresenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_closed_camera;
    }

    @Override
    public void initComponent(View rootView) {
        super.initComponent(rootView);
        rlSurface = (RelativeLayout) rootView.findViewById(R.id.rl_surface);
        tvRole = (TextView) rootView.findViewById(R.id.tv_role);
        maskLayout = rootView.findViewById(R.id.mask_layout);

        // data is already set here because the base constructor assigns it before inflating, so
        // this own-cell check works with the three-argument constructor. With the one-argument
        // constructor data is null and the button is hidden. A hidden button never gets this
        // listener, so the iv_opt_camera branch of onClick runs only for the user's own cell.
        if(data!=null && data.equalMine()) {//自己时显示操作按钮（打开摄像头）
            ivOptCamera.setImageResource(R.drawable.conf_meeting_eye_closed);
            ivOptCamera.setOnClickListener(this);
        }else{
            //其它用户
            ivOptCamera.setVisibility(INVISIBLE);
        }

        rlSurface.setOnClickListener(this);
        ivOptMode.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
    }

    /**
     * A missing presenter is logged and the click is ignored.
     */
    public void onClick(View v) {
        if(presenter == null) {
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_opt_camera) {
            ivOptCamera.setOnClickListener(null);
            // Media is started only when the direct parent is a FrameLayout.
            if(getParent() instanceof FrameLayout) {
                presenter.startMedia(getContext(), getData(), (FrameLayout) getParent(), this);
            }
            ivOptCamera.setOnClickListener(this);

        } else if (id == R.id.iv_opt_mode) {
            ivOptMode.setOnClickListener(null);
            presenter.switchMode(getContext(), (FrameLayout) getParent(), this);
            ivOptMode.setOnClickListener(this);
        } else if (id == R.id.mask_layout) {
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

    /**
     * Same rule as the audio cell: 0 to 99 shows the mask with text such as "75%", and any other
     * value hides the mask and shows the name again.
     */
    @Override
    public void updateProgress(int progress) {
        if (progress >= 0 && progress < 100) {
            if(maskLayout.getVisibility() != VISIBLE) {
                maskLayout.setVisibility(View.VISIBLE);
            }
            tvText.setText(progress + "%");
        } else {
            if(maskLayout.getVisibility() == VISIBLE) {
                maskLayout.setVisibility(INVISIBLE);
            }
            tvText.setText(data.getName());
        }
    }

    /**
     * The role text shows the local "me" string for the user's own cell and the participant name
     * for others. With no data (the single-argument constructor) the labels are left empty.
     */
    @Override
    public void updateViewData(BaseConferenceVideoData baseConferenceVideoData) {
        super.updateViewData(baseConferenceVideoData);
        if (data == null) {
            return;
        }
        // tvText keeps the name until updateProgress swaps in a percentage.
        tvText.setText(data.getName());

        tvRole.setText(data.equalMine() ? getContext().getString(R.string.conf_common_me) : data.getName());
    }
}
