/*
 * Participant model whose video is driven through the shared AgoraConfManager obtained from
 * MultimediaManager. setSuperView creates the render view lazily and moves it between containers.
 * It starts a local preview when the participant is the current user, and otherwise a remote
 * preview keyed by the user uri parsed as an int. stopRender detaches and drops the view, so the
 * next setSuperView builds a new one. startMedia and stopMedia switch video on or off and set the
 * inherited video state flags.
 */
package com.nd.android.video.agora.bean;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.android.video.agora.manager.impl.AgoraConfManager;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.model.ParticipantModel;
import com.nd.android.video.util.DebugUtils;

public class AgoraParticipantModel extends ParticipantModel {

	private String ndUserName;

	private static final String TAG = "AgoraParticipantModel";

	/**
	 * Only the user uri is compared, so any ParticipantModel with the same non-empty uri is equal.
	 * An empty or null uri never matches, not even this same object.
	 */
	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o!=null && o instanceof ParticipantModel) {
			ParticipantModel other = (ParticipantModel)o;
			if (!TextUtils.isEmpty(other.getUserUri())
					&& other.getUserUri().equals(this.getUserUri()))
				ret = true;
		}
		return ret;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Audio state is reported as on for every participant.
	 */
	@Override
	public Boolean isAudioState() {
		return true;
	}

	@Override
	public boolean isVideo() {
		return this.isVideo;
	}

	@Override
	public Boolean isVideoAvailable() {
		return mVideoAvailable;
	}

	@Override
	public Boolean isVideoState() {
		return mVideoState;
	}

	@Override
	public void setSuperView(ViewGroup videoContainer) {
		if(videoContainer != null) {
			if (renderView == null) {
				// The container is cleared before the newly created view is attached.
				videoContainer.removeAllViews();
				RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				AgoraConfManager conf = (AgoraConfManager) MultimediaManager.getInstance().getmConfManager();
				renderView = conf.setVideoPlayWnd(fullParams, true);
				if (AgroaUtil.isMyOwn(getUsername())) {
					conf.localPreview(renderView, 0);
				} else {
					try {
						// A uri that is not a parsable int is logged, and the view is still
						// attached without a remote stream.
						conf.remotePreview(renderView, 1, Integer.parseInt(getUserUri()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						DebugUtils.loge(DebugUtils.JUSTALK_SDK_ADAPTER, "uid is illegal");
					}
				}
			} else {
				// A view can have only one parent, so one already in another container is detached
				// from it before being added here.
				if (renderView.getParent() == videoContainer) {
					return;
				}
				ViewGroup parent = (ViewGroup) renderView.getParent();
				if (parent != null) {
					parent.removeView(renderView);
				}
			}

			// Index 0 puts the render view first in drawing order, beneath the container's other
			// children.
			videoContainer.addView(renderView, 0);
		} else {
			// A null container only detaches the view, which is kept for reuse by a later call.
			if(renderView != null){
				ViewGroup parent = (ViewGroup) renderView.getParent();
				if (parent != null) {
					parent.removeView(renderView);
				}
			}
		}
	}

	@Override
	public void setVideo(boolean isVideo) {
		this.isVideo = isVideo;
	}

	@Override
	public void startMedia() {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "startMedia");
		if (AgroaUtil.isMyOwn(getUsername())) {  // open my video
			MultimediaManager.getInstance().getmConfManager().startVideo(true);
		}
		else {     // open others' video
			MultimediaManager.getInstance().getmConfManager().openPartpVideo(this.getUserUri());
		}
		mVideoState = true;
		mVideoAvailable = true;
	}

	@Override
	public void stopMedia() {
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "stopMedia");
		// The render view is released first, so a later setSuperView creates a fresh one.
		stopRender();
		if (AgroaUtil.isMyOwn(getUsername())) {  // close my video
			MultimediaManager.getInstance().getmConfManager().startVideo(false);
			mVideoState = false;
			mVideoAvailable = false;
		} else {
			MultimediaManager.getInstance().getmConfManager().closePartpVideo(this.getUserUri());
			// Stopping a remote participant leaves mVideoAvailable true, while stopping the local
			// user clears both flags.
			mVideoState = false;
			mVideoAvailable = true;
		}
	}

	@Override
	public void stopRender() {
		if(renderView != null) {
			ViewGroup parent = (ViewGroup) renderView.getParent();
			if (parent != null) {
				parent.removeView(renderView);
			}
			renderView = null;
		}
	}
}
