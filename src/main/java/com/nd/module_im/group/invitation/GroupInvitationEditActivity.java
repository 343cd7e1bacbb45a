/*
 * Screen for creating a group invitation (no invitation passed in) or editing an existing one:
 * text, image and video tiles, a validity in days and an invitee policy. onCreate reads the group
 * id, group number, role and invitation from the intent or from saved state. It then runs
 * initViews, setupContent and bindListeners in that order, since each step uses views or the
 * presenter set up by the step before. Touch, click and switch events go to separate listener
 * objects built with this activity, picker bar results become tiles on the view's platter, and the
 * confirm menu passes submission to the presenter. Back and confirm compare the current state with
 * the original invitation, or with the new-invitation defaults, to decide whether to ask first.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.utils.PickerDataUtils;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.TileType;
import com.nd.module_im.group.widget.ChatGroupInvitationCommonView;
import com.nd.module_im.im.util.MediaPathUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.pickerbar.bar.DefaultPickerBar;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultEmotionPicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultImagePicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultVideoRecordPicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.ImagePicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.VideoRecordPicker;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 创建或编辑邀请页面
 * <ul>
 *     <li>创建时invitation=null</li>
 *     <li>编辑时invitation有值</li>
 * </ul>
 */
public class GroupInvitationEditActivity extends BaseIMCompatActivity
	implements InvitationSessionProvider, DefaultEmotionPicker.EmotionEventProvider, ImagePicker.ImageInfoProvider, VideoRecordPicker.IVideoRecordInfoProvider {

	LinearLayout bottomLayout = null;
	ChatGroupInvitationCommonView commonView;

	private TextView daysText;
	ImageButton minusButton;
	ImageButton plusButton;
	RadioButton conditionRadio;
	RadioButton unlimitedRadio;
	SwitchCompat permanentSwitch;
	MaterialDialog confirmDialog;
	private DefaultPickerBar pickerBar = null;
	InvitationPresenter presenter;
	private Group group;
	private Invitation invitation;
	private EmotionView emotionView;
	/**
	 * Raw validity value; 0 is the value that checks the permanent switch and disables both day
	 * buttons. updateDays clamps only the displayed number, not this field.
	 */
	int days = 1;
	/**
	 * Default for a new invitation; isPolicyChanged treats BY_REQUEST as unchanged when no
	 * invitation was passed in.
	 */
	GroupInvitationPolicy policy = GroupInvitationPolicy.BY_REQUEST;

    /**
     * Set by showEmotionPanel, hideEmotionPanel and onClickOnEmotionPicker, sometimes before the
     * panel's visibility actually changes.
     */
    boolean emotionShown = false;
	long groupId;
	long groupNum;
    GroupMemberRole role;
	/**
	 * Both listeners are built during field initialization with this activity, before onCreate has
	 * found any views.
	 */
	private View.OnTouchListener touchListener = new InvitationTouchListener(this);
	private View.OnClickListener clickListener = new InvitationClickListener(this);

	private boolean paused = false;
	/**
	 * Link through which the presenter calls back into this activity; it is also the source of the
	 * tile platter and the entered text that the change checks read.
	 */
	private InvitationPresenter.InvitationPresenterView view = new GroupInvitationEditCallback(this);

	public GroupInvitationEditActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Stores the raw value but shows it clamped to 1..7. For example, 10 is stored as 10 and shown
	 * as 7, with plus disabled and minus enabled; 0 shows 1 and disables both buttons; -3 shows 1
	 * with minus disabled and plus enabled.
	 */
	void updateDays(int days) {
		this.days = days;
		int authDays = this.days;
		if (authDays < 1) {
			authDays = 1;
		}
		if (authDays > 7) {
			authDays = 7;
		}
		daysText.setText(String.valueOf(authDays));
		if (this.days == 0) {
			minusButton.setEnabled(false);
			plusButton.setEnabled(false);
		} else {
			minusButton.setEnabled(authDays > 1);
			plusButton.setEnabled(authDays < 7);
		}
	}

	/**
	 * Starts the editor for a result only if the group is in the local group list; otherwise it
	 * shows a not-found toast and starts nothing. currentRole must not be null, because its int
	 * value goes into the intent.
	 */
	public static void start(Activity cx, int reqCode, long gid, long aidNumber, GroupMemberRole currentRole, Invitation invitation) {
		if (_IMManager.instance.getMyGroups().getLocalGroupByGid(gid) != null) {
			Intent intent = new Intent(cx, GroupInvitationEditActivity.class);
			intent.putExtra("group_id", gid);
			intent.putExtra("invitation", invitation);
			intent.putExtra("group_num", aidNumber);
			intent.putExtra("group_role", currentRole.getIntValue());
			cx.startActivityForResult(intent, reqCode);
		} else {
			ToastUtils.display(cx, R.string.im_chat_not_found_group_detail);
		}
	}

	/**
	 * Checks at most one radio: BY_REQUEST checks the condition radio and ALLOW_ALL_INVITEE the
	 * unlimited one. Any other policy leaves both unchecked.
	 */
	void updatePolicy(GroupInvitationPolicy policy) {
		this.policy = policy;
		conditionRadio.setChecked(policy == GroupInvitationPolicy.BY_REQUEST);
		unlimitedRadio.setChecked(policy == GroupInvitationPolicy.ALLOW_ALL_INVITEE);
	}

	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
            toolbar.setTitle(R.string.im_chat_group_invitation);
        }
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		commonView = (ChatGroupInvitationCommonView) findViewById(R.id.invitation_common_view);
		view.getTilePlatter().setEditable(true); // 编辑时允许修改Tiles
		emotionView = (EmotionView) findViewById(R.id.ev_emotion);
		// The emotion panel is tied to the common view's edit text, so commonView must already be
		// found here.
		emotionView.init(4, new EmotionCallback(this), commonView.getEditText());

		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		pickerBar = (DefaultPickerBar) findViewById(R.id.picker_bar);

		permanentSwitch = (SwitchCompat) findViewById(R.id.sc_is_permanent);
		daysText = (TextView) findViewById(R.id.tv_days);
		minusButton = (ImageButton) findViewById(R.id.ib_minus);
		plusButton = (ImageButton) findViewById(R.id.ib_plus);
		conditionRadio = (RadioButton) findViewById(R.id.rb_with_condition);
		unlimitedRadio = (RadioButton) findViewById(R.id.rb_unlimited);
	}

	private void setupContent() {
		// A presenter is created for groupId and initialized only if none exists yet, before any
		// tile or picker below can use it.
		if (presenter == null) {
			presenter = new InvitationPresenterImpl(view, groupId);
			presenter.initialize();
		}

		commonView.bindData(invitation, this, groupId, groupNum, true);
		// Runs right after bindData and before any pick, so whatever backUpTiles records reflects
		// the tiles loaded from the invitation.
		view.getTilePlatter().backUpTiles();

		// 添加图像选择器
		DefaultImagePicker imagePicker = new DefaultImagePicker(this, this);
		// The picker bar gets image, emotion and video pickers in that order, each using this
		// activity as its provider.
		pickerBar.addPicker(imagePicker);
		// 添加表情
		DefaultEmotionPicker emotionPicker = new DefaultEmotionPicker(this, this);
		pickerBar.addPicker(emotionPicker);
		// 添加视频
		DefaultVideoRecordPicker videoRecordPicker = new DefaultVideoRecordPicker(this, this);
		pickerBar.addPicker(videoRecordPicker);

		// Both branches take days from the field: the default 1, the invitation's days set in
		// onCreate on a fresh launch, or the value restored from saved state. Policy comes from
		// the invitation when editing.
		if (invitation == null) {
			updateDays(GroupInvitationEditActivity.this.days);
			updatePolicy(GroupInvitationEditActivity.this.policy);
		} else {
			updateDays(GroupInvitationEditActivity.this.days);
			updatePolicy(invitation.getPolicy());
		}

		// Must follow updateDays so it sees the final days value. The switch listener is attached
		// only later in bindListeners, so this initial setChecked cannot trigger it.
		updatePermanentSwitch();
	}

	private void updatePermanentSwitch() {
		// The switch is checked exactly when days is 0.
		if (days == 0) {
			permanentSwitch.setChecked(true);
		} else {
			permanentSwitch.setChecked(false);
		}
	}
	private void bindListeners() {
		// Touches on the scroll content and on the edit text share one touch listener.
		View v = findViewById(R.id.sl_content);
		if (v != null) {
            v.setOnTouchListener(touchListener);
        }
		commonView.getEditText().setOnTouchListener(touchListener);
		minusButton.setOnClickListener(clickListener);
		plusButton.setOnClickListener(clickListener);
		permanentSwitch.setOnCheckedChangeListener(new InvitationDaysCheckListener(this));
		conditionRadio.setOnClickListener(clickListener);
		unlimitedRadio.setOnClickListener(clickListener);

		setupKeyboardListener();
	}

	private void setupKeyboardListener() {
		View v = findViewById(R.id.rrl_rootview);
		if (v != null) {
            // Global layout changes on the root view are watched here, since the keyboard opening
            // or closing relayouts that view.
            v.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, v));
        }
	}

	/**
	 * 隐藏表情面板并让输入框获取焦点
	 */
	final void focusEditText() {
		// Hides the panel, schedules SoftInputAction to run 100 ms later, then requests focus at
		// once.
		hideEmotionPanel();
		postDelayedAction();
		if (commonView.getEditText() != null) {
			commonView.getEditText().requestFocus();
		}
	}

    private void postDelayedAction() {
        // Timer is bound to the activity lifecycle, so the action does not run after the matching
        // lifecycle event, and it is delivered on the main thread.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(this.<Long>getActivityLifecycleProvider().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SoftInputAction(this));
    }

    final void hideKeyboard() {
		// Does nothing until initViews has found commonView; after that it hides the soft keyboard
		// attached to the edit text's window.
		if (commonView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commonView.getEditText().getWindowToken(), 0);
        }
	}

	final boolean showEmotionPanel() {
        // Returns true only when this call made the panel visible. emotionShown becomes true even
        // if the panel is missing or already showing.
        emotionShown = true;
		boolean ret = false;
		if (emotionView != null && emotionView.getVisibility() != View.VISIBLE) {
			emotionView.setVisibility(View.VISIBLE);
			ret = true;
		}
		return ret;
	}

	final boolean hideEmotionPanel() {
        // Returns true only when this call actually hid the panel; onBackPressed relies on that to
        // spend one back press on closing it.
        emotionShown = false;
		boolean ret = false;
		if (emotionView != null && emotionView.getVisibility() != View.GONE) {
			emotionView.setVisibility(View.GONE);
			ret = true;
		}
		return ret;
	}

	private boolean hasChanges() {
        // Compares against the original invitation or, when creating, against empty text, 1 day
        // and BY_REQUEST. Any single difference, or the platter reporting a change, counts.
        return isTextChanged() || isTilesChanged() || isDaysChanged() || isPolicyChanged();
	}

    private boolean isTextChanged() {
        if (invitation == null) {
            return !TextUtils.isEmpty(view.getText());
        } else {
            // view.getText() must not be null here. A null invitation text always counts as
            // changed, because equals(null) is false.
            return !view.getText().equals(invitation.getText());
        }
    }

    private boolean isTilesChanged() {
        return view.getTilePlatter() != null && view.getTilePlatter().isChanged();
    }

    private boolean isDaysChanged() {
        if (invitation == null) {
            // Example: a new invitation set to 3 days is a change; editing a 7-day invitation and
            // leaving it at 7 is not.
            return days != 1;
        } else {
            return days != invitation.getDays();
        }
    }

    private boolean isPolicyChanged() {
        if (invitation == null) {
            return policy != GroupInvitationPolicy.BY_REQUEST;
        } else {
            return policy != invitation.getPolicy();
        }
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Observable<CSSession> getSessionObservable() {
		// Maps the group's invitation session stream through CsSessionMapper and subscribes on the
		// io scheduler. group must have been found in onCreate, or this throws a
		// NullPointerException.
		return group.getInvitationSessionObservable().map(new CsSessionMapper(this)).subscribeOn(rx.schedulers.Schedulers.io());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doStuffBeforePickImage() {
		hideKeyboard();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PickerConfig getImagePickerConfig() {
		// At most 9 and at least 1, matching the 9-tile cap in prePickImageCheck.
		return presenter.getPickerConfig(9, 1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getImagePickerRequestCode() {
		// Kept distinct from the video record code below; both results come back through
		// onActivityResult.
		return 4097;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doStuffBeforeRecordVideo() {
		hideKeyboard();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RecorderOption getVideoRecordConfig() {
		return presenter.getRecorderOption();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVideoRecordReqeustCode() {
		return 4100;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getVideoRecordPermissionRequestCode() {
		return 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is also forwarded to the picker bar.
		pickerBar.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open emotion panel. After that, unsaved changes open
		// an exit dialog, and with none the activity closes normally.
		if (!hideEmotionPanel()) {
			if (hasChanges()) {
				new MaterialDialog.Builder(this)
						.title(R.string.im_chat_prompt)
						.content(R.string.im_chat_group_invitation_exit_tip)
						.positiveText(R.string.im_chat_confirm)
						.negativeText(R.string.im_chat_cancel)
						.onPositive(new PositiveExitListener(this))
						.onNegative(new NegativeExitListener(this))
						.show();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClickOnEmotionPicker(View view) {
		// When opening, the keyboard is hidden first and ReloadAction runs 100 ms later on the
		// main thread. When closing, SoftInputAction is scheduled and the panel is hidden at once.
		if (emotionView.getVisibility() != View.VISIBLE) {
            emotionShown = true;
			hideKeyboard();
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .compose(this.<Long>getActivityLifecycleProvider().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReloadAction(this));
		} else {
			postDelayedAction();
			hideEmotionPanel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh launch reads everything from the intent and, when editing, starts days from the
		// invitation. A restore reads the values written in onSaveInstanceState, including days
		// and policy edited so far.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			groupId = intent.getLongExtra("group_id", 0L);
			invitation = (Invitation) intent.getSerializableExtra("invitation");
			if (invitation != null) {
				days = invitation.getDays();
			}
            groupNum = intent.getLongExtra("group_num", 0L);
            // 获取群
			group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
            // 获取当前用户在群中的角色
            role = GroupMemberRole.getGroupMemberRoleByValue(intent.getIntExtra("group_role", GroupMemberRole.GroupMemberRoleNormal.getIntValue()));
		} else {
			groupId = savedInstanceState.getLong("group_id", 0L);
			invitation = (Invitation) savedInstanceState.getSerializable("invitation");
            groupNum = savedInstanceState.getLong("group_num", 0L);

			group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
            // 获取当前用户在群中的角色
            role = GroupMemberRole.getGroupMemberRoleByValue(savedInstanceState.getInt("group_role", GroupMemberRole.GroupMemberRoleNormal.getIntValue()));
            policy = GroupInvitationPolicy.getByValue(savedInstanceState.getString("policy", GroupInvitationPolicy.BY_REQUEST.getValue()));
            // These keys must match those written in onSaveInstanceState and in start.
            days = savedInstanceState.getInt("days", 1);
		}

		// 设置布局
		setContentView(R.layout.im_chat_activity_group_invitation_edit);
		// setupContent needs the views found by initViews, and bindListeners needs both, so
		// listeners attach only after the initial values are shown.
		initViews();
		setupContent();
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.im_chat_group_invitation_edit, menu);
		// The confirm icon is loaded through CommonSkinUtils rather than taken from the menu
		// resource.
		menu.findItem(R.id.chat_menu_confirm).setIcon(CommonSkinUtils.getDrawable(this,R.drawable.general_top_icon_confirm));
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// presenter is always created in setupContent during onCreate, so it is set by the time
		// this runs.
		presenter.release();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		if (item.getItemId() == android.R.id.home) {
			// Up navigation goes through onBackPressed, so it gets the same panel and
			// unsaved-changes handling.
			onBackPressed();
		} else if (item.getItemId() == R.id.chat_menu_confirm) {
			// Without a network, confirming only shows a toast and leaves the screen open.
			if (!NetWorkUtils.isNetworkAvaiable(this)) {
				ToastUtils.display(this, R.string.im_chat_network_invalid);
				return true;
			}
			hideKeyboard();
			// Only an edit of an existing invitation that changed something gets a dialog first. A
			// new invitation, or an unchanged edit, is submitted at once.
			if (invitation != null && hasChanges()) {
				new MaterialDialog.Builder(this)
					.title(R.string.im_chat_prompt)
					.content(R.string.im_chat_group_invitation_modify_tip)
					.positiveText(R.string.im_chat_confirm)
					.negativeText(R.string.im_chat_cancel)
					.onPositive(new ConfirmModifyListener(this))
					.onNegative(new CancelModifyListener(this))
					.show();
			} else {
				presenter.submit();
			}
		} else {
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		view.getTilePlatter().onPause();
		hideKeyboard();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPickImageOrVideoResult(PhotoIncludeVideoResult res) {
		// Rebuilds the platter in a fixed order: kept images, new images, kept videos, new videos.
		// Picked files that no longer exist on disk are skipped. Example: platter [image A, video
		// V] plus a picked image B gives [A, B, V].
		if (res != null) {
			presenter.prepareForPickResult();

			List<BaseTile> keepedImages = view.getTilePlatter().getExistedTiles(TileType.Image.getTileClass());
			List<BaseTile> keepedVideos = view.getTilePlatter().getExistedTiles(TileType.Video.getTileClass());

			// Clears every tile, including any that are neither images nor videos; only the two
			// kept lists are added back.
			view.getTilePlatter().clearAllTiles();

			if (keepedImages != null && !keepedImages.isEmpty()) {
				for (BaseTile t : keepedImages) {
					view.getTilePlatter().addTile(t);
				}
			}

			List<IPickerData> pickerDatas = PickerDataUtils.selectPickerDataList(res.getPickerDataList(), MediaType.IMAGE);
			if (pickerDatas != null && !pickerDatas.isEmpty()) {
				for (IPickerData data : pickerDatas) {
					if (MediaPathUtils.isFileExist(data.getPath())) {
						InvitationImageTile newTile = presenter.createImageTile(this, data.getPath(), this);
						view.getTilePlatter().addTile(newTile);
					}
				}
			}

			if (keepedVideos != null && !keepedVideos.isEmpty()) {
				for (BaseTile t : keepedVideos) {
					view.getTilePlatter().addTile(t);
				}
			}

			pickerDatas = PickerDataUtils.selectPickerDataList(res.getPickerDataList(), MediaType.VIDEO);
			if (pickerDatas != null && !pickerDatas.isEmpty()) {
				for (IPickerData data : pickerDatas) {
					if (MediaPathUtils.isFileExist(data.getPath())) {
						InvitationVideoTile newTile = presenter.createVideoTile(this, data.getPath(), this);
						// A video tile is added only if the presenter returned one.
						if (newTile != null) {
							view.getTilePlatter().addTile(newTile);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("group_id", groupId);
		outState.putLong("group_num", groupNum);
        // role must have been set in onCreate, or this throws.
        outState.putInt("group_role", role.getIntValue());
		outState.putSerializable("invitation", invitation);
		outState.putString("policy", policy.getValue());
		// days and policy are saved so edits in progress survive recreation.
		outState.putInt("days", days);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onVideoRecorded(VideoInfo info) {
		// A null info, or a null tile from the presenter, adds nothing.
		if (info != null) {
			InvitationVideoTile tile = presenter.createRecordedVideoTile(this, info, this);
			if (tile != null) {
				view.getTilePlatter().addTile(tile);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean prePickImageCheck() {
		boolean ret = false;

		// Picking is allowed while fewer than 9 tiles of any type exist; at 9 or more a limit
		// toast is shown. Example: 8 tiles are allowed, 9 are refused.
		if (view.getTilePlatter().getAllTiles() == null || view.getTilePlatter().getAllTiles().isEmpty()) {
            ret = true;
        } else {
            // 如果还未到数量上限
            if (view.getTilePlatter().getAllTiles().size() >= 9) {
                ToastUtils.display(this, getString(R.string.im_max_select_conact_limit, 9));
            } else {
                ret = true;
            }
        }

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean preRecordCheck() {
		boolean ret = false;
		// Recording needs room under the 9-tile cap and no existing video tile. When the cap check
		// fails, only its own toast is shown.
		if (prePickImageCheck()) {
			List<BaseTile> keepedVideos = view.getTilePlatter().getExistedTiles(TileType.Video.getTileClass());
			if (keepedVideos != null && keepedVideos.size() > 0) {
				ToastUtils.display(this, getString(R.string.im_max_select_video_limit, 1));
			} else {
				ret = true;
			}
		}
		return ret;
	}

}
