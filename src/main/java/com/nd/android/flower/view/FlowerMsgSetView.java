/*
 * A LinearLayout that lets the user set a flower message either as text, limited to 40 weighted
 * characters, or as a recorded voice clip. Upload, delete and download notices go to an
 * IFlowerMsgSetListener. One BtnState field decides which controls are visible and what the
 * confirm button does. The text watcher, the click listeners and the upload results all move the
 * view between states through setBtnState. Listener calls run on FlowerManager's executor, and
 * their results are posted back through a Handler created in init. setData fills the view from a
 * FlowerMsgSet, and destroy stops any playback still running.
 */
package com.nd.android.flower.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.flower.R;
import com.nd.android.flower.dialog.CommonDialog2;
import com.nd.android.flower.data.FileDownloader;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.flower.data.VoiceUploader;
import com.nd.android.flower.send.StoragePaths;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.concurrent.TimeoutException;

import utils.EventAspect;

public class FlowerMsgSetView extends LinearLayout {
	/**
	 * Counted in the weighted units of getMsgContentCount, so 40 allows 40 Latin characters or 20
	 * Chinese characters.
	 */
	private static final int MAX_INPUT =40;
	private static final String RECORD_EXT=".amr";
	private AnimationDrawable mAnimationRecord;
	private IFlowerMsgSetListener flowerMsgSetListener;
	private TextView titleView,explainText,voiceView,titleNumView,voiceSecondsView;
	private EditText edText;
	private Button voiceBtn,confirmBtn;
	private ProgressDialog progressDialog;
	private Toast toast;
	private Context context;
	/**
	 * The view starts in CONFIRM, but initData switches it to TEXT_EDIT right away.
	 */
	private BtnState currentState=BtnState.CONFIRM;
	/**
	 * Three places write this path: nameGenerator when a recording starts, setData for a saved
	 * voice, and a successful download. Playback, retrying an upload and the duration lookup all
	 * read it.
	 */
	private String mRecordPath;//缓存下录音路径
	/**
	 * isUploadSuc is written on the executor thread in uploadData and set to true by setData for a
	 * saved voice. voiceOnclick reads it to choose between playing the clip and uploading it
	 * again.
	 */
	private boolean isPlaying,isUploadSuc;
	private FlowerMsgSet currentData;
	private View voiceLayout;
	/**
	 * Pixel bounds for the voice bubble width, which setVoiceSeconds scales by clip length.
	 */
	private int voiceMinWidth,voiceMaxWidth;
	private ProgressBar downloadBar;

	/**
	 * CONFIRM means typed text is ready to upload. In TEXT_EDIT the confirm button switches to
	 * VOICE_EDIT, and in VOICE_EDIT it switches back. TEXT_SAVE and VOICE_SAVE show saved content,
	 * and there the confirm button asks to delete it.
	 */
	enum BtnState{
		CONFIRM,VOICE_EDIT,TEXT_EDIT,VOICE_SAVE,TEXT_SAVE;
		
	}
	/**
	 * beforeTextChanged and onTextChanged keep the text from before and after the edit, so
	 * afterTextChanged can enforce the limit and can put back the previous text.
	 */
	private TextWatcher watcher=new TextWatcher() {
		
		CharSequence temp;
		private String befText;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp=s;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			befText=s.toString();
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// While the field is disabled (TEXT_SAVE), changes are ignored. setData relies on this
			// by disabling the field before it fills in a saved message, so the state does not
			// flip to CONFIRM.
			if(!edText.isEnabled())
				return;
			// Clearing the field hides the counter and returns to TEXT_EDIT, so the confirm button
			// again switches to voice input.
			if(TextUtils.isEmpty(temp)&&!TextUtils.isEmpty(titleNumView.getText().toString())){
				titleNumView.setText("");
				setBtnState(BtnState.TEXT_EDIT);
				return;
			}
			int befLength=getMsgContentCount(befText);
			int length=getMsgContentCount(temp.toString());
			// For example, with "abc" (3 units) in the field, a paste that brings the total to 42
			// shows the hint and puts back "abc".
			if(length>MAX_INPUT){
				showToast(R.string.flower_msg_set_limit_hit);
				returnText(befText,befLength,length);
			}else if(length>0){
				String msgStr = "("+length+"/"+MAX_INPUT+")";
				titleNumView.setText(msgStr);
				titleNumView.setVisibility(VISIBLE);
				// Any non-empty text within the limit makes the confirm button upload it.
				if(currentState!=BtnState.CONFIRM){
					setBtnState(BtnState.CONFIRM);
				}
			}
		}
	};
	private View.OnClickListener btnOnclick=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// What a click on the confirm button does depends on the current state.
			switch (currentState) {
			case CONFIRM:
				// The text is trimmed, so a field holding only spaces gives the empty hint instead
				// of an upload. Type 0 marks a text upload.
				String msg = edText.getText().toString().trim();
				if(TextUtils.isEmpty(msg)){
					showToast(R.string.flower_msg_set_empty_hit);
					return;
				}
				uploadData(0,msg);
				break;
			case VOICE_EDIT:
				setBtnState(BtnState.TEXT_EDIT);
				break;
			case VOICE_SAVE:
			case TEXT_SAVE:
				// Deleting needs a confirmation first. delete runs on the executor, and only on
				// success is the field cleared and TEXT_EDIT restored. With no listener set,
				// confirming does nothing.
				showCommonDialog(R.string.flower_msg_set_delete_text_hit, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(flowerMsgSetListener!=null){
							showProgressDialog();
							FlowerManager.getExecutor().execute(new Runnable() {
								@Override
								public void run() {
									final boolean isSuc= flowerMsgSetListener.delete();
									handler.post(new Runnable() {
										@Override
										public void run() {
											dismissDialog();
											if(isSuc){
												// The field is still disabled from TEXT_SAVE at this
												// point, so the watcher ignores this clear.
												// setBtnState then enables it again.
												edText.setText("");
												setBtnState(BtnState.TEXT_EDIT);
												showToast(R.string.flower_msg_set_suc);
											}
										}
									});
								}
							});
						}

					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// do nothing
						
					}
				});
				break;
			case TEXT_EDIT:
				setBtnState(BtnState.VOICE_EDIT);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * A tap on the voice bubble first logs a statistics event chosen by the data's type, and does
	 * nothing if setData has supplied no data. It then plays the local file, downloads it if it is
	 * not there, or uploads it again if the last upload failed.
	 */
	private View.OnClickListener voiceOnclick=new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(currentData!=null){
				if(currentData.getType()==0){
					EventAspect.statisticsEvent(context, "social_flower_playRequestSoundMsg", null);
				}else {
					EventAspect.statisticsEvent(context, "social_flower_playThankSoundMsg", null);
				}
				
			}else{
				return;
			}
			// With no local file, the message text is used as the content-service id for the
			// download. The clip is saved to a new .amr path named by timestamp.
			if(TextUtils.isEmpty(mRecordPath)|| !new File(mRecordPath).exists()){
				final String msg = currentData.getMsgText();
				if(!TextUtils.isEmpty(msg)){
					FileDownloader downloader = new FileDownloader(new FileDownloader.DownloadListener2() {
						
						@Override
						public void onSuccess(String path) {
							downloadBar.setVisibility(View.GONE);
							mRecordPath=path;
							if(flowerMsgSetListener!=null)
								flowerMsgSetListener.downloadVoiceSuc(currentData.getMsgText(),path);
							// A successful download hides the failure icon, refreshes the
							// duration, switches to VOICE_SAVE and then plays the new file.
							dualUploadVoiceResult(true);
							playAmr(mRecordPath);
						}
						
						@Override
						public void onStart() {
							downloadBar.setVisibility(View.VISIBLE);
							setVoiceViewDrawable(null, true);
						}
						
						@Override
						public void onProgress(long done, long total) {
							
						}
						
						@Override
						public void onFail(String msg) {
							downloadBar.setVisibility(View.GONE);
							// A failed download shows the failure icon next to the bubble.
							dualUploadVoiceResult(false);
						}
					});
					final String downCsUrlByRangeDen = CsManager.getDownCsUrlByRangeDen(msg);
					final String amrPath=StoragePaths.getBackpackFilePath(context, String.valueOf(System.currentTimeMillis()),RECORD_EXT);
					downloader.start2(downCsUrlByRangeDen, new File(amrPath));
				}else {
					showToast(R.string.flower_msg_set_paly_err);
				}

			}else{
				// If a local clip exists but its last upload failed, the tap uploads the same path
				// again instead of playing it.
				if(isUploadSuc)
					playAmr(mRecordPath);
				else {
					uploadData(1,mRecordPath);
				}
			}
			
		}
	};


	/**
	 * Setting mRecordPath here is what lets the record callbacks upload mRecordPath instead of the
	 * file argument they receive.
	 */
	private IFileNameGenerator nameGenerator=new IFileNameGenerator() {
		
		@Override
		public String getFileName() {
			mRecordPath=StoragePaths.getBackpackFilePath(context, String.valueOf(System.currentTimeMillis()),RECORD_EXT);
			return mRecordPath;
		}
	};
	/**
	 * Created in init on the thread that builds the view. Worker results are posted through it so
	 * that views are only touched from that thread.
	 */
	private Handler handler;
	
	
	public FlowerMsgSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public FlowerMsgSetView(Context context) {
		super(context);
		init(context);
	}
	
	
	/**
	 * Playback is stopped only if a clip is playing now.
	 */
	public void destroy(){
		if(isPlaying){
			AudioRecordManager.stopPlayer();
		}
	}
	
	/***
	 * 获取msg内容的数量 英文为1， 汉字为2
	 */
	private int getMsgContentCount(String text){
		int count =0;
		// Each char is looked up with codePointAt, and code points 0 to 255 count 1 while all
		// others count 2. For example, "ab中" counts 4. A character stored as a surrogate pair
		// counts 2 for each half, so 4 in all.
		for (int i = 0; i < text.length(); i++) {
			int temp = Character.codePointAt(text, i);
			if(temp>=0&&temp<=255)
				count++;
			else 
				count +=2;
		}
		return count;
	}
	
	private void returnText(String text,int befCount, int currentCount) {
		// Text is put back only when the count grew, so deleting text is never reverted. The
		// cursor is then moved to the end of the restored text.
		if(befCount<currentCount){
			Logger.i("test2", "befLength="+befCount+",length="+currentCount+",还原之前的输入:"+text);
			edText.setText(text);
			Editable etext = edText.getText();
			if(etext!=null) Selection.setSelection((Spannable)etext, etext.length());
		}
	}



	
	private void dismissDialog(){
		try {
			// Any exception from dismiss is printed and ignored, so the posted result handling
			// around it still finishes.
			progressDialog.dismiss();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	private String getDurationStr(long ms) {
		// The value is floored to whole seconds and two apostrophes are appended, so 65400 ms
		// gives 65''.
		int seconds = (int) Math.floor(ms/1000);
		return seconds +"\'\'";
	}

	private void init(Context context) {
		this.context=context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.flower_msg_set_view, this);
		titleView=(TextView)findViewById(R.id.flower_msg_title);
		titleNumView=(TextView)findViewById(R.id.flower_msg_title_num);
		edText=(EditText)findViewById(R.id.flower_msg_set_edtext);
		voiceBtn=(Button)findViewById(R.id.flower_msg_set_voice_btn);
		confirmBtn=(Button)findViewById(R.id.flower_msg_set_confirm);
		explainText=(TextView)findViewById(R.id.flower_msg_explain);
		voiceView=(TextView)findViewById(R.id.flower_msg_set_voice_view);
		voiceSecondsView=(TextView)findViewById(R.id.flower_msg_set_voice_seconds);
		voiceLayout=findViewById(R.id.flower_msg_set_voice_layout);
		downloadBar=(ProgressBar)findViewById(R.id.progress_bar);
		voiceMinWidth=context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_minwidth);
		voiceMaxWidth=context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_maxwidth);
		
		// The handler must exist before initData or any upload, because worker results are posted
		// through it.
		handler=new Handler();
		initData();
	}
	
	//初始化数据
	private void initData() {
		// initData puts the view in TEXT_EDIT, so the first click on the confirm button switches
		// to voice input.
		confirmBtn.setVisibility(VISIBLE);
		confirmBtn.setOnClickListener(btnOnclick);
		edText.addTextChangedListener(watcher);
		setBtnState(BtnState.TEXT_EDIT);
		//录音
		initRecorder();
		
		voiceView.setOnClickListener(voiceOnclick);
		
	}
	
	//注册长按录音
	private void initRecorder() {
		// The callback only swaps voiceBtn between its pressed and normal backgrounds. A normal
		// finish and a recording that ran too long both upload mRecordPath as a voice message
		// (type 1).
		DefaultAudioRecordCallback defaultAudioRecordCallback = new DefaultAudioRecordCallback(StyleUtils.contextThemeWrapperToActivity(context)) {
			
			@Override
			public void normalRecord() {
				super.normalRecord();
				voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_pressed);
			}
			
			@Override
			public void tryToCancelRecord() {
				super.tryToCancelRecord();
				voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
			}
			
			@Override
			public void startRecord() {
				super.startRecord();
				voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_pressed);
			}
			
			@Override
			public void recordSuccess(String file) {
				super.recordSuccess(file);
				voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
				uploadData(1,mRecordPath);
			}
			
			@Override
			public void recordError(Throwable fault) {
				super.recordError(fault);
				voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
			}
			
			@Override
			public void recordTooLong(String file, TimeoutException fault) {
				super.recordTooLong(file, fault);
				voiceBtn.setBackgroundResource(R.drawable.flower_send_btn_white_normal);
				uploadData(1,mRecordPath);
			}
		};
		
		// Recordings run from 1 s to 2 minutes (120000 ms, the same span setVoiceSeconds uses for
		// width), and the volume is reported every 300 ms.
		AudioRecordConfig recordConfig = new AudioRecordConfig.Builder()
		.setMaxRecordTime(1000 * 60 * 2)
		.setMinRecordTime(1000)
		.setRecrodPathGenerator(nameGenerator)
		.setVolumeChangeDuration(300L)
		.setCallback(defaultAudioRecordCallback)
		.build();
		
		voiceBtn.setOnTouchListener(AudioRecordManager.getTouchListener(recordConfig));
	}
	
	private void playAmr(String recordPath){
			if (!TextUtils.isEmpty(recordPath) && new File(recordPath).exists()) {
				
				// Tapping while a clip plays stops it, so the same tap acts as a play/stop toggle.
				if (isPlaying) {
					AudioRecordManager.stopPlayer();
				} else {
					AudioRecordPlayerConfig config = new AudioRecordPlayerConfig.Builder(context)
					.setAudioRecordPlayerCallback(new SensorPlayerCallback(context) {
						
						// The animation drawable is loaded once and shared. When playback stops it
						// is reset to its first frame, which leaves the bubble showing a still
						// icon.
						private void switchPlayingAnimation(boolean isPlaying) {
							if(mAnimationRecord == null){
								mAnimationRecord=(AnimationDrawable)getResources().getDrawable(R.drawable.flower_anim_play_record_white);
							}
							setVoiceViewDrawable(mAnimationRecord, true);
					    	if(isPlaying){
					    		mAnimationRecord.start();
					    	}else{
					    		if(mAnimationRecord.isRunning()){
					    			mAnimationRecord.stop();
					    			mAnimationRecord.selectDrawable(0);
					    		}
					    	}
						}
						
						@Override
						public void onPlayComplete() {
							super.onStopPlayer();
							// isPlaying is kept in step with the player callbacks; setBtnState and
							// destroy rely on it to stop playback.
							isPlaying = false;
							switchPlayingAnimation(isPlaying);
						}
						
						@Override
						public void onStartPlayer(MediaPlayer player) {
							super.onStartPlayer(player);
							isPlaying = true;
							switchPlayingAnimation(isPlaying);
						}
						
						@Override
						public void onStopPlayer() {
							super.onStopPlayer();
							isPlaying = false;
							switchPlayingAnimation(isPlaying);
						}
					})
					.setFilePath(recordPath)
					.build();
					AudioRecordManager.play(context, config);
				}
			} 
		
	}
	
	private void showProgressDialog(){
		// One ProgressDialog is built on first use and reused after that.
		if(progressDialog==null){
			progressDialog=new ProgressDialog(context);
			progressDialog.setMessage(getResources().getString(R.string.flower_send_dialog_data_loadding));
		}
		progressDialog.show();
	}
	private void showCommonDialog(int msgRes,DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener){
		CommonDialog2.Builder builder = new CommonDialog2.Builder(context);
		builder.setMessage(msgRes);
		builder.setTitle(R.string.flower_msg_set_dialog_title);
		// The left button confirms and the right button cancels.
		builder.setLeftButton(R.string.flower_send_dialog_ok, confirmListener);
		builder.setRightButton(R.string.flower_send_dialog_cancel, cancelListener);
		builder.create().show();
	}
	
	private void showToast(int msgRes){
		// One Toast is reused, so a new hint replaces the text of the one on screen.
		if(toast==null){
			toast=Toast.makeText(context, msgRes, Toast.LENGTH_SHORT);
		}else {
			toast.setText(msgRes);
		}
		toast.show();
	}

	private void setBtnState(BtnState state){
		currentState=state;
		// Any playback is stopped on every state change.
		if(isPlaying)
			AudioRecordManager.stopPlayer();
		switch (state) {
		// CONFIRM only changes the button. Visibility stays as it was in TEXT_EDIT, so the input
		// field remains shown.
		case CONFIRM:
			confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_selector);
			confirmBtn.setText(R.string.flower_msg_set_confirm);
			break;
		case VOICE_EDIT:
			edText.setVisibility(GONE);
			voiceBtn.setVisibility(VISIBLE);
			voiceLayout.setVisibility(GONE);
			confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_text_selector);
			confirmBtn.setText("");
			break;
		case VOICE_SAVE:
			edText.setVisibility(GONE);
			voiceBtn.setVisibility(GONE);
			voiceLayout.setVisibility(VISIBLE);
			confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_delete_selector);
			confirmBtn.setText("");
			break;
		case TEXT_EDIT:
			edText.setEnabled(true);
			edText.setVisibility(VISIBLE);
			voiceLayout.setVisibility(GONE);
			voiceBtn.setVisibility(GONE);
			confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_voice_selector);
			confirmBtn.setText("");
			break;
		case TEXT_SAVE:
			edText.setEnabled(false);
			edText.setVisibility(VISIBLE);
			voiceLayout.setVisibility(GONE);
			voiceBtn.setVisibility(GONE);
			confirmBtn.setBackgroundResource(R.drawable.flower_msg_set_confirm_delete_selector);
			confirmBtn.setText("");
			break;
		default:
			break;
		}
	}
	
	//----------------------public------------------------------------
	
	public void setExpain(String expain){
		explainText.setText(expain);
	}
	public void setTitle(String title){
		titleView.setText(title);
	}
	
	public void setFlowerMsgSetListener(IFlowerMsgSetListener flowerMsgSetListener) {
		this.flowerMsgSetListener = flowerMsgSetListener;
	}
	
	public void setData(FlowerMsgSet msg){
		currentData=msg;
		// Null data or empty message text resets the view to an empty text input.
		if(msg == null || TextUtils.isEmpty(msg.getMsgText())){
			edText.setText("");
			setBtnState(BtnState.TEXT_EDIT);
			return;
		}
		switch (currentData.getMsgType()) {
		case 0:
			// TEXT_SAVE is set before setText, so the disabled field makes the watcher ignore the
			// filled-in text.
			setBtnState(BtnState.TEXT_SAVE);
			edText.setText(currentData.getMsgText());
			
			break;
		case 1:
			// A saved voice counts as uploaded, so a tap plays it. If getMsgPath gives no existing
			// file, the tap downloads it instead.
			isUploadSuc=true;
			setBtnState(BtnState.VOICE_SAVE);
			mRecordPath=currentData.getMsgPath();
			setVoiceViewDrawable(getResources().getDrawable(R.drawable.flower_anim_play_record_white), true);
			setVoiceSeconds(currentData.getDuration());
			break;

		default:
			break;
		}
		
	}
	
	
	private void uploadData(final int type,final String data){
		// Nothing happens without a listener. isUploadSuc is written on the executor thread and
		// read in the posted runnable.
		if(flowerMsgSetListener!=null){
			showProgressDialog();
			FlowerManager.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					isUploadSuc=false;
					isUploadSuc=flowerMsgSetListener.upload(type,data);
					handler.post(new Runnable() {
						@Override
						public void run() {
							switch (type) {
							case 0:
								// A failed text upload leaves the state unchanged, so the user can
								// try again.
								if(isUploadSuc)	setBtnState(BtnState.TEXT_SAVE);
								break;
							case 1:
								// A voice upload always ends in VOICE_SAVE, and a failure shows
								// the failure icon.
								dualUploadVoiceResult(isUploadSuc);
								break;
							default:
								break;
							}
							dismissDialog();
							
						}
					});
					
				}
			});
		}
	}
	
	private void dualUploadVoiceResult(boolean isSuc) {
		setVoiceViewDrawable(getResources().getDrawable(R.drawable.flower_anim_play_record_white), isSuc);
		// Passing 0 makes setVoiceSeconds read the length from the recorded file.
		setVoiceSeconds();
		setBtnState(BtnState.VOICE_SAVE);
	}
	
	private void setVoiceSeconds(){
		setVoiceSeconds(0);
	}
	private void setVoiceSeconds(final long inputDuration){
		Logger.d("test2", "--设置时长:"+inputDuration);
		// The duration is read from the file on the executor, and the view is updated through the
		// handler. Width grows linearly with length over 2 minutes and is clamped to the min/max
		// bounds. For example, with bounds 100 and 400, a 60000 ms clip gives 100 +
		// 300*60000/120000 = 250. A duration of 0 gives the minimum width and 0''.
		FlowerManager.getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				long duration=inputDuration;
				if(duration<=0&&!TextUtils.isEmpty(mRecordPath) && new File(mRecordPath).exists())
					duration = VoiceUploader.getVoiceDuration(new File(mRecordPath));
				
				int voiceWidth=0;
				if(duration>0)
					voiceWidth = Long.valueOf(voiceMinWidth+((voiceMaxWidth-voiceMinWidth)*duration/120000L)).intValue();
				voiceWidth=voiceWidth<voiceMinWidth?voiceMinWidth:voiceWidth;
				voiceWidth=voiceWidth>voiceMaxWidth?voiceMaxWidth:voiceWidth;
				final String voiceSecondText = getDurationStr(duration);
				Logger.i("test2", "--时长:"+voiceSecondText+",voiceWidth = "+voiceWidth);
				final int finalVoiceWidth=voiceWidth;
				handler.post(new Runnable() {
					@Override
					public void run() {
						FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)voiceView.getLayoutParams();
						param.width=finalVoiceWidth;
						voiceView.setLayoutParams(param);
						voiceSecondsView.setText(voiceSecondText);
					}
				});
			}
		});
	}
	
	//设置voiceView的drawable
	private void setVoiceViewDrawable(Drawable drawable,boolean isSuc){
		// The given drawable goes on the left and the failure icon goes on the right only when
		// isSuc is false. Passing null, as during a download, removes the left icon.
		Drawable failD=null;
		if(!isSuc)
			failD=getResources().getDrawable(R.drawable.flower_voice_send_failed);
		voiceView.setCompoundDrawablesWithIntrinsicBounds(drawable, null,failD, null);
	}
	/**
	 * upload takes type 0 with the text or type 1 with a file path, and returns whether it
	 * succeeded. upload and delete are called from FlowerManager's executor. downloadVoiceSuc
	 * receives the message text and the local file path after a download.
	 */
	public interface IFlowerMsgSetListener{
		public boolean upload(int type,String data);
		public boolean delete();
		public void downloadVoiceSuc(String md5,String path);
	}
}
