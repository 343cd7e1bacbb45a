/*
 * Adapts an RtcEngine to the ITelCallManager interface for one-to-one voice or video calls. A
 * single call's progress lives in mSessState: call and answer set it before joining the channel,
 * and the public callDelegate* methods move it through the other states. The constructor registers
 * the manager with the AgoraObservable singleton. init configures the engine for video or voice
 * and starts the speaker and video devices. term drops per-call state and leaves the conference,
 * and uninit also resets device flags. Preview methods create or reuse a local or remote
 * SurfaceView, detach it from any old parent and insert it into the caller's ViewGroup.
 */
package com.nd.android.video.agora.manager.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.nd.android.video.agora.device.impl.AgoraSpeakerDevice;
import com.nd.android.video.agora.device.impl.AgoraVideoDevice;
import com.nd.android.video.agora.event.impl.AgoraObservable;
import com.nd.android.video.agora.util.AgroaUtil;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.android.video.sdk.device.ISpeakerDevice;
import com.nd.android.video.sdk.device.IVideoDevice;
import com.nd.android.video.sdk.event.IDeviceEvent;
import com.nd.android.video.sdk.event.ITelCallEvent;
import com.nd.android.video.sdk.manager.IInitListener;
import com.nd.android.video.sdk.manager.ITelCallManager;
import com.nd.android.video.util.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AgoraTelCallManager implements ITelCallManager{
	
	/**
	 * The codes are ordered so that isCalling treats 1..8 as an active call and isTalking treats
	 * 6..8 as connected; no state uses 5, but both range checks would still include it.
	 */
	public static interface TelCallState{
		int CALL_STATE_NONE				= 0;	//空闲
		int CALL_STATE_INCOMING 		= 1;	//来电中未响应
		int CALL_STATE_ANSWERING		= 2;	//来电接听中
		int CALL_STATE_CALLING			= 3;	//去点中
		int CALL_STATE_OUTGOING			= 4;	//去点并回调
		int CALL_STATE_CONNECTING		= 6;	//连接中
		int CALL_STATE_TALKING			= 7;	//对端接听
		int CALL_STATE_PAUSED			= 8;	//连接待定
	}

	
	/**
	 * Set by init, used only to report an enableVideo failure, and cleared by term.
	 */
	private IInitListener									mInitListener;
	/**
	 * Synchronized list; every add, remove and iteration in this class also locks on the list
	 * itself.
	 */
	private List<IDeviceEvent> 								mDeviceEvents;
	private RtcEngine 										mRtcEngine;
	private IVideoDevice 									mVideoDevice;
	private ISpeakerDevice 									mSpeakerDev;
	/**
	 * Both surfaces are kept between preview calls so setVideoPlayWnd can reuse them; term sets
	 * both to null.
	 */
	public SurfaceView										mLocalSurfaceView;
	public SurfaceView										mRemoteSurfaceView;
	private String 											mChannelId = null;
	private boolean 										mIsVideo = false;
	private int												mSessState = TelCallState.CALL_STATE_NONE;
	private boolean 										mIsMute = false;
	private boolean 										mIsSpkOn = true;
	/**
	 * -1 means no known peer; remotePreview will not bind video while this is negative.
	 */
	private int 											mPeerUid = -1; 
	private boolean 										mIsCameraAvailable = true;
	private boolean											mIsFrontCamera = true;
	/**
	 * Set by didTerm and cleared by init; callDelegateTermed returns it, so it tells whether the
	 * call ended through didTerm since the last init.
	 */
	private boolean											mIsDidTerm = false;
	private boolean											mPeerMuteVideo = false;
	private boolean											mRemotePreview = false;
		
	/**
	 * The speaker and video devices both wrap the same engine passed in here.
	 */
	public AgoraTelCallManager(RtcEngine rtcEngine) {
		mDeviceEvents = Collections.synchronizedList(new ArrayList<IDeviceEvent>());		
		mRtcEngine = rtcEngine;
		mSpeakerDev = new AgoraSpeakerDevice(mRtcEngine, this);
		mVideoDevice = new AgoraVideoDevice(mRtcEngine);
		AgoraObservable.instance.setAgoraObservable(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Maps the current user id to a numeric engine uid, where a negative value means the mapping
	 * failed. It then joins mChannelId with an empty token. On a negative engine return code, the
	 * mute, speaker and camera flags go back to their defaults. Returns true only when the engine
	 * accepted the join request.
	 */
	private boolean joinConf(){
		int uid = AgroaUtil.getAgoraUserId(MultimediaManager.getInstance().getUserId());
		if(uid < 0 ) {
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "p2p join Uid is invalidate:" + uid);
			return false;
		}
		int retCode = mRtcEngine.joinChannel("YOUR_AGORA_APP_ID", mChannelId, "", uid);
		DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "joinConf:"+retCode);
		if(retCode < 0){
			mIsMute = false;
			mIsSpkOn = true;
			mIsFrontCamera = true;
			mIsCameraAvailable = true;
			return false;
		}
		return true;
	}
	
	@Override
	public void addDeviceEventListener(IDeviceEvent listener) {
		synchronized (mDeviceEvents) {
			// Adding a listener that is already registered does nothing.
			if (!mDeviceEvents.contains(listener)) {				
				mDeviceEvents.add(listener);
			}			
		}
	}

	@Override
	public void addTelCallListener(ITelCallEvent listener) {
		AgoraObservable.instance.addTelCallListener(listener);
	}

	@Override
	public boolean answer(boolean isVideo, String userId, String confID) {
		if(TextUtils.isEmpty(confID)) {
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "answer when channelId is isEmpty");
			return false;
		}
		mChannelId = confID;
		AgoraObservable.instance.callDelegateIncoming(mChannelId, isVideo, null);
		mSessState = TelCallState.CALL_STATE_ANSWERING;
		return joinConf();
	}

	@Override
	public boolean call(String gid, String uid, String extra, boolean isVideo, String confID) {
		if(TextUtils.isEmpty(confID)) {
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "call when channelId is isEmpty");
			return false;
		}
		mChannelId = confID;
		// The state is set before joinConf runs, so isCalling is already true while the join is
		// attempted.
		mSessState = TelCallState.CALL_STATE_CALLING;
		AgoraObservable.instance.callDelegateOutgoing(mChannelId);
		return joinConf();
	}
	
	public void callDelegateConnecting(){
		mSessState =  TelCallState.CALL_STATE_CONNECTING;
	}

	public void callDelegateIncoming(String channelId, boolean isVideo) {
		mChannelId = channelId;
		mSessState =  TelCallState.CALL_STATE_INCOMING;
	}

	public void callDelegateOutgoing() {
		mSessState =  TelCallState.CALL_STATE_OUTGOING;

	}

	/**
	 * Ignored, returning false, unless a call is active (state 1..8). It records the peer uid that
	 * remotePreview and peerMuteVideo rely on.
	 */
	public boolean callDelegateTalking(int peerUid) {
		if (!isCalling()) {
			return false;
		}
		
		mPeerUid = peerUid;
		mSessState =  TelCallState.CALL_STATE_TALKING;
		return true;
	}

	/**
	 * Clears the channel and peer but not the surfaces or flags, and reports whether didTerm
	 * started the ending.
	 */
	public boolean callDelegateTermed() {
		mChannelId = null;
		mPeerUid = -1;
		mSessState =  TelCallState.CALL_STATE_NONE;
		return mIsDidTerm;
	}

	@Override
	public boolean cameraOff() {
		boolean ret = mVideoDevice.stopDevice();
		if(ret){
			mIsCameraAvailable = false;
			mLocalSurfaceView.setVisibility(View.GONE);
		}
		return ret;
	}

	@Override
	public boolean cameraOpen() {
		boolean ret = mVideoDevice.startDevice();
		if(ret){
			mIsCameraAvailable = true;
			mLocalSurfaceView.setVisibility(View.VISIBLE);
		}
		return ret;
	}

	@Override
	public boolean cameraSwitch() {
		if(mVideoDevice.switchDevice()){
			AgoraMultimediaManager.sFrontCamera = !AgoraMultimediaManager.sFrontCamera;
			if(mIsFrontCamera) mIsFrontCamera = false;
			else mIsFrontCamera = true;
			return true;
		}
		return false;
	}

	@Override
	public boolean didTerm() {
		mIsDidTerm = true;
		return term();
	}

	@Override
	public int getVolume() {
		AudioManager audioManager = (AudioManager) MultimediaManager.getInstance().getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		int volume;
		if (audioManager != null) {
			audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
			volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		} else {
			volume = 0;
		}
		return volume;
	}

	@Override
	public boolean isCalling() {
		if(mSessState > TelCallState.CALL_STATE_NONE){
			if(mSessState <= TelCallState.CALL_STATE_PAUSED){
				return true;
			}
		}
		return false;
	}

	@Override
	public void localPreview(SurfaceView surfaceView, int renderMode) {
		mLocalSurfaceView = surfaceView;
		mVideoDevice.localPreview(surfaceView, renderMode);
	}

	@Override
	public void localPreview(final ViewGroup parent, final ViewGroup.LayoutParams params, final int nIndex,
			final boolean on_top) {

		if (null == parent) {
			throw new IllegalArgumentException();
		}
		DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "localPreview:" + parent.getId());

		SurfaceView surfaceView = setVideoPlayWnd(null, true);

		// on_top true draws the surface above the window and other media surfaces; false clears
		// both flags so it draws beneath them.
		if (on_top) {
			// make sure in top window, painting over vice view
			surfaceView.setZOrderOnTop(true);
			surfaceView.setZOrderMediaOverlay(true);
		} else {
			surfaceView.setZOrderOnTop(false);
			surfaceView.setZOrderMediaOverlay(false);
		}

		localPreview(surfaceView, 0);

		if (nIndex > 0)
			parent.addView(surfaceView, nIndex, params);
		else
			parent.addView(surfaceView, 0, params);

		surfaceView.requestLayout();

	}

	/**
	 * Acts only during an active call. Headset state is read now, but routing is applied one
	 * second later on the main thread, followed by a listener notification. The speaker goes on
	 * only for a video call with no wired headset; a voice call or a plugged headset gives the
	 * earpiece.
	 */
	public void onJoinChannelSuccess(){
		if(isCalling()){
			boolean isSpeak = false;
			 //如果插着线 用听筒音； 没插线声音外放
			AudioManager	am = (AudioManager) MultimediaManager.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
			isSpeak = !am.isWiredHeadsetOn();

			final boolean finalIsSpeak = isSpeak;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					if(finalIsSpeak && mIsVideo){ //如果是语音模式强制转为听筒
						setSpeaker(true);
					}
					else{
						DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "set speak off");
						setSpeaker(false);
					}

					speakChangeNotify();
				}
			}, 1000);
		}
	}
	
	/**
	 * Returns false when no call is active or userId is the local user. Returns true without
	 * change when userId differs from the decimal string of mPeerUid. For the peer, it stores the
	 * flag and toggles the remote surface on the main thread; INVISIBLE keeps the view's layout
	 * space.
	 */
	public boolean peerMuteVideo(String userId, boolean mute) {
		if (!isCalling()) {
			return false;
		}
		if(AgroaUtil.isMyOwn(userId)){
			return false;
		}
		if(!String.valueOf(mPeerUid).equals(userId)){
			return true;
		}
		
		DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "mute:"+mute);
		mPeerMuteVideo = mute;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				// The field is read when the post runs, so if term has cleared it by then nothing
				// happens.
				SurfaceView remoteView = mRemoteSurfaceView;
				if(remoteView == null){
					return;
				}
				if(mPeerMuteVideo){
					remoteView.setVisibility(View.INVISIBLE);
				}
				else{
					remoteView.setVisibility(View.VISIBLE);
				}
			}
		});
		return true;
	}

	@Override
	public boolean isCameraAvailable() {
		return mIsCameraAvailable;
	}

	@Override
	public boolean isMute() {
		return mIsMute;
	}

	@Override
	public boolean isSpeakerOn() {
		return mIsSpkOn;
	}

	@Override
	public boolean isTalking() {
		// True only for CONNECTING (6), TALKING (7) and PAUSED (8).
		return TelCallState.CALL_STATE_CONNECTING <= mSessState && mSessState <= TelCallState.CALL_STATE_PAUSED;
	}

	@Override
	public void remotePreview(final SurfaceView surfaceView, int renderMode) {
		DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview begin");
		if (null == surfaceView) {
			throw new IllegalArgumentException();
		}

		mRemoteSurfaceView = surfaceView;

		if (mPeerUid < 0) {
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview when peerUid<0");
			return;
		}

		mRtcEngine.enableVideo();
		int ret = mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, mPeerUid));
		if(ret < 0){
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview fail");
			// retry once after a short delay
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					// Uses mPeerUid as it stands when the retry runs, not as it was at the first
					// attempt.
					if(mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, mPeerUid)) >= 0){
						mRemotePreview = true;
						DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview success");
					}
					surfaceView.invalidate();
				}
			}, 500);
		}
		else{
			mRemotePreview = true;
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview success");
		}
	}

	@Override
	public void remotePreview(ViewGroup parent, ViewGroup.LayoutParams params, int nIndex, boolean on_top) {
		if (null == parent) {
			throw new IllegalArgumentException();
		}
		DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "remotePreview:" + parent.getId());

		SurfaceView surfaceView = setVideoPlayWnd(null, false);

		if (on_top) {
			// make sure in top window, painting over vice view
			surfaceView.setZOrderOnTop(true);
			surfaceView.setZOrderMediaOverlay(true);
		} else {
			surfaceView.setZOrderOnTop(false);
			surfaceView.setZOrderMediaOverlay(false);
		}
		
		remotePreview(surfaceView, 0);

		if (nIndex > 0)
			parent.addView(surfaceView, nIndex, params);
		else
			parent.addView(surfaceView, 0, params);

		surfaceView.requestLayout();

	}

	@Override
	public void removeDeviceEventListener(IDeviceEvent listener) {
		synchronized (mDeviceEvents) {
			if (mDeviceEvents.contains(listener)) {
				mDeviceEvents.remove(listener);
			}
		}
	}

	@Override
	public void removeTelCallListener(ITelCallEvent listener) {
		AgoraObservable.instance.removeTelCallListener(listener);
	}
	 
	@Override
	public boolean setMute(boolean toBeMute) {
		mIsMute = toBeMute;
		return mSpeakerDev.setMute(toBeMute);
	}

	@Override
	public boolean setSpeaker(boolean bOpen) {
		mIsSpkOn = bOpen;
		boolean ret = mSpeakerDev.setSpeaker(bOpen);
		boolean enable = mRtcEngine.isSpeakerphoneEnabled();

		if(!ret){	//设置失败
			if(enable){
				mIsSpkOn = true;
			}else{
				mIsSpkOn = false;
			}
		}
		else if(bOpen != enable){	//没有设置成功
			if(mRtcEngine.isSpeakerphoneEnabled()){
				mIsSpkOn = true;
			}else{
				mIsSpkOn = false;
			}
			speakChangeNotify();
			return false;
		}
		return ret;
	}

	@Override
	public void setVolume(int volume) {
		AudioManager mAudioManager = (AudioManager) MultimediaManager.getInstance().getContext()
				.getSystemService(Context.AUDIO_SERVICE);

		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0);
		}
	}

	/**
	 * The params argument is not read. New surfaces come from the video device with MATCH_PARENT
	 * RelativeLayout params. An existing surface is removed from its parent so callers can addView
	 * it again, since Android rejects adding a view that already has a parent.
	 */
	public SurfaceView setVideoPlayWnd(ViewGroup.LayoutParams params, boolean bLocalPreview) {
		RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (bLocalPreview) {
			if(mLocalSurfaceView != null){
		        ViewParent oldParent = mLocalSurfaceView.getParent();
				if(oldParent != null){
					((ViewGroup)oldParent).removeView(mLocalSurfaceView);
				}
				DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "mLocalSurfaceView already exit");
			}
			else {
				DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "mLocalSurfaceView is null");
				mLocalSurfaceView = mVideoDevice.setVideoPlayWnd(layoutParams, bLocalPreview) ;
			}			
			return mLocalSurfaceView;
		} 
		else {
			if(mRemoteSurfaceView != null){		        
				ViewParent oldParent = mRemoteSurfaceView.getParent();
				if(oldParent != null){
					((ViewGroup)oldParent).removeView(mRemoteSurfaceView);
				}
				DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "mRemoteSurfaceView already exit");
			}
			else {
				DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "mRemoteSurfaceView is null");
				mRemoteSurfaceView = mVideoDevice.setVideoPlayWnd(layoutParams, bLocalPreview) ;
			}				
			return mRemoteSurfaceView;
		}
	}
	
	@Override
	public boolean switchMode(boolean isVideo) {
		if(isVideo){
			mRtcEngine.enableVideo();
			
			mRtcEngine.muteLocalVideoStream(false);
			mRtcEngine.muteLocalAudioStream(false);
			mRtcEngine.muteAllRemoteVideoStreams(false);
		}
		else{
			mRtcEngine.disableVideo();
			
			mRtcEngine.muteLocalVideoStream(true);	
			mRtcEngine.muteAllRemoteVideoStreams(true);
		}
		return true;
	}
	
	@Override
	public boolean switchToConference(){
		return true;
	}

	@Override
	public boolean term(){
		MultimediaManager.getInstance().getmConfManager().leaveConf();
		mSessState = TelCallState.CALL_STATE_NONE;
		mInitListener = null;
		mLocalSurfaceView = null;
		mRemoteSurfaceView = null;
		mPeerMuteVideo = false;
		mRemotePreview = false;
		return true;
	}
	
	@Override
	public void uninit(boolean isPureVoice) {
		term();
		
		mIsVideo = false;
		mIsMute = false;
		mIsSpkOn = true;
		mIsFrontCamera = true;
		mIsCameraAvailable = true;
		mPeerMuteVideo = false;
		
		mSpeakerDev.uninitDevice();
		if(isPureVoice){
			mVideoDevice.uninitDevice();
		}
	}

	@Override
	public void init(boolean isVideo, IInitListener initListener) {
		DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "video type:" + isVideo );
		mInitListener = initListener;
		mRtcEngine.setVideoProfile(31, false);
		mIsVideo = isVideo;
		mIsSpkOn = mIsVideo;
		mIsDidTerm = false;
		
		mRtcEngine.setPreferHeadset(true);
		
		if(mIsVideo){ //视频通话
			if(mRtcEngine.enableVideo() < 0){
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "enableVideo Fail");
				mInitListener.result(IInitListener.Result.FAIL,"enableVideo Fail");
			}
			
			mRtcEngine.muteLocalVideoStream(false);
			mRtcEngine.muteLocalAudioStream(false);
			mRtcEngine.muteAllRemoteVideoStreams(false);

			if(!AgoraMultimediaManager.sFrontCamera){
				if(cameraSwitch()) AgoraMultimediaManager.sFrontCamera = false;
			}
		}else{	//语音通话
			mRtcEngine.disableVideo();
			mRtcEngine.muteLocalVideoStream(true);
			mRtcEngine.muteLocalAudioStream(false);
			mRtcEngine.muteAllRemoteVideoStreams(true);
		}
		
		// The speaker device is always initialised; the video device only for video calls.
		mSpeakerDev.initDevice(MultimediaManager.getInstance().getContext());
		if(mIsVideo) mVideoDevice.initDevice(MultimediaManager.getInstance().getContext());
	}
	
	@Override
	public int[] shrinkPreview(boolean shrink, int x, int y) {	
		return null;
	}

	/**
	 * Holds the list lock while calling each listener with the current mIsSpkOn.
	 */
	public void speakChangeNotify(){	
		synchronized (mDeviceEvents) {
			for(IDeviceEvent event : mDeviceEvents){
				event.onSpeakChangeEvent(mIsSpkOn);
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "speakChangeNotify");
			}
		}
	}
	
	@Override
	public boolean isPeerCameraAvailable()
	{
		return !mPeerMuteVideo;
	}

	@Override
	public boolean isFrontCamera()
	{
		// Reads the shared static flag, not mIsFrontCamera.
		return AgoraMultimediaManager.sFrontCamera;
	}

	@Override
	public void setAutoAnswer(boolean auto)
	{		
	}

	@Override
	public void setCallModel(int model)
	{		
	}
	
	/**
	 * False if either argument is null; otherwise it compares only width and height.
	 */
	private boolean equalsParms(ViewGroup.LayoutParams params1,ViewGroup.LayoutParams params2) {
		if (params1 == null || params2 == null  ) return false;
		return (params1.height == params2.height && params1.width == params2.width);
	}
}
