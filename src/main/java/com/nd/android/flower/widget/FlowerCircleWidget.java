/*
 * A LinearLayout widget that shows one user's received flower count in a circle and, optionally, a
 * message bubble that holds either text or a voice clip. initData stores the uid and the two
 * visibility flags, then refreshView fills the count, the message and the circle background, with
 * fetch callbacks updating the views when results arrive. While attached, the widget reacts to a
 * refresh broadcast for its uid and to ResultDispatcher results that switch the circle to its sent
 * look. Clicking the circle opens a flower screen, and clicking a voice bubble plays the clip,
 * downloading it first if needed. Birthday user info swaps colours and drawables.
 */
package com.nd.android.flower.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.player.SensorPlayerCallback;
import com.nd.android.flower.R;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.listener.ResultListener;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.flower.data.FileDownloader;
import com.nd.android.flower.data.ResultDispatcher;
import com.nd.android.flower.send.FlowerSendNavigator;
import com.nd.android.flower.send.StoragePaths;
import com.nd.android.flower.send.ToastUtils2;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;

import utils.LanguageUtils;

public class FlowerCircleWidget extends LinearLayout implements View.OnClickListener, ResultListener{
    
    /**
     * Broadcast action that makes the receiver below re-fetch the count, but only when the intent
     * carries a positive "uid" extra equal to this widget's uid.
     */
    public static final String REFRESH_COUNT_ACTION = "com.nd.android.flower.widget.RefreshCountAction";
    
    /**
     * Extension given to downloaded voice files.
     */
    private static final String RECORD_EXT = ".amr";
    
    /**
     * User whose flowers are shown; it stays 0 until initData, and onClick ignores clicks while it
     * is 0 or less.
     */
    private long uid;

    private Context context;
    private TextView circleText;
    private TextView msgText;
    private View flowerMsgLayout;
    private FlowerMsgSetDao cacheDao;
    /**
     * Message currently shown. It comes from the cache first and is replaced only by fetched data
     * with different text; onClick reads it to decide whether a voice clip can be played.
     */
    private FlowerMsgSet currentData;
    
    /**
     * Pixel widths read in init; setMsgText uses them to size the voice bubble by duration.
     */
    private int voiceMinWidth;
    private int voiceMaxWidth;
    private int msgPadingRight;
    private ProgressBar downloadBar;
    
    private boolean isFlowerNumVisibility;
    private boolean isFlowerMsgVisibility;
    /**
     * Last fetched total, shown at once by the next refreshData before its fetch returns.
     */
    private int receiveFlower;
    /**
     * Set and cleared by the player callbacks; playAmr uses it to choose between stopping and
     * starting playback.
     */
    private boolean isPlaying;
    /**
     * Set only by the user callback on a birthday; onResult reads it to pick the birthday variant
     * of the sent background.
     */
    private boolean mIsBirthday;
    /**
     * Created lazily on first playback and kept as msgText's left drawable, so starting or
     * stopping it animates the visible icon.
     */
    private AnimationDrawable mAnimationRecord; //播放动画

    private FlowerManager.UserInfoCallback mGetUserListener = new FlowerManager.UserInfoCallback() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void result(User user) {
	
			// On a birthday the flag is set before the resources change, so later sent results
			// keep the birthday look.
			if (UserHelper.isBirthdayToday(user)) {
				mIsBirthday = true;
				setBirthRes();
			}
		}
	};

    
    private BroadcastReceiver receiver = new BroadcastReceiver()
    {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals(REFRESH_COUNT_ACTION))
            {
            	// A missing extra yields 0, which the check below rejects.
            	long uid = intent.getLongExtra("uid", 0);
                if(uid > 0 && uid == FlowerCircleWidget.this.uid){
                    refreshData();
                }
            }
        }
    };
    
    public FlowerCircleWidget(Context context) {
        super(context);
        init(context);
    }
    
    public FlowerCircleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public FlowerCircleWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Inflates the layout into this view and binds the children. The count starts visible and the
     * message hidden until initData says otherwise.
     */
    private void init(Context context){
    	
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.flower_circle_layout, this);
        
        circleText = (TextView) findViewById(R.id.flower_circle_text);
        msgText = (TextView) findViewById(R.id.flower_msg_text);
        flowerMsgLayout = findViewById(R.id.flower_msg_layout);
        downloadBar = (ProgressBar) findViewById(R.id.progress_bar);
        
        circleText.setOnClickListener(this);
        msgText.setOnClickListener(this);
		cacheDao = new FlowerMsgSetDao();

		isFlowerNumVisibility = true;
		isFlowerMsgVisibility = false;
		
		// Dimensions are converted to whole pixels once here, because setMsgText needs them on
		// every voice layout.
		voiceMinWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_minwidth);
		voiceMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.flower_msg_set_voice_maxwidth);
		msgPadingRight = context.getResources().getDimensionPixelOffset(R.dimen.flower_circle_msg_right_pading);
    }
    
    /**
     * The result arrives in mGetUserListener.
     */
    private void initUser(long uid){
		FlowerManager.fetchUser(uid, mGetUserListener);
    }
    
    /**
     * Acts as a toggle. While a clip is playing, any call stops the player and ignores msgPath;
     * otherwise it starts msgPath with a callback that tracks state and animation. An empty path
     * or a missing file does nothing.
     */
    private void playAmr(String msgPath){
        if(!TextUtils.isEmpty(msgPath) && new File(msgPath).exists()){
            if(isPlaying){
                AudioRecordManager.stopPlayer();
            }else{
            	AudioRecordPlayerConfig recordPlayConfig = new AudioRecordPlayerConfig.Builder(context)
    			.setAudioRecordPlayerCallback(new SensorPlayerCallback(context){
    			{
    				if (Boolean.FALSE) {
    					System.out.println(Hack.class);
    				}
    			}
		
    			/**
    			 * 切换播放动画的开始/停止状态。
    			 *
    			 * @param bStart true 开启动画，false 停止动画。
    			 */
    			private void switchPlayingAnimation(final boolean bStart) {
    				// The animation is loaded and attached to msgText only once, so later calls
    				// reuse the same instance.
    				if (mAnimationRecord == null) {
						mAnimationRecord = (AnimationDrawable) getResources().getDrawable(R.drawable.flower_anim_play_record_white);
						msgText.setCompoundDrawablesWithIntrinsicBounds(mAnimationRecord, null, null, null);
    				}
    				if (bStart) {
    					mAnimationRecord.start();
    				} else if(mAnimationRecord.isRunning()){
    					mAnimationRecord.stop();
    					// Returns to the first frame so the icon rests on its starting image.
    					mAnimationRecord.selectDrawable(0);
    				}
    			}
		
    			@Override
    			public void onPlayComplete() {
    				// Completion is handled like a stop: the flag is cleared and the animation is
    				// reset.
    				super.onStopPlayer();
    				isPlaying = false;
    				switchPlayingAnimation(false);
    			}
		
    			@Override
				public void onStartPlayer(MediaPlayer mp) {
    				super.onStartPlayer(mp);
    				isPlaying = true;
    				switchPlayingAnimation(true);
    			}
		
    			@Override
    			public void onStopPlayer() {
    				super.onStopPlayer();
    				isPlaying = false;
    				switchPlayingAnimation(false);
    			}
    		}).setFilePath(msgPath).build();
    		AudioRecordManager.play(context, recordPlayConfig);
            }
    	}
    }
    
    /**
     * Hidden messages collapse the bubble without fetching. Otherwise the cached message is shown
     * at once, then the fetched one replaces it only if its text differs. Errors leave the cached
     * view as it is, and a null result counts as an empty message set.
     */
    private void refreshAskMsg(){
        if(!isFlowerMsgVisibility){
        	flowerMsgLayout.setVisibility(View.GONE);
        	return;
        }else{
            // Clears any leftover voice icon before the cached message is drawn.
            msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }
        // Cache lookups use type 0, the same type set on fetched data before saving.
        currentData = cacheDao.getData(uid, 0);
        setMsgLayout(currentData);

        FlowerManager.fetchAskMessage(context, uid, new FlowerManager.MessageCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            
            @Override
            public void onResult(FlowerMsgSet data, DaoException e) {
                if(e == null){
                	if (data == null) {
                		data = new FlowerMsgSet();
                	}
                    // Comparing text avoids rewriting the cache and relayouting when nothing
                    // changed.
                    if(!data.equalText(currentData)){
                        currentData = data;
                        currentData.setType(0);
                        currentData.setUid(uid);
                        cacheDao.saveData(currentData);
                        setMsgLayout(currentData);
                    }
                }
            }
        });
    }
    
	/**
	 * Chooses the skinned sent or unsent selector from FlowerManager.isSent(uid).
	 */
	private void refreshBg(){
		
		Drawable drawable = null;
		if(FlowerManager.isSent(uid)){
			drawable = CommonSkinUtils.getDrawable(context, R.drawable.flower_widget_suc_selector);
		}else{
			drawable = CommonSkinUtils.getDrawable(context, R.drawable.flower_widget_selector);
		}
        circleText.setBackgroundDrawable(drawable);
		// Padding is reapplied after the background, since setting a background can replace the
		// view's padding with the drawable's own.
		int paddingTop = (int) context.getResources().getDimension(R.dimen.flower_circle_num_top_pading);
		circleText.setPadding(0, paddingTop, 0, 0);
	}

    /**
     * A hidden count blanks the circle and skips the fetch. Otherwise the last positive total is
     * shown first, then the fetched total replaces it; errors keep the old text.
     */
    private void refreshData(){
    	
    	if(!isFlowerNumVisibility){
    		circleText.setText("");
    		return;
    	}else{
            if(receiveFlower > 0){
            	setFlower(receiveFlower);
            }
        }
        
        FlowerManager.fetchFlowerAmount(context, 0, uid, new FlowerManager.FlowerAmountCallback(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public void onResult(int totalAmount, DaoException e){
                if(e == null){
                    receiveFlower = totalAmount;
                    setFlower(totalAmount);
                }
            };
        });
    }
    
    /**
     * Applies birthday text colours, icon and bubble background, plus the birthday sent or unsent
     * selector. Padding is set again for the same reason as in refreshBg.
     */
    private void setBirthRes(){
    	
		circleText.setTextColor(context.getResources().getColor(R.color.flower_number_color_birthday));
		Drawable drawable = getResources().getDrawable(R.drawable.social_chatinterface_icon_flowers_normal_birthday);
        circleText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        flowerMsgLayout.setBackgroundResource(R.drawable.social_chatinterface_txt_flowers_bg_birthday);
        msgText.setTextColor(context.getResources().getColor(R.color.flower_txt_color_birthday));
        if(FlowerManager.isSent(uid)){
            circleText.setBackgroundResource(R.drawable.flower_widget_suc_birthday_selector);
        }else{
            circleText.setBackgroundResource(R.drawable.flower_widget_birthday_selector);
        }
        int paddingTop = (int) context.getResources().getDimension(R.dimen.flower_circle_num_top_pading);
        circleText.setPadding(0, paddingTop, 0, 0);
    }
    
    /**
     * Zero and negative amounts both show "0".
     */
    private void setFlower(int amount){
        if(amount > 0){
            circleText.setText(String.valueOf(amount));
        }else{
            circleText.setText("0");
        }
    }
    
    /**
     * Always makes the bubble visible. Null data or empty text shows the default string. Type 0 is
     * plain text; type 1 is voice, where the message text is the remote id later resolved in
     * onClick. Any other type leaves msgText unchanged.
     */
    private void setMsgLayout(FlowerMsgSet data){
        flowerMsgLayout.setVisibility(View.VISIBLE);
        
        if(data == null || TextUtils.isEmpty(data.getMsgText())){
            setMsgText(context.getResources().getString(R.string.flower_msg_circle_def_text), false, 0);
            return;
        }
        
        switch(data.getMsgType()){
            case 0:
                setMsgText(data.getMsgText(), false, 0);
                break;
            case 1:
                setMsgText(data.getMsgText(), true, data.getDuration());
                break;
        }
        
    }
    
    /**
     * Text mode wraps the content without an icon. Voice mode shows whole seconds next to the play
     * icon and sets a width that grows with duration.
     */
    private void setMsgText(String text, boolean isVoice, long duration){
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msgText.getLayoutParams();
        if(!isVoice){
            msgText.setText(text);
            msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.flower_anim_play_record_white);
            if(LanguageUtils.isArabic()){
            	// duration/1000 is long division, so 2500 ms shows 2 before flooring.
            	msgText.setText("''" + (int)Math.floor(duration/1000)); //阿拉伯语时单位放在数字前面
            }else{
            	int durationNum = (int)Math.floor(duration/1000);
            	msgText.setText(durationNum + "''");
            }
            msgText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            
            int minMsgWidth = voiceMinWidth + msgPadingRight;
            int maxMsgWidth = voiceMaxWidth; //默认最大宽度
            int maxRecordDuration = 60 * 2; //录音最长时长（秒）
            // The width grows linearly from minMsgWidth for 0 ms up to the full range at 120 s.
            // For example, with min 100, padding 20 and max 300, 60000 ms gives 120 + 200 * 60000
            // / 120000 = 220. The product is computed as a long because duration is long.
            long voiceWidth = minMsgWidth + (maxMsgWidth - voiceMinWidth) * duration / (1000 * maxRecordDuration);
            int finalWidth = Long.valueOf(voiceWidth).intValue(); 
            // Clamping keeps the bubble between minMsgWidth and maxMsgWidth; with the numbers
            // above, 120000 ms would give 320 and is cut to 300.
            if(finalWidth < minMsgWidth){
                finalWidth = minMsgWidth;
            }
            if(finalWidth > maxMsgWidth){
                finalWidth = maxMsgWidth;
            }
            lp.width = finalWidth;
            msgText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        msgText.setLayoutParams(lp);
    }
    
    /**
     * 设置是否显示鲜花数和鲜花语
     * @param uid 用户ID
     * @param isFlowerNumVisibility 是否显示鲜花数
     * @param isFlowerMsgVisibility 是否显示鲜花语
     * @param isQueryUser 是否请求用户信息
     */
    public void initData(long uid, boolean isFlowerNumVisibility, boolean isFlowerMsgVisibility, boolean isQueryUser){
    	
        // Fields are set before refreshView, because every refresh reads uid and the flags.
        this.uid = uid;
        this.isFlowerNumVisibility = isFlowerNumVisibility;
        this.isFlowerMsgVisibility = isFlowerMsgVisibility;
        
        refreshView();
        if (isQueryUser) {
			initUser(uid);
		}
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and unregistered in onDetachedFromWindow; the two calls must stay paired
        // so the receiver and listener are not registered twice or left behind.
        IntentFilter filter = new IntentFilter(REFRESH_COUNT_ACTION);
        context.registerReceiver(receiver, filter);
        ResultDispatcher.getInstance().addListener(this);
    }
    
    /**
     * 按钮点击事件回调函数
     */
    @Override
    public void onClick(View v){
        if(uid <= 0){
            return;
        }
        if(v == circleText){
            // Failures in the user lookup or navigation are printed and swallowed, so a click
            // never crashes the view.
            try{
                long myUid = GlobalSetting.getCurrentUserUid();
                // The widget's own user gets the manager screen; any other user gets the send flow
                // with the target uid as "flower_uid".
                if(uid == myUid){
                    Intent intent = new Intent(context, SendFlowerManagerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("flower_uid", uid);
                    FlowerSendNavigator.start(context, intent);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }else if(v == msgText){
            // Text messages and a missing message have no click action.
            if(currentData == null || currentData.getMsgType() == 0){
                return;
            }
            // A local copy from an earlier download is played directly.
            if(!TextUtils.isEmpty(currentData.getMsgPath()) && new File(currentData.getMsgPath()).exists()){
                playAmr(currentData.getMsgPath());
                
            }else{
                // The message text is resolved to a download URL, and the file is saved under a
                // timestamp name with the .amr extension.
                String voiceUrl = CsManager.getDownCsUrlByRangeDen(currentData.getMsgText());
                String voicePath = StoragePaths.getBackpackFilePath(context, String.valueOf(System.currentTimeMillis()), RECORD_EXT);
                new FileDownloader(new FileDownloader.DownloadListener2() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                    
                    // Records the local path in the cache, so the next click takes the direct-play
                    // branch, then starts playback.
                    @Override
                    public void onSuccess(String filePath) {
                        downloadBar.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.flower_anim_play_record_white);
                        msgText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        currentData.setMsgPath(filePath);
                        currentData.setUid(uid);
                        cacheDao.saveData(currentData);
                        playAmr(filePath);
                    }
                    
                    @Override
                    public void onStart() {
                        downloadBar.setVisibility(View.VISIBLE);
                        msgText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    
                    @Override
                    public void onFail(String msg) {
                        downloadBar.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.flower_anim_play_record_white);
                        msgText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        ToastUtils2.showToast(context, R.string.flower_msg_set_voice_download_err);
                    }
                    
                    @Override
                    public void onProgress(long curLength, long totalLength) {
                    }
                }).start2(voiceUrl, new File(voicePath));
            }
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback is stopped here because the player callbacks touch views that are leaving the
        // window.
        context.unregisterReceiver(receiver);
        ResultDispatcher.getInstance().removeListener(this);
        if(isPlaying){
            AudioRecordManager.stopPlayer();
        }
    }

	@Override
	public void onResult(int status, long uid, String statusMsg) {
		
		if (status == -1) {
			return;
		}
		if (this.uid != uid) {
			return;
		}
		if (mIsBirthday) {
			circleText.setBackgroundResource(R.drawable.flower_widget_suc_birthday_selector);
		}else{
			circleText.setBackgroundDrawable(CommonSkinUtils.getDrawable(context, R.drawable.flower_widget_suc_selector));
		}
		int paddingTop = (int) context.getResources().getDimension(R.dimen.flower_circle_num_top_pading);
		circleText.setPadding(0, paddingTop, 0, 0);
    }
    
    /**
     * 刷新view
     */
    public void refreshView(){
    	
        // Each step fetches on its own; refreshBg always picks a non-birthday selector, so a
        // birthday look comes only from a later user callback.
        refreshData();
        refreshAskMsg();
        refreshBg();
    }

}
