/*
 * Builds the send-gift dialog for one backpack item and one recipient, with a count input,
 * blessing text with an emotion panel, a voice note recorded by holding a button, and a send
 * button. The constructor inflates the layout, finds views, wires the helper listeners and loads
 * the ripple animations. showGift must then bind the item and recipient, or sendGift only reports
 * failure. The helper listeners share state with the dialog through package-private fields such as
 * recording, playing and recordFilePath. Sending runs in an AsyncTask that calls the gift sender
 * off the main thread and updates the local item count on success.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.download.BackpackUtils;
import com.nd.android.backpacksystem.download.DensityUtil;
import com.nd.android.backpacksystem.download.ErrorHelper;
import com.nd.android.backpacksystem.download.GiftSender;
import com.nd.android.backpacksystem.download.ImageLoader2;
import com.nd.android.backpacksystem.download.ToastUtils2;
import com.nd.android.backpacksystem.download.UserInfoManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.backpacksystem.widget2.InputRangeWatcher;
import com.nd.android.common.widget.recorder.library.AudioRecordConfig;
import com.nd.android.common.widget.recorder.library.AudioRecordManager;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayerConfig;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.io.File;

public class GiftSendDialog extends Dialog {
	/**
	 * Extra text passed to the gift sender; set by setMessage, otherwise null.
	 */
	private String message;
	/**
	 * When false, the success toast is skipped; set by setMessage.
	 */
	private boolean showSentToast = true;
	ImageView recordAnimView;
	private long targetUserId;
	private Item item;
	private ImageView leftRipple1;
	private ImageView leftRipple2;
	private ImageView leftRipple3;
	private ImageView rightRipple1;
	private ImageView rightRipple2;
	private ImageView rightRipple3;
	private AnimationSet leftRippleSet1;
	private AnimationSet leftRippleSet2;
	private AnimationSet leftRippleSet3;
	private AnimationSet rightRippleSet1;
	private AnimationSet rightRippleSet2;
	private AnimationSet rightRippleSet3;
	private LinearLayout recordMsgLayout;
	private TextView recordLengthView;
	private Button deleteRecordButton;
	RelativeLayout smileyLayout;
	/**
	 * True between the recorder's start and its finish, cancel or error; the Back-key listener
	 * consumes Back while it is set.
	 */
	boolean recording = false;
	/**
	 * Path of the recording to send, empty when none. The file-name generator sets it for each new
	 * recording, and cancelling or deleting resets it.
	 */
	String recordFilePath = "";
	/**
	 * Path of the last recording that finished with its file on disk, used to restore
	 * recordFilePath when a later recording is cancelled or fails.
	 */
	String lastRecordPath = "";
	EmotionAppcompatEditText blessingInput;
	private TextView recordingTimeView;
	TextView touchToRecordView;
	EditText countInput;
	TextView wordsLengthView;
	private Window window;
	Activity activity;
	/**
	 * If true, a successful send hands the recipient's uid back to the host activity and finishes
	 * it.
	 */
	private boolean finishOnSend;
	private EmotionView smileyView;
	DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

	private Button longClickRecordButton;
	private IFileNameGenerator fileNameGenerator = new RecordFileNameGenerator(this);

	private InputMethodManager inputMethodManager;
	private View.OnClickListener clickListener = new GiftDialogClickListener(this);

	/**
	 * True while a recording is being played back; set and cleared by the playback callback.
	 */
	boolean playing = false;


	boolean faceRequested = false;
	private View.OnFocusChangeListener focusListener = new FocusChangeHandler(this);

	private TextWatcher blessingWatcher = new BlessingTextWatcher(this);

	/**
	 * Fills the words-length resource format with the current count and the 140 limit; sendGift
	 * checks the same limit.
	 */
	String formatWordsLength(int wordsCount) {
		String wordsLength = activity.getString(R.string.bp_send_gift_msg_words_length);
		return String.format(wordsLength, wordsCount, 140);
	}

	/**
	 * Field initializers, which create the helper listeners, run after super() and before this
	 * body, so they exist when initViews attaches them. Views must be found before bindListeners,
	 * which uses the found fields.
	 */
	public GiftSendDialog(Activity context, int theme) {
		super(context, theme);
		this.activity = context;

		this.inputMethodManager = ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		setContentView(R.layout.bp_dlg_send_item_action);
		initViews();
		bindListeners();
		initRippleSets();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews() {
		window = getWindow();
		// Full width, height wraps content.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER_VERTICAL);
		recordMsgLayout = ((LinearLayout) findViewById(R.id.llRecordMsg));
		recordLengthView = ((TextView) findViewById(R.id.tvRecordLength));
		recordAnimView = (ImageView) findViewById(R.id.ivRecordAnimat);
		deleteRecordButton = ((Button) findViewById(R.id.btnDeleteRecord));
		smileyLayout = (RelativeLayout) findViewById(R.id.rlRecordSmiley);
		recordingTimeView = ((TextView) findViewById(R.id.tvRecordingTime));
		countInput = (EditText) findViewById(R.id.etSendCount);
		countInput.setOnFocusChangeListener(focusListener);
		countInput.setOnClickListener(clickListener);
		wordsLengthView = ((TextView) findViewById(R.id.tvInputWordsLength));
		// Seeds the counter label with a count of zero, since the text watcher only updates it on
		// edits.
		wordsLengthView.setText(formatWordsLength(0));
		blessingInput = ((EmotionAppcompatEditText) findViewById(R.id.etBlessing));
		blessingInput.setOnFocusChangeListener(focusListener);
		blessingInput.setOnClickListener(clickListener);


		this.smileyView = ((EmotionView) findViewById(R.id.smiley_view));
		// Connects the emotion panel to the blessing input with a no-op send listener.
		this.smileyView.init(6, new EmotionSendListener(this), this.blessingInput);

		longClickRecordButton = ((Button) findViewById(R.id.btnLongClickRecord));
		touchToRecordView = ((TextView) findViewById(R.id.tvTouchToRecord));

		this.leftRipple1 = ((ImageView) findViewById(R.id.ivLeftRipple1));
		this.leftRipple2 = ((ImageView) findViewById(R.id.ivLeftRipple2));
		this.leftRipple3 = ((ImageView) findViewById(R.id.ivLeftRipple3));

		this.rightRipple1 = ((ImageView) findViewById(R.id.ivRightRipple1));
		this.rightRipple2 = ((ImageView) findViewById(R.id.ivRightRipple2));
		this.rightRipple3 = ((ImageView) findViewById(R.id.ivRightRipple3));
	}

	private void bindListeners() {
		setOnKeyListener(this.keyListener);
		findViewById(R.id.btnFace).setOnClickListener(this.clickListener);
		findViewById(R.id.btnRecord).setOnClickListener(this.clickListener);
		findViewById(R.id.btnSend).setOnClickListener(this.clickListener);

		this.recordMsgLayout.setOnClickListener(this.clickListener);
		this.deleteRecordButton.setOnClickListener(this.clickListener);

		this.blessingInput.addTextChangedListener(this.blessingWatcher);
		this.recordingTimeView.setVisibility(View.INVISIBLE);
		// The timer label starts hidden, pre-filled with 0 and 120 in the recording-time format.
		this.recordingTimeView.setText(String.format(activity.getString(R.string.bp_recording_time), new Object[] { Integer.valueOf(0),
				Integer.valueOf(120)}));

		GiftRecordCallback audioRecordCallbackHandal = new GiftRecordCallback(this,this);
		// Recordings are capped at 120000 ms and must last at least 3000 ms. The name generator
		// both names each file and stores its path in recordFilePath, and the callback drives the
		// dialog's recording UI.
		AudioRecordConfig config = new AudioRecordConfig.Builder().setMaxRecordTime(120000L)
				.setMinRecordTime(3000L).setRecrodPathGenerator(this.fileNameGenerator)
				.setVolumeChangeDuration(300L).setCallback(audioRecordCallbackHandal).build();
		// Recording is driven entirely by touches on this button through the recorder's touch
		// listener.
		this.longClickRecordButton.setOnTouchListener(AudioRecordManager.getTouchListener(config));
	}

	/**
	 * Creates the six animation sets once and fills each with alpha, scale and a side-specific
	 * translate animation; left and right sets differ only in the translate.
	 */
	private void initRippleSets() {
		if (this.leftRippleSet1 == null)
			this.leftRippleSet1 = new AnimationSet(true);
		if (this.leftRippleSet2 == null) {
			this.leftRippleSet2 = new AnimationSet(true);
		}
		if (this.leftRippleSet3 == null) {
			this.leftRippleSet3 = new AnimationSet(true);
		}
		initLeftRippleSet(this.leftRippleSet1);
		initLeftRippleSet(this.leftRippleSet2);
		initLeftRippleSet(this.leftRippleSet3);
		if (this.rightRippleSet1 == null) {
			this.rightRippleSet1 = new AnimationSet(true);
		}
		if (this.rightRippleSet2 == null) {
			this.rightRippleSet2 = new AnimationSet(true);
		}
		if (this.rightRippleSet3 == null) {
			this.rightRippleSet3 = new AnimationSet(true);
		}
		initRightRippleSet(this.rightRippleSet1);
		initRightRippleSet(this.rightRippleSet2);
		initRightRippleSet(this.rightRippleSet3);
	}

	private void initLeftRippleSet(AnimationSet as) {
		// Clearing first keeps a repeat call from stacking duplicate animations in the set.
		as.getAnimations().clear();
		as.addAnimation(createRippleAlphaAnim());
		as.addAnimation(createRippleScaleAnim());
		as.addAnimation(createLeftTranslateAnim());
	}

	private void initRightRippleSet(AnimationSet as) {
		as.getAnimations().clear();
		as.addAnimation(createRippleAlphaAnim());
		as.addAnimation(createRippleScaleAnim());
		as.addAnimation(createRightTranslateAnim());
	}

	private Animation createRippleAlphaAnim() {
		return AnimationUtils.loadAnimation(this.activity, R.anim.bp_record_ripple_alpha);
	}

	private Animation createRippleScaleAnim() {
		return AnimationUtils.loadAnimation(this.activity, R.anim.bp_record_ripple_scale);
	}

	private Animation createLeftTranslateAnim() {
		return AnimationUtils.loadAnimation(this.activity, R.anim.bp_record_ripple_left_translate);
	}

	private Animation createRightTranslateAnim() {
		return AnimationUtils.loadAnimation(this.activity, R.anim.bp_record_ripple_right_translate);
	}

	/**
	 * Does nothing when no recording is set. Otherwise it deletes the file if present, clears the
	 * path and hides the recorded-message row and delete button; lastRecordPath is left as is.
	 */
	final void deleteRecord() {
		if (!TextUtils.isEmpty(this.recordFilePath)) {
			File file = new File(this.recordFilePath);
			if (file.exists()) {
				file.delete();
			}
			this.recordFilePath = "";
			this.recordMsgLayout.setVisibility(View.GONE);
			this.deleteRecordButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Frame animation of the playback icon, created by the playback callback on first use and kept
	 * for later playbacks.
	 */
	AnimationDrawable recordAnimation;
	/**
	 * Builds a player for the given file with a callback that toggles the playing flag and the
	 * icon animation.
	 */
	AudioRecordPlayerConfig createPlayerConfig(String recordFilePath2) {

		return new AudioRecordPlayerConfig.Builder(activity)
				.setAudioRecordPlayerCallback(new RecordPlaybackCallback(this, activity))
				.setFilePath(recordFilePath2).build();
	}


	/**
	 * Reverses showSmileyPanel by hiding the bottom panel and moving the window back to vertical
	 * center.
	 */
	final void hideSmileyPanel() {
		this.window.setGravity(Gravity.CENTER_VERTICAL);
		this.smileyLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns the record area to idle: stops and hides the ripples, restores the hold-to-record
	 * hint and hides the timer. recordFilePath is not touched.
	 */
	final void resetRecordingState() {
		if (this.recording) {
			this.recording = false;
		}
		clearRippleAnimations();

		hideRipples();
		this.touchToRecordView.setText(R.string.bp_long_click_to_start_record);
		this.recordingTimeView.setVisibility(View.GONE);
	}

	final void showRipples() {
		this.leftRipple1.setVisibility(View.VISIBLE);
		this.leftRipple2.setVisibility(View.VISIBLE);
		this.leftRipple3.setVisibility(View.VISIBLE);
		this.rightRipple1.setVisibility(View.VISIBLE);
		this.rightRipple2.setVisibility(View.VISIBLE);
		this.rightRipple3.setVisibility(View.VISIBLE);
	}

	private void hideRipples() {
		this.leftRipple1.setVisibility(View.INVISIBLE);
		this.leftRipple2.setVisibility(View.INVISIBLE);
		this.leftRipple3.setVisibility(View.INVISIBLE);
		this.rightRipple1.setVisibility(View.INVISIBLE);
		this.rightRipple2.setVisibility(View.INVISIBLE);
		this.rightRipple3.setVisibility(View.INVISIBLE);
	}

	private void clearRippleAnimations() {
		this.leftRipple1.clearAnimation();
		this.leftRipple2.clearAnimation();
		this.leftRipple3.clearAnimation();

		this.rightRipple1.clearAnimation();
		this.rightRipple2.clearAnimation();
		this.rightRipple3.clearAnimation();
	}

	/**
	 * Hides the soft keyboard, shows the bottom panel and docks the window at the bottom. isFace
	 * chooses whether the emotion view inside the panel is visible. A view must hold focus, since
	 * this reads getCurrentFocus().
	 */
	final void showSmileyPanel(boolean isFace) {
		this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		this.smileyLayout.setVisibility(View.VISIBLE);
		this.smileyView.setVisibility(isFace ? View.VISIBLE : View.GONE);
		this.window.setGravity(Gravity.BOTTOM);
	}

	// Caps the recorded duration at the two-minute maximum
	final long clampRecordTime(long durationMills) {
		// E.g. 125000 returns 120000, while 90000 is returned as is.
		return durationMills > 120000L ? 120000L : durationMills;
	}

	/**
	 * Sends the gift off the main thread. onPreExecute shows a blocking progress dialog and reads
	 * the inputs on the UI thread, doInBackground calls the gift sender, and onPostExecute closes
	 * both dialogs and reports the result.
	 */
	private class SendGiftTask extends AsyncTask<Boolean, Void, Boolean> {

		private ProgressDialog progressDialog;
		/**
		 * Set only when the sender throws a DaoException.
		 */
		private String errorMessage;
		private long recipientId = 0L;
		private String countText = "";
		private String blessingText = "";
		private String message = "";

		SendGiftTask(long recipient, String messageText) {
			this.recipientId = recipient;
			this.message = messageText;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Count text that does not parse becomes -1 for the sender. Only DaoException is turned
		 * into a false result, and the voice-note path is read from the dialog at this point.
		 */
		protected Boolean sendInBackground(Boolean... doPrompt) {
			try {
				GiftSender sender = new GiftSender();
				sender.giveItem(GiftSendDialog.this.activity, GiftSendDialog.this.item.getItemId(), this.recipientId,
						StringUtils.parseStringToInt(this.countText, -1), this.blessingText, recordFilePath, message, null);
				return true;
			} catch (DaoException e) {
				this.errorMessage = ErrorHelper.getErrorMessage(GiftSendDialog.this.activity, e);
				e.printStackTrace();
				return false;
			}
		}

		/**
		 * Closes the progress dialog and this dialog whatever the result. On success the local
		 * item amount drops by the sent count, e.g. 5 held and 2 sent leaves 3; a count that does
		 * not parse counts as 0.
		 */
		protected void onSendResult(Boolean result) {
			this.progressDialog.cancel();
			GiftSendDialog.this.cancel();
			if (result.booleanValue()) {
				int count = GiftSendDialog.this.item.getAmount()
						- StringUtils.parseStringToInt(GiftSendDialog.this.countInput.getText().toString(), 0);
				BackpackSystemData.INSTANCE.updateItemCount(GiftSendDialog.this.item.getItemId(), count);
				if (GiftSendDialog.this.showSentToast) {
					Toast.makeText(GiftSendDialog.this.activity, GiftSendDialog.this.activity.getString(R.string.bp_present_succ), Toast.LENGTH_SHORT)
							.show();
				}

				if (GiftSendDialog.this.finishOnSend) {
					Intent data = new Intent();
					data.putExtra("uid", this.recipientId);
					// The caller receives the recipient's uid.
					GiftSendDialog.this.activity.setResult(Activity.RESULT_OK, data);
					GiftSendDialog.this.activity.finish();
				}

				// Broadcasts a plain string event on the default EventBus after every successful
				// send.
				EventBus.getDefault().post("event_bp_gift_sent");

			} else {
				// Falls back to a generic failure text when none came back, and fills a {userName}
				// placeholder with the name loaded for the recipient.
				if (TextUtils.isEmpty(this.errorMessage)) {
					this.errorMessage = GiftSendDialog.this.activity.getString(R.string.bp_present_fail);
				} else if (this.errorMessage.contains("{userName}")) {
					this.errorMessage = this.errorMessage.replace("{userName}", GiftSendDialog.this.targetUserName);
				}

				Toast.makeText(GiftSendDialog.this.activity, this.errorMessage, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			return sendInBackground(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onSendResult(result);
		}

		@Override
		protected void onPreExecute() {
			// Non-cancelable indeterminate progress. The inputs are captured here on the UI thread
			// because doInBackground must not touch views.
			this.progressDialog = ProgressDialog.show(GiftSendDialog.this.activity, null,
					GiftSendDialog.this.activity.getString(R.string.bp_send_gifts_please_wait), true, false);

			this.countText = GiftSendDialog.this.countInput.getText().toString();
			this.blessingText = GiftSendDialog.this.blessingInput.getText().toString();
		}

	}

	/**
	 * Recipient's name, filled in asynchronously by the name-load callback and used to replace
	 * {userName} in error texts.
	 */
	String targetUserName;

	/**
	 * Called on recorder error. It resets the UI and restores the last finished recording if its
	 * file still exists; otherwise it clears recordFilePath, which the generator had pointed at
	 * the new file.
	 */
	public void cancelRecording() {
		resetRecordingState();
		this.recording = false;
		if ((this.lastRecordPath != null) && (new File(this.lastRecordPath).exists()))
			this.recordFilePath = this.lastRecordPath;
		else
			this.recordFilePath = "";
	}


	/**
	 * Shows the recorded-message row with its duration and the delete button; the file becomes
	 * lastRecordPath only if it exists on disk.
	 */
	public void onRecordFinished(long duration) {
		resetRecordingState();
		this.recording = false;
		this.recordLengthView.setText(DensityUtil.formatDuration((int) duration));
		this.recordMsgLayout.setVisibility(View.VISIBLE);
		this.deleteRecordButton.setVisibility(View.VISIBLE);
		if ((this.recordFilePath != null) && (new File(this.recordFilePath).exists()))
			this.lastRecordPath = this.recordFilePath;
	}

	/**
	 * Must be called after construction to bind a recipient and an item id. The count starts at 1
	 * and is passed to an InputRangeWatcher with bounds 1 and the item amount, and the blessing is
	 * prefilled with the item type's send message. If no item has that id, nothing is filled in
	 * and sendGift later refuses with a failure toast.
	 */
	public void showGift(final long uid, int id, boolean finishOnSend) {
		this.targetUserId = uid;
		this.finishOnSend = finishOnSend;
		final View rootLayout = findViewById(R.id.rlRoot);
		// Adds a layout listener that hides the bottom panel whenever the visible frame is shorter
		// than the root view; each call adds another one.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHideListener(this,rootLayout));
		this.item = BackpackSystemData.INSTANCE.getItem(id);
		if (this.item != null) {
			ItemType type = BackpackSystemData.INSTANCE.getItemType(this.item.getItemTypeId());
			ImageView giftIconView = (ImageView) findViewById(R.id.ivGiftImage);
			ImageLoader2.displayImage(activity, giftIconView, type.getIconPath());
			String giftName = type.getTitle();
			TextView giftNameView = (TextView) findViewById(R.id.tvGiftName);
			if (!TextUtils.isEmpty(giftName)) {
				giftNameView.setText(giftName);
			} else {
				giftNameView.setText("");
			}
			this.countInput.setText("1");
			this.countInput.setSelection(this.countInput.getText().length());
			new InputRangeWatcher(1, this.item.getAmount(), this.countInput);

			String msg = type.getSendMsg();
			if (!TextUtils.isEmpty(msg)) {
				this.blessingInput.setText(msg);
			} else {
				this.blessingInput.setText("");
			}
			this.blessingInput.setSelection(this.blessingInput.getText().length());
			this.blessingInput.requestFocus();

			TextView userNameView = (TextView) findViewById(R.id.tvName);
			// The name arrives later through the callback, which also stores it for error
			// messages.
			UserInfoManager.getInstance().loadUserName(uid, id, new UserNameLoadCallback(this,userNameView));
			ImageView userHeaderView = (ImageView) findViewById(R.id.ivUserHeader);
			ImageLoader2.displayAvatar(activity, userHeaderView, uid);
		}
	}

	/**
	 * Call before sendGift; the message is captured when the send task is created.
	 */
	public void setMessage(String message, boolean showSentToast) {
		this.message = message;
		this.showSentToast = showSentToast;
	}

	/**
	 * Checks in order that an item was bound, the network is up, the blessing is at most 140
	 * characters (141 fails) and the count is not empty. The first failing check shows its toast
	 * and stops.
	 */
	public void sendGift() {
		if (this.item == null) {
			ToastUtils2.showToast(this.activity, R.string.bp_present_fail);
			return;
		}

		if (!BackpackUtils.isNetworkAvailable(this.activity)) {
			ToastUtils2.showToast(this.activity, R.string.bp_network_error_to_set_network);
			return;
		}

		if (this.blessingInput.getText().length() > 140) {
			ToastUtils2.showToast(this.activity, R.string.bp_words_length_too_long);
			return;
		}

		if (TextUtils.isEmpty(this.countInput.getText())) {
			ToastUtils2.showToast(this.activity, R.string.bp_send_count_empty);
			return;
		}

		new SendGiftTask(this.targetUserId, message).execute(new Boolean[] { Boolean.valueOf(true) });
	}

	/**
	 * Also stops any playback, so closing the dialog, including after a send, does not leave audio
	 * playing.
	 */
	@Override
	public void cancel() {
		super.cancel();
		AudioRecordPlayer.stop();
	}

	/**
	 * The first Back closes the bottom panel and the keyboard; only when the panel is hidden does
	 * Back close the dialog. Back during a recording never gets here, since the key listener
	 * consumes it.
	 */
	@Override
	public void onBackPressed() {
		if (this.smileyLayout.getVisibility() == View.VISIBLE) {
			hideSmileyPanel();

			this.inputMethodManager.hideSoftInputFromWindow(this.blessingInput.getWindowToken(), 0);
		} else {
			super.onBackPressed();
		}
	}

}
