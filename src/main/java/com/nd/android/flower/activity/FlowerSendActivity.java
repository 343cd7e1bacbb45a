/*
 * Shows a dialog-themed screen for picking how many flowers to send to one user and then starts
 * the send. onCreate reads the intent extras and rejects a missing uid, then builds the type
 * buttons and the number wheel, binds listeners and calls loadData. loadData first shows a
 * provisional count taken from the intent or the local cache; the server's valid-count reply then
 * replaces it through refreshSendState. The type buttons and the wheel both highlight through
 * highlightFlowerType and share the fields flowerCount and validCount. On confirm, the chosen
 * count is returned as the activity result and the screen closes; the send result goes to a
 * SendResultHandler.
 */
package com.nd.android.flower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.FlowerComponent;
import com.nd.android.flower.R;
import com.nd.android.flower.errors.ErrorMessages;
import com.nd.android.flower.data.FlowerManager;
import com.nd.android.flower.send.TaskCompleteDialog;
import com.nd.android.flower.send.SendResultHandler;
import com.nd.android.flower.send.NetworkChecker2;
import com.nd.android.flower.send.ToastUtils2;
import com.nd.android.flower.view.FlowerTypeView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.wheelview.wheel.FlowerLoopView.LoopView;
import com.nd.social.wheelview.wheel.FlowerLoopView.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import utils.EventAspect;

public class FlowerSendActivity extends SocialBaseCompatActivity implements View.OnClickListener
{
	/**
	 * The wheel lists "1" to "n", so the selected index i stands for i + 1 flowers; when nothing
	 * can be sent it holds a single "0" item.
	 */
	private LoopView loopView;
	private TextView confirmButton, cancelButton, nickNameView, leftCountView, limitView;
	private LinearLayout typeGroup, loopLayout;
	/**
	 * Keyed by the flower count parsed from each type key, so highlightFlowerType and setLoopItems
	 * can look up a button by count.
	 */
	private Map<Integer, FlowerTypeView> typeViews;
	
	private SendResultHandler resultHandler;
	
	private long targetUid;
	private String nickName;
	/**
	 * flowerCount starts as the "flower_count" extra and setLoopItems then overwrites it with the
	 * number of wheel items, clamped to 0.
	 */
	private int flowerCount, itemType;
	/**
	 * Stays 0 until the server callback arrives, so any quick-send tapped before then shows the
	 * "not enough" toast.
	 */
	private int validCount;
	
	private boolean showSuccessTip;
	
	private void initViews() {
		typeGroup = (LinearLayout) findViewById(R.id.ll_send_type_group);
		loopView = (LoopView) findViewById(R.id.loopview_flower_send);
		cancelButton = (TextView) findViewById(R.id.tv_send_flower_cancel);
		confirmButton = (TextView) findViewById(R.id.tv_send_flower_confirm);
		nickNameView = (TextView) findViewById(R.id.tv_user_name_send_flower);
		leftCountView = (TextView) findViewById(R.id.tv_left_count_send_flower);
		limitView = (TextView) findViewById(R.id.tv_flower_send_limit);
		loopLayout = (LinearLayout) findViewById(R.id.ll_loopview_layout);
		
		nickNameView.setSingleLine();
		
		// Keys are flower counts as strings and values are drawable names resolved by
		// ProtocolUtils.getDrawableId; the LinkedHashMap keeps button order. If the component
		// supplies no types, five default counts are put into the returned map.
		LinkedHashMap<String, String> typeMap = (LinkedHashMap<String, String>) FlowerComponent.getFlowerSendTypes();
		if (typeMap.size() <= 0) {
			typeMap.put(String.valueOf(3), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_three_normal));
			typeMap.put(String.valueOf(7), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_seven_normal));
			typeMap.put(String.valueOf(11), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_eleven_normal));
			typeMap.put(String.valueOf(33), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_thirtythree_normal));
			typeMap.put(String.valueOf(99), String.valueOf(R.drawable.chat_chatinterface_flowerpopups_icon_ninetynine_normal));
		}
		typeViews = new HashMap<Integer, FlowerTypeView>();
		for (final Map.Entry<String, String> entry : typeMap.entrySet()) {
			FlowerTypeView typeView = new FlowerTypeView(this);
			typeView.setImageBg(ProtocolUtils.getDrawableId(this, entry.getValue()));
			typeView.setFlowerCount(entry.getKey());
			typeView.setOnSendFlowerListener(new FlowerTypeView.OnSendFlowerListener() {
				
				@Override
				public void quickSendFlower() {
					EventAspect.statisticsEvent(FlowerSendActivity.this, "social_flower_quickSendFlower", null);
					// Keys must parse as integers; a non-numeric key throws NumberFormatException
					// here and again when it is put into typeViews.
					final int flowerCount = Integer.parseInt(entry.getKey());
					if (flowerCount > validCount) {
						ToastUtils2.showToast(FlowerSendActivity.this, R.string.flower_send_count_is_not_enough);
					} else {
						highlightFlowerType(flowerCount);
						// Count 7 selects index 6, which shows "7".
						loopView.setTargetItem(flowerCount - 1);
					}
				}
			});
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// A weight of 1 on every button splits the row's width equally.
			params.weight = 1.0f;
			typeGroup.addView(typeView, params);
			typeViews.put(Integer.parseInt(entry.getKey()), typeView);
		}
		loopView.initScale(1.0f);
		loopView.setTextColor(this, R.color.flower_send_dialog_select_text,
				R.color.flower_send_dialog_out_select_text, R.color.flower_send_dialog_select_line);
		// Alpha by visible slot 0..6, matching setItemsVisible(7): the outermost rows get 50, the
		// next rows 150 and the middle three are fully opaque.
		loopView.setCoordination(new LoopView.LoopViewCoordination() {
			
			@Override
			public void setItemsAlpha(int position, Paint paint) {
				if (position == 0 || position == 6) {
					paint.setAlpha(50);
				} else if (position == 1 || position == 5) {
					paint.setAlpha(150);
				} else {
					paint.setAlpha(255);
				}
			}
		});
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only screens of at most 480×800 pixels get the smaller text and the extra padding.
		if (metrics.widthPixels <= 480 && metrics.heightPixels <= 800) {
			loopView.setTextSize(this, R.dimen.flower_send_low_resolution);
			
			typeGroup.setPadding(0, getResources().getDimensionPixelSize(
					R.dimen.flower_send_dialog_view_group_padding), 0, 0);
			loopLayout.setPadding(0, 
					getResources().getDimensionPixelSize(R.dimen.flower_send_dialog_loop_padding_top), 
					0, getResources().getDimensionPixelSize(R.dimen.flower_send_dialog_loop_padding_bottom));
		} else {
			loopView.setTextSize(this, R.dimen.flower_send_dialog_loop_text);
		}
		loopView.setItemsVisible(7);
		loopView.setNotLoop();
	}
	
	/**
	 * A count of 3 yields "1","2","3". Zero or a negative count yields only "0" with flowerCount
	 * 0, which sendFlower then rejects. The wheel resets to index 0, meaning one flower.
	 */
	private void setLoopItems(int count) {
		List<String> loopItems = new ArrayList<String>();
		flowerCount = count;
		if (flowerCount <= 0) {
			flowerCount = 0;
			loopItems.add("0");
		} else {
			for (int i = 1; i <= flowerCount; i++) {
				loopItems.add("" + i);
			}
		}
		loopView.setItems(loopItems);
		loopView.setInitPosition(0);
		// Because index 0 means one flower, a configured type button for 1 is highlighted whenever
		// there is something to send.
		if (typeViews.containsKey(1)) {
			FlowerTypeView view = typeViews.get(1);
			if (flowerCount > 0) {
				view.setAnimTimes(true);
				view.setTextSelectedBg(true);
				view.setAnimTimes(false);
			} else {
				view.setTextSelectedBg(false);
			}
		}
	}
	
	/**
	 * Caches flowerLeft through FlowerManager. With a positive daily limit the wheel is bounded by
	 * validCount; otherwise it is bounded by flowerLeft. For example, flowerLeft 20, limit 10 and
	 * validCount 4 give a wheel of 1 to 4, an enabled confirm button and a hidden limit text. With
	 * validCount 0 and sentCount 10, the limit message is shown.
	 */
	private void refreshSendState(int flowerLeft, int dayReceiveLimit, 
			int validCount, int sentCount, boolean birthDay) 
	{
		FlowerManager.setFlowerLeft(this, flowerLeft);
		this.validCount = validCount;
		leftCountView.setText(String.format(Locale.US, getString(R.string.flower_left_and_you_can_send), flowerLeft, validCount));
		if (dayReceiveLimit > 0) {
			if (validCount <= 0) {
				confirmButton.setEnabled(false);
				setLoopItems(0);
			} else {
				confirmButton.setEnabled(true);
				setLoopItems(validCount);
			}
			// When validCount is 0 but sentCount is below the limit, limitView keeps whatever
			// visibility it already had.
			if (validCount <= 0) {
				if (sentCount >= dayReceiveLimit) { //今天的赠送已达上限
					limitView.setVisibility(View.VISIBLE);
					limitView.setTextColor(getResources().getColor(R.color.flower_send_dialog_limit));
					limitView.setText(String.format(Locale.US, 
							getResources().getString(R.string.flower_you_can_send_max), dayReceiveLimit));
				}
			} else {
				limitView.setVisibility(View.GONE);
			}
		} else { //没有最大赠送限制
			// The birthday notice is shown only when there is no daily limit.
			if (birthDay) { //对方过生日
				limitView.setVisibility(View.VISIBLE);
				limitView.setTextColor(getResources().getColor(R.color.flower_send_dialog_limit_birth));
				limitView.setText(R.string.flower_target_user_is_birth_msg);
			} else {
				limitView.setVisibility(View.GONE);
			}
			setLoopItems(flowerLeft);
			if (flowerLeft <= 0) {
				confirmButton.setEnabled(false);
			} else {
				confirmButton.setEnabled(true);
			}
		}
	}
	
	private void loadData() {
		final int flowerItemTypeFromLocal = ConstDefine.getFlowerItemTypeFromLocal(this);
		// The cached local count is used only when the intent gave no positive count and itemType
		// equals the locally stored flower item type.
		if (flowerCount <= 0 && itemType == flowerItemTypeFromLocal) {
			flowerCount = FlowerManager.getFlowerLeft(this);
		}
		setLoopItems(flowerCount);
		// Until the server replies, the same provisional count fills both the "left" and the "can
		// send" slots.
		leftCountView.setText(String.format(Locale.US, getString(R.string.flower_left_and_you_can_send), flowerCount, flowerCount));
		if (flowerCount > 0) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
		FlowerManager.fetchValidCount(this, itemType, targetUid, new FlowerManager.ValidCountCallback() {
			
			@Override
			public void onValidCount(FlowerValidCountInfo flowerValidCountInfo, DaoException e) {
				// On failure the provisional wheel and button state stay as they are and only an
				// error toast appears.
				if (flowerValidCountInfo != null) {
					refreshSendState(flowerValidCountInfo.getmFlowerCount(), 
							flowerValidCountInfo.getmDayReceiveLimit(), 
							flowerValidCountInfo.getmValidCount(), 
							flowerValidCountInfo.getmSendedCount(),
							flowerValidCountInfo.ismBirth());
				} else {
					ToastUtils2.showText(FlowerSendActivity.this, ErrorMessages.getErrorMessage(FlowerSendActivity.this, e));
				}
			}
		});
		// The nickname is fetched only when the intent did not supply one; the label is filled in
		// when the callback runs.
		if (TextUtils.isEmpty(nickName)) {
			FlowerManager.fetchDisplayName(targetUid, new FlowerManager.DisplayNameCallback() {
				@Override
				public void onDisplayName(String displayName) {
					nickName = displayName;
					nickNameView.setText(getString(R.string.flower_send_dialog_nick_name, nickName));
				}
			});
		} else {
			nickNameView.setText(getString(R.string.flower_send_dialog_nick_name, nickName));
		}
	}
	
	/**
	 * sendCount comes from the wheel index plus one. The check on flowerCount rejects the single
	 * "0" wheel.
	 */
	private void sendFlower(final int sendCount) {
		if (flowerCount <= 0) {
			ToastUtils2.showToast(this, R.string.flower_send_dialog_num_empty);
		} else if (!NetworkChecker2.isNetworkAvailable(this)) {
			ToastUtils2.showToast(this, R.string.flower_network_error);
		} else {
			// The result (uid and count) is set and the activity finished before the send request
			// starts, so the callback must not touch this screen's views and reports only through
			// resultHandler.
			Intent intent = new Intent();
			intent.putExtra("uid", targetUid);
			intent.putExtra("flowercount", sendCount);
			setResult(RESULT_OK, intent);
			finish();
			// 发送鲜花
			String flowerExtend = getIntent().getStringExtra("flower_extend");
			FlowerManager.sendFlowerWithMessage(this, itemType, targetUid, 
					sendCount, flowerExtend, new FlowerManager.SendFlowerCallback() {
				
				@Override
				public void onSent(FlowerManager.SendResult sendResult, DaoException e) {
					if (sendResult != null) {
						// The birth flag is cleared before the result is handed on.
						sendResult.birth = false;
					}
					resultHandler.handleSendResult(sendResult, sendCount, e, targetUid, showSuccessTip);
				}
			});
		}
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		// A missing uid defaults to 0, which checkArguments rejects.
		targetUid = intent.getLongExtra("flower_uid", 0L);
		nickName = intent.getStringExtra("flower_nick_name");
		flowerCount = intent.getIntExtra("flower_count", 0);
		itemType = intent.getIntExtra("item_type", 0);
		// Defaults to true when the caller does not set it.
		showSuccessTip = intent.getBooleanExtra("showSuccessTip", true);
		
		// When TaskCompleteDialog holds an activity, send results are reported through it instead
		// of this activity, which has already finished by the time they arrive.
		Activity dialog = TaskCompleteDialog.getInstance().getActivity();
		if (dialog != null) {
			resultHandler = new SendResultHandler(dialog);
		} else {
			resultHandler = new SendResultHandler(this);
		}
	}
	
	/**
	 * The parameter shadows the field: the field this.flowerCount (the wheel size) blocks
	 * highlighting when nothing can be sent. Only an exact key match is selected and every other
	 * button is cleared; for example, index 4 means 5 flowers, and with no type 5 all buttons are
	 * cleared.
	 */
	private void highlightFlowerType(int flowerCount) {
		if (typeViews == null || typeViews.size() == 0) {
			return;
		} else if (this.flowerCount <= 0) {
			return;
		}
		for (Map.Entry<Integer, FlowerTypeView> entry : typeViews.entrySet()) {
			if (flowerCount == entry.getKey()) {
				entry.getValue().setTextSelectedBg(true);
			} else {
				entry.getValue().setTextSelectedBg(false);
			}
		}
	}
	
	private void bindListeners() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		loopView.setListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(int index) {
				// Converts the wheel index to a flower count.
				highlightFlowerType(index + 1);
			}
		});
	}
	
	private boolean checkArguments() {
		boolean checked = false;
		// Also returns false after closing the screen, and onCreate then stops before inflating
		// any view.
		if (targetUid <= 0) {
			ToastUtils2.showToast(this, R.string.flower_send_dialog_uid_null);
			setResult(RESULT_CANCELED);
			finish();
		} else {
			checked = true;
		}
		return checked;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches within the margin dimension of either horizontal screen edge cancel the dialog;
		// the event is still dispatched afterwards.
		float padding = getResources().getDimension(R.dimen.flower_send_dialog_margin);
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        if (event.getX() < padding || event.getX() > width - padding) {
        	setResult(RESULT_CANCELED);
			finish();
        }
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	protected void initTheme() {
		this.setTheme(R.style.DialogTransparent);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
        finish();
	}

	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		if(id == R.id.tv_send_flower_cancel) {
			setResult(RESULT_CANCELED);
			finish();
		}
		else if(id == R.id.tv_send_flower_confirm) {
			// The selected index plus one gives the number of flowers to send.
			sendFlower(loopView.getSelectedItem() + 1);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		EventAspect.statisticsEvent(this, "social_flower_sendFlower", null);
		this.setFinishOnTouchOutside(true);
		readIntentExtras();
		if (!checkArguments()) {
			return;
		}
		setContentView(R.layout.flower_send_activity);
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();  
		lp.dimAmount = 0.4f; //设置窗口遮罩暗度
		getWindow().setAttributes(lp);
		
		// The order matters: bindListeners and loadData use loopView and typeViews, which
		// initViews creates.
		initViews();
		bindListeners();
		loadData();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Closes the session and page opened in onResume, so each visible period is tracked as one
		// page view.
		EventAspect.endSession(this);
		EventAspect.endPage(this, "social_flower_send_dialog");
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		EventAspect.beginSession(this);
		EventAspect.startPage(this, "social_flower_send_dialog");
	}
}
