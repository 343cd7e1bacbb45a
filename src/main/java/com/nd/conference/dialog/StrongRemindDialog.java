/*
 * Builds a notice that is added straight to the WindowManager as a system-alert window rather than
 * through a Dialog. It asks the user to call again, either one peer (ACTION_P2P) or the current
 * conference members (ACTION_CONFERENCE). The caller supplies numbers with doAddNumberList, which
 * redraws the nickname list, then shows the notice with show or display. show and dismiss are
 * paired through an atomic flag that also registers and unregisters a local broadcast receiver, so
 * notifyClose closes a shown instance. Button clicks either hand the numbers to the OnRecall
 * callback or open StrongRemindActivity, then dismiss the notice.
 */
package com.nd.conference.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.network.NetworkChecker;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.conference.activity.StrongRemindActivity;
import com.nd.conference.bean.Conference;
import com.nd.conference.bean.PhoneNumber;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 收到强制通知窗口
 */
public class StrongRemindDialog extends FrameLayout implements	View.OnClickListener {
	public static final String TAG = "StrongRemindDialog";
	public static final int ACTION_P2P = 1;
	public static final int ACTION_CONFERENCE = 2;
	private View layout_other;

	private TextView mTextViewConfName; // 密会名称
	private TextView mTextViewMembers; // 密会成员列表
	private Button mReCallButton; // “呼叫”按钮
	/**
	 * True only between a successful show and the matching dismiss; compareAndSet on it keeps
	 * addView/removeView and receiver register/unregister from running twice.
	 */
	private AtomicBoolean alreadyAdd = new AtomicBoolean(false);
	private Button mOtherCallButton; // “其他方式呼叫”按钮
	private Button mCancelButton; // 取消

	private Button mButtonOk;
	private ViewSwitcher mViewChanger;

	private Context mContext;
	private ArrayList<PhoneNumber> mNumbers = new ArrayList<PhoneNumber>();

	private WindowManager.LayoutParams mWindowLayoutParams;
	private WindowManager mWindowManager;

	public interface OnRecall {
		void doRecall(ArrayList<PhoneNumber> numbers);
	}

	private OnRecall mRecall;
	private int action = -1;
	private Conference mConference;
	//网络状态检查器
	private NetworkChecker networkChecker;
	/**
	 * Stays 0 until setCallType is called; it is only forwarded to StrongRemindActivity.
	 */
	private int callType;

	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			dismiss();
		}
	};
	
	/**
	 * Sends a local broadcast whose action is TAG, the same string show registers the receiver
	 * for, so any currently shown instance dismisses itself.
	 */
	public static void notifyClose(Context mContext){
		Intent intent = new Intent();
		intent.setAction(TAG);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}
	
	/**
	 * Any action other than ACTION_P2P or ACTION_CONFERENCE throws IllegalArgumentException after
	 * the layout has been inflated. In conference mode the title comes from the current conference
	 * and stays unset if there is none; in P2P mode the title is hidden.
	 */
	public StrongRemindDialog(Context context, int action) {
		super(context);
		this.mContext = context;
		this.action = action;
		networkChecker = new NetworkChecker(mContext);
		LayoutInflater mInflater = LayoutInflater.from(context);
		View layout = mInflater.inflate(
				R.layout.conf_dialog_strong_remind, null);
		
		mTextViewConfName = (TextView) layout.findViewById(R.id.textViewCName);
		mTextViewMembers = (TextView) layout.findViewById(R.id.textViewNames);
		 mReCallButton = (Button) layout
		 .findViewById(R.id.button_recall);
		mReCallButton.setOnClickListener(this);
		
		layout_other = layout.findViewById(R.id.layout_other);
		mOtherCallButton = (Button) layout.findViewById(R.id.button_other);
		mOtherCallButton.setOnClickListener(this);
		mCancelButton = (Button) layout.findViewById(R.id.button_cancel);
		mCancelButton.setOnClickListener(this);

		mButtonOk = (Button) layout.findViewById(R.id.button_ok);
		mButtonOk.setOnClickListener(this);
		mViewChanger = (ViewSwitcher) layout.findViewById(R.id.view_change);

		
		addView(layout);
		//启动对应指令类型状态， 初始化显示数据
		if (action == ACTION_P2P) { // 点对点通话

			mReCallButton.setText(mContext.getResources().getString(
					R.string.conf_strong_dialog_recall));
			mTextViewConfName.setVisibility(View.GONE);

		} else if (action == ACTION_CONFERENCE) { // 密会
			mReCallButton.setText(mContext.getResources().getString(
					R.string.conf_strong_dialog_allrecall));
			mConference = _SyncDocManager.instance.getConferenceManager().getCurConference();
			if(mConference!=null){
				mTextViewConfName.setText(mConference.getName());
			}
		} else {
			throw new IllegalArgumentException("this action is illegal");
		}
		InitWindowManager(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	/**
	 * Sets up a full-screen RGBA window of system-alert type with no flags, so it takes focus and
	 * touches; these params are read only when show adds the view.
	 */
	private void InitWindowManager(Context context) {
		mWindowLayoutParams = new WindowManager.LayoutParams();

		mWindowLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		mWindowLayoutParams.format = PixelFormat.RGBA_8888;
		mWindowLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
		mWindowLayoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
		mWindowLayoutParams.flags = 0;

		mWindowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	public void show() {
		if (alreadyAdd.compareAndSet(false, true)) {
			IntentFilter filter = new IntentFilter("StrongRemindDialog");
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
			mWindowManager.addView(this, mWindowLayoutParams);
		}
	}
	
	public void dismiss() {
		if (alreadyAdd.compareAndSet(true, false) ) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
			mWindowManager.removeView(this);
		}
	}

	/**
	 * Only takes effect if called before show, because the params are handed to addView there and
	 * are not updated afterwards.
	 */
	public void setGravity(int gravtiy) {
		mWindowLayoutParams.gravity = gravtiy;
	}

	public void setRecall(OnRecall recall) {
		mRecall = recall;
	}

	/**
	 * Shows or hides the alternative-call area, leaving its visibility untouched when it already
	 * matches, and then shows the notice.
	 */
	public void display(boolean display) {
		if(layout_other!=null){
			if (!display) {
				if (layout_other.getVisibility() != View.GONE) {
					layout_other.setVisibility(View.GONE);
				}
			} else {
				if (layout_other.getVisibility() == View.GONE) {
					layout_other.setVisibility(View.VISIBLE);
				}
			}	
		}
		show();
	}
	
	/**
	 * A null list is ignored and the previous numbers are kept; otherwise the list is replaced,
	 * not appended to, and the names are redrawn.
	 */
	public void doAddNumberList(ArrayList<PhoneNumber> numberlist) {
		if (numberlist != null) {
			mNumbers.clear();
			mNumbers.addAll(numberlist);
			notifyNames();
		}
	}

	public int getCallType() {
		return callType;
	}

	/**
	 * Joins the nickname of each number's uid, with the separator between entries: three numbers
	 * give "A、B、C", one gives just "A", and none gives empty text. len always equals the loop
	 * index plus one, so len-1 is the entry being added.
	 */
	public void notifyNames() {
		StringBuffer buf = new StringBuffer();
		int len = 0;
		if (mNumbers != null) {
			for (int i = 0; i < mNumbers.size(); i++) {
				if (len != 0) {
					buf.append("、");
				}
				len++;
				buf.append(NameCache.instance.getUserNickName(
						mNumbers.get(len-1).uid));
			}
		}
		mTextViewMembers.setText(buf.toString());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_recall) {
			// When offline only a toast is shown. The callback gets the dialog's own list, not a
			// copy, and the notice is dismissed either way.
			if(networkChecker.isOnline(mContext)){
				if (mRecall != null) {
					mRecall.doRecall(mNumbers);
				}
			}else{
				Toast.makeText(mContext, mContext.getResources().getString(R.string.conf_device_net_error), Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.button_other) {
			// In P2P mode only a single number is handled. If it has no mobile, the switcher moves
			// to its second child and the method returns early, leaving the notice open and the
			// numbers kept. With any other count nothing is launched.
			if(action==ACTION_P2P){
				ArrayList<PhoneNumber> pNumbers = mNumbers;
				if(mNumbers.size()==1){
					PhoneNumber number =pNumbers.get(0);
					if( number.mobile==null || number.mobile.equals("") ){
							mViewChanger.setDisplayedChild(1);
							return;
					}
					else{
						StrongRemindActivity.startIntent4StrongRemindActivity(mContext, mNumbers, action,callType);
					}
				}
			}else{
				StrongRemindActivity.startIntent4StrongRemindActivity(mContext, mNumbers, action,callType);
			}
			// The list is cleared after the activity is launched, so it stays empty until
			// doAddNumberList supplies a new one.
			mNumbers.clear();

		} else if (v.getId() == R.id.button_ok) {

		} else if (v.getId() == R.id.button_cancel) {

		}
		this.dismiss();
	}

	/**
	 * @param callType the callType to set
	 */
	public void setCallType(int callType) {
		this.callType = callType;
	}

	
}
