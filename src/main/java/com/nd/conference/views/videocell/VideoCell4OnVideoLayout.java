/*
 * Shows one participant's live video inside a cell, with a mask overlay of controls that taps show
 * and hide. Clicks are forwarded to the presenter: the camera button stops media and the mode
 * button switches mode. updateViewData hands rlSurface to the participant model as its super view
 * and shows the participant's name. updateProgress swaps the name for a percentage while progress
 * is between 0 and 99.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class VideoCell4OnVideoLayout extends BaseVideo4DisplayLayout implements View.OnClickListener {

	private static final String TAG = "VideoCell4OnVideoLayout";
	/**
	 * Container for the participant's video, given to the participant model in updateViewData;
	 * tapping it brings the mask back.
	 */
	protected RelativeLayout rlSurface;

	public VideoCell4OnVideoLayout(Context context) {
		super(context);
	}

	public VideoCell4OnVideoLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
		super(context, data, presenter);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getViewResource() {
		return R.layout.conf_vc_4_on_video;
	}

	@Override
	public void initComponent(View root) {
		super.initComponent(root);
		rlSurface = (RelativeLayout) root.findViewById(R.id.rl_surface);
		maskLayout = root.findViewById(R.id.mask_layout);

		ivOptCamera.setImageResource(R.drawable.conf_meeting_eye);
		ivOptCamera.setOnClickListener(this);
		ivOptMode.setOnClickListener(this);
		maskLayout.setOnClickListener(this);
		rlSurface.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (presenter == null) {
			DebugUtils.loges(TAG, "onClick presenter==null");
			return;
		}
		final int id = v.getId();
		if (id == R.id.iv_opt_camera) {
			// The listener is detached while the presenter call runs and reattached afterwards;
			// stopMedia is skipped when the parent is not a FrameLayout.
			ivOptCamera.setOnClickListener(null);
			if (getParent() instanceof FrameLayout) {
				presenter.stopMedia(getContext(), getData(), (FrameLayout) getParent(), this);
			}
			ivOptCamera.setOnClickListener(this);
		} else if (id == R.id.iv_opt_mode) {
			ivOptMode.setOnClickListener(null);
			presenter.switchMode(getContext(), (FrameLayout) getParent(), this);
			ivOptMode.setOnClickListener(this);
		} else if (id == R.id.mask_layout) {
			// Each branch acts only when visibility actually changes, so repeated taps don't
			// notify the presenter again.
			if (maskLayout.getVisibility() == View.VISIBLE) {
				maskLayout.setVisibility(View.INVISIBLE);
				presenter.showMaskLayout(View.INVISIBLE);
			}
		} else if (id == R.id.rl_surface) {
			if (maskLayout.getVisibility() != View.VISIBLE) {
				maskLayout.setVisibility(View.VISIBLE);
				presenter.showMaskLayout(View.VISIBLE);
			}
		}
	}

	@Override
	public void recycle() {
		// void function
	}

	@Override
	public void setExtraVisibility(int visibility) {
		maskLayout.setVisibility(visibility);
	}

	@Override
	public void updateProgress(int progress) {
		// Out-of-range values mean no download in progress: progress -1 or 100 hides the mask and
		// shows the name, while 42 shows the mask with "42%".
		if (progress < 0 || progress >= 100) {
			if (maskLayout.getVisibility() == View.VISIBLE) {
				maskLayout.setVisibility(View.INVISIBLE);
			}
			tvText.setText(data.getName());
		} else {
			if (maskLayout.getVisibility() != View.VISIBLE) {
				maskLayout.setVisibility(View.VISIBLE);
			}
			tvText.setText(progress + "%");
		}
	}

	@Override
	public void updateViewData(BaseConferenceVideoData dataInfo) {
		super.updateViewData(dataInfo);
		if (this.data == null) {
			return;
		}
		// The cast requires the data to be a ConferenceVideoDisplayData; any other subtype throws
		// ClassCastException here.
		ConferenceVideoDisplayData data = (ConferenceVideoDisplayData) this.data;
		data.getParticipantModel().setSuperView(rlSurface);
		tvText.setText(data.getName());
	}

}
