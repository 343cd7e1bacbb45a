/*
 * Hosts a drawing screen that shows one of two editing views, a scrawl container or a write
 * container, chosen by an int type from the launch intent and swappable from a toolbar menu item.
 * displayView stores the chosen container in mOperationView, and size, background, clearing and
 * saved state are then routed to whichever container is active. Click, seek-bar and dialog
 * callbacks are built as fields that receive this activity, so they can reach its package-level
 * fields and doSwitch. Leaving or switching while the active view has content first asks for
 * confirmation through a dialog.
 */
package nd.com.handwrite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class ChatActivityWriting extends CommonBaseCompatActivity {

	public ChatActivityWriting() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Any value other than DISPLAY_TYPE_SCRAWL, such as 1 or 5, selects the write container. This
	 * runs from onCreate before the menu exists, while mSwitchItem is still null, and again from
	 * onCreateOptionsMenu once the item is known.
	 */
	private void displayView(int displayType) {
		if (displayType == DISPLAY_TYPE_SCRAWL) {
			mOperationView = mViewScrawl;
		} else {
			mOperationView = mViewWrite;
		}
		mOperationView.setupToolbar(mToolbar, mSwitchItem);
		mOperationView.setShown(true);
		mOperationView.setSeizeLevel(mSize);
	}

	/**
	 * The current view is hidden and cleared before the type flips, so drawn content is discarded
	 * rather than carried across. The background path is dropped afterwards so
	 * onWindowFocusChanged does not re-apply the old photo to the newly shown view.
	 */
	final void doSwitch() {
		mOperationView.setShown(false);
		mOperationView.clearAll();

		if (mDisplayingType == DISPLAY_TYPE_SCRAWL) {
			mDisplayingType = DISPLAY_TYPE_WRITE;
		} else {
			mDisplayingType = DISPLAY_TYPE_SCRAWL;
		}

		displayView(mDisplayingType);
		mBackgroundPath = null;
	}

	/**
	 * Puts the seek bar at mSize (40 by default) and applies the same level to the active view.
	 */
	private void initComponentValue() {
		mSizeRegulate.setProgress(mSize);
		mOperationView.setSeizeLevel(mSize);
		mOperationView.setShown(true);
	}

	private void initEvent() {
		mSizeRegulate.setOnSeekBarChangeListener(mSizeRegulateListener);
		mImgLoadPhoto.setOnClickListener(mOnClickLoadPhoto);
		mBtnClear.setOnClickListener(mOnClickClear);
		mBtnSend.setOnClickListener(mOnClickSend);
	}

	/**
	 * Accepted values for the TYPE extra and for mDisplayingType.
	 */
	public static final int DISPLAY_TYPE_SCRAWL = 0;
	public static final int DISPLAY_TYPE_WRITE = 1;

	/**
	 * PATH and TYPE are read from both the launch intent and saved state. SIZE and BACKGROUND_PATH
	 * are read only from saved state.
	 */
	private static final String TYPE = "type";
	private static final String PATH = "PATH";
	private static final String BACKGROUND_PATH = "BACKGROUND_PATH";
	private static final int DEFAULT_SIZE = 40;
	private static final String SIZE = "size";
	static final int REQUEST_CODE_PHOTO = 1001;

	private Button mBtnClear;
	private Button mBtnSend;

	/**
	 * The active container, assigned only in displayView.
	 */
	ChatOperationView mOperationView;
	String mSpecifiedPath;
	/**
	 * Path of the picked background photo. Null means there is none, and doSwitch resets it to
	 * null.
	 */
	String mBackgroundPath;
	int mSize = DEFAULT_SIZE;
	private int mDisplayingType;

    private ChatViewScrawlContainer mViewScrawl;
    private ChatViewWriteContainer mViewWrite;
    private ImageView mImgLoadPhoto;

	private SeekBar mSizeRegulate;

	private MenuItem mSwitchItem;
	private Toolbar mToolbar;

	/**
	 * Must run before displayView, which reads mViewScrawl, mViewWrite and mToolbar.
	 */
	private void initView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewScrawl = (ChatViewScrawlContainer) findViewById(R.id.scrawlView);
        mViewWrite = (ChatViewWriteContainer) findViewById(R.id.writeView);
		mSizeRegulate = (SeekBar) findViewById(R.id.sk_write_size);
		mBtnSend = (Button) findViewById(R.id.btn_write_send);
		mBtnClear = (Button) findViewById(R.id.btn_write_clear);
		mImgLoadPhoto = (ImageView) findViewById(R.id.img_chat_write_photo);
	}

    /**
     * Listeners are created at field initialisation with a reference to this activity and attached
     * later in initEvent.
     */
    private View.OnClickListener mOnClickLoadPhoto = new LoadPhotoClickListener(this);
    private View.OnClickListener mOnClickSend = new SendClickListener(this);
    private View.OnClickListener mOnClickClear = new ClearClickListener(this);
    private SeekBar.OnSeekBarChangeListener mSizeRegulateListener = new SizeChangeListener(this);
	private MaterialDialog.ButtonCallback finishCallBack = new FinishDialogCallback(this);
	private MaterialDialog.ButtonCallback switchCallBack =new SwitchDialogCallback(this);

	/**
	 * Shared by hardware back and the toolbar home button. The dialog appears only when the active
	 * view has content; otherwise the activity finishes at once.
	 */
	private void onBackClicked() {
		if (mOperationView.hasContent()) {
			showDialog(R.string.im_chat_hand_write_has_sketch_prompt_leave, finishCallBack);
		} else {
			finish();
		}
	}

	/**
	 * Same pattern as onBackClicked, but the unconfirmed path switches views instead of finishing.
	 */
	private void onSwitchClicked() {
		if (mOperationView.hasContent()) {
			showDialog(R.string.im_chat_hand_write_has_sketch_prompt_switch, switchCallBack);
		} else {
			doSwitch();
		}
	}

	/**
	 * The positive action, finishing or switching, lives in callBack, not here.
	 */
	private void showDialog(int content, MaterialDialog.ButtonCallback callBack) {
		MaterialDialog builder = new MaterialDialog.Builder(this).title(R.string.im_chat_hand_write_has_sketch)
				.content(content).positiveText(R.string.im_chat_hand_write_yes)
				.negativeText(R.string.im_chat_hand_write_no).callback(callBack).build();
		builder.show();
	}

	/**
	 * Nothing happens when currentActivity is null. A missing SD card only produces a toast, and
	 * the launch still proceeds.
	 */
	public static void startWriting(Activity currentActivity, String path, int displayType, int requestCode) {
		if (currentActivity != null) {
			if (!HandWriteUtils.isSdcardAvailable()) {
				HandWriteUtils.showToast(currentActivity, R.string.im_chat_hand_write_chat_no_sdcard_image);
			}
			Intent intent = new Intent(currentActivity, ChatActivityWriting.class);
			intent.putExtra(PATH, path);
			intent.putExtra(TYPE, displayType);
			currentActivity.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful photo-picker result is handled. The first selected path becomes the
		// background, sized using the photo button's height.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
			if (data != null) {
				PhotoPickerResult images = data.getParcelableExtra("SELECTED_PHOTOS_V2");
				ArrayList<String> result = images.getPathList();
				if (result != null && !result.isEmpty()) {
					mBackgroundPath = result.get(0);
					mOperationView.setBackground(mBackgroundPath, mImgLoadPhoto.getHeight());
				} else {
					HandWriteUtils.showToast(this, R.string.im_chat_hand_write_get_pic_fail);
				}
			} else {
				HandWriteUtils.showToast(this, R.string.im_chat_hand_write_get_pic_fail);
			}
		}
	}

	@Override
	public void onBackPressed() {
		onBackClicked();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.im_chat_activity_writing);

		// Without extras, mDisplayingType keeps its default of 0, which selects the scrawl view.
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			mSpecifiedPath = extra.getString(PATH);
			mDisplayingType = extra.getInt(TYPE);
		}

		// Order matters: views must be found before displayView, and displayView must set
		// mOperationView before initComponentValue uses it.
		initView();
		displayView(mDisplayingType);
		initComponentValue();
		initEvent();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.im_chat_menu_write_top_switch, menu);
		// The switch item only exists from here on, so displayView runs again to pass it to the
		// active view's toolbar setup.
		this.mSwitchItem = menu.findItem(R.id.chat_menu_write_switch);
		HandWriteUtils.setMenuIcon(this.mSwitchItem, R.drawable.general_top_icon_doodle);
		displayView(mDisplayingType);

		return true;
	}

    @Override
	public void onDestroy() {
		super.onDestroy();
		mOperationView.clearAll();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and switch items are consumed and return true; any other item goes to the
		// superclass.
		boolean result = true;
		if (item.getItemId() == android.R.id.home) {
			onBackClicked();
		} else if (item.getItemId() == R.id.chat_menu_write_switch) {
			onSwitchClicked();
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mSpecifiedPath = savedInstanceState.getString(PATH);
		mDisplayingType = savedInstanceState.getInt(TYPE);
		mSize = savedInstanceState.getInt(SIZE);

		// The active view is re-selected from the restored type before it receives the bundle, so
		// the matching container restores its own state.
		displayView(mDisplayingType);
		mOperationView.restoreState(savedInstanceState);
		// BACKGROUND_PATH is present only when a non-empty path was saved. Otherwise the field
		// keeps its current value.
		if (savedInstanceState.containsKey(BACKGROUND_PATH)) {
			mBackgroundPath = savedInstanceState.getString(BACKGROUND_PATH);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SIZE, mSize);
		outState.putInt(TYPE, mDisplayingType);
		// Null or empty paths are not written. On restore, PATH then reads back as null.
		if (!TextUtils.isEmpty(mSpecifiedPath)) {
			outState.putString(PATH, mSpecifiedPath);
		}
		if (!TextUtils.isEmpty(mBackgroundPath)) {
			outState.putString(BACKGROUND_PATH, mBackgroundPath);
		}
		// The active view adds its own state to the same bundle.
		mOperationView.saveState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// While a path is set, the background is re-applied on every focus change, using the photo
		// button's current height.
		if (mBackgroundPath != null) {
			mOperationView.setBackground(mBackgroundPath, mImgLoadPhoto.getHeight());
		}
	}
}
