/*
 * Grid item for one participant in a video conference. setData first sizes the main area to
 * itemHeight. If the participant has video on, it shows the video container and hands it to the
 * model through setSuperView. If video is off, it empties that container and shows the
 * camera-closed overlay, and a null model hides both.
 */
package com.nd.conference.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.justalk.cloud.sample.android.R;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.conference.adapter.ParticipantsGridViewAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * @ Description   视频会议成员界面的item
 *
 */
public class VideoConferenceListItemView extends RelativeLayout {
	private static final String TAG = "VideoConferenceListItemView";
	private RelativeLayout videoRL;
	private RelativeLayout mainRL;
	private RelativeLayout mCloseCamera;
	private ParticipantModel mModel;
	private Context mContext;

	private ParticipantsGridViewAdapter.Callback mCallback;

	public VideoConferenceListItemView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	public VideoConferenceListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public VideoConferenceListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// attachToRoot is true, so the inflated children belong to this view and findViewById on
		// this finds them.
		LayoutInflater.from(context).inflate(R.layout.conf_conference_item_info, this, true);
		videoRL = (RelativeLayout) findViewById(R.id.part_info);
		mainRL = (RelativeLayout) findViewById(R.id.main_view);
		mCloseCamera = (RelativeLayout) findViewById(R.id.rl_surface);
	}

	public ParticipantModel getModel() {
		return mModel;
	}

	public void setData(final ParticipantModel model, final int position, final int itemHeight, ParticipantsGridViewAdapter.Callback callback) {
		this.mModel = model;
		this.mCallback = callback;

		// LayoutParams here resolves to RelativeLayout.LayoutParams, so mainRL's parent must be a
		// RelativeLayout or the cast throws.
		LayoutParams lp = (LayoutParams) mainRL.getLayoutParams();
		lp.height = itemHeight;
		mainRL.setLayoutParams(lp);

		if (mModel == null) {
			videoRL.setVisibility(INVISIBLE);
			// Removing the children clears any video view left by the previous participant shown
			// in this item.
			videoRL.removeAllViews();
			mCloseCamera.setVisibility(View.INVISIBLE);
		} else {
			DebugUtils.logd(TAG,"setData user:"+mModel.getUsername() + "; status:" + mModel.getConfState());

			if(this.mModel.isVideoState()){
				videoRL.setVisibility(View.VISIBLE);
				mCloseCamera.setVisibility(INVISIBLE);
				// The model receives videoRL as its container; what it adds there is decided by
				// ParticipantModel.
				mModel.setSuperView(videoRL);
			}else{
				videoRL.removeAllViews();
				videoRL.setVisibility(INVISIBLE);
				mCloseCamera.setVisibility(VISIBLE);//摄像头是关闭状态
			}
		}
	}
}
