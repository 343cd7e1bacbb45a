/*
 * Grid cell for a participant who is in the call by audio only, showing the name in place of
 * video. Besides the mask toggle shared with the other cells, its camera button asks the presenter
 * to start media for this participant, and its mode button asks it to switch mode. Both requests
 * pass the parent frame and this cell. updateProgress overlays a percentage on the mask while a
 * value from 0 to 99 is reported and restores the name otherwise.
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
 * 语音单元
 */
public class VideoCell4OnAudioLayout extends BaseVideo4DisplayLayout implements View.OnClickListener{

    private static final String TAG = "VideoCell4OnAudioLayout";
    private RelativeLayout rlSurface;
    private TextView tvUser;

    public VideoCell4OnAudioLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoCell4OnAudioLayout(Context context, BaseConferenceVideoData baseConferenceVideoData, IVideoConferenceShowPresenter iVideoConferenceShowPresenter) {
        super(context, baseConferenceVideoData, iVideoConferenceShowPresenter);
    }

    @Override
    public int getViewResource() {
        return R.layout.conf_vc_4_on_audio;
    }

    @Override
    public void initComponent(View rootView) {
        // Must run first so tvText, ivOptCamera and ivOptMode exist before the camera icon and the
        // listeners are set below.
        super.initComponent(rootView);

        tvUser = (TextView) rootView.findViewById(R.id.tv_user);
        rlSurface = (RelativeLayout) rootView.findViewById(R.id.rl_surface);
        maskLayout = rootView.findViewById(R.id.mask_layout);
        //开启视频
        ivOptCamera.setImageResource(R.drawable.conf_meeting_eye_closed);
        ivOptCamera.setOnClickListener(this);
        ivOptMode.setOnClickListener(this);
        maskLayout.setOnClickListener(this);
        rlSurface.setOnClickListener(this);
    }

    public void onClick(View v) {
        if(presenter == null) {
            DebugUtils.loges(TAG, "onClick presenter==null");
            return;
        }
        int id = v.getId();
        // startMedia is called only when the cell sits directly in a FrameLayout; otherwise the
        // tap just clears and restores the listener.
        if (id == R.id.iv_opt_camera) {
            ivOptCamera.setOnClickListener(null);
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
     * Values from 0 to 99 show the mask with a percentage, for example 42 becomes "42%". A value
     * of 100 or more, or any negative value, hides the mask and puts the participant name back.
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
     * Runs during construction, when data may be null (for example with the single-argument
     * constructor). In that case the labels are left empty.
     */
    @Override
    public void updateViewData(BaseConferenceVideoData baseConferenceVideoData) {
        super.updateViewData(baseConferenceVideoData);
        if (data == null) {
            return;
        }
        // data was already stored by the base constructor, so the labels are filled even when
        // super.updateViewData rejected the argument's type. tvText keeps the name until
        // updateProgress replaces it with a percentage.
        tvText.setText(data.getName());
        tvUser.setText(data.getName());
    }
}
