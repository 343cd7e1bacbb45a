/*
 * Settings screen for attendance sign-in. It has two full-screen popups: one binds or unbinds this
 * phone's device id, and one picks a check-in radius. It also has local toggles for auto upload,
 * later mode and face recognition. The toggles are read from and written to an IniReader store on
 * the UI thread. Server calls run as Runnables on NDApp.threadPool and post their results back
 * through runOnUiThread, sharing isBunding, baseSet and sgnDevice with the popups.
 */
package com.nd.cloudoffice.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.common.CloudPersonInfoBz;
import com.erp.common.util.ToastHelper;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.entity.BaseSet;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SgnDevice;
import com.nd.erp.skin.activity.ErpSkinActivity;

public class SignSettingActivity extends ErpSkinActivity implements
		OnClickListener {
	private TextView range;
	private PopupWindow popRange;
	private PopupWindow pop;
	private View viewRange;
	private View view;
	private View manageview, face_view;
	private ImageView upload, autoimg, handimg, face;
	private View autoView, autoLaterView, handLaterView;
	/**
	 * These mirror the stored AutoMode, LaterMode and FaceMode values. Each starts false and
	 * becomes true at load only when the store holds "1".
	 */
	private boolean auto = false, later = false, recognition = false;
	int ison = 0;
	/**
	 * Only LDistance is set on this object here, by the range buttons, just before saveBaseSet
	 * sends it to the server.
	 */
	final BaseSet baseSet = new BaseSet();
	/**
	 * Receives the device id when the bind button is tapped; saveDevice then sends it.
	 */
	final SgnDevice sgnDevice = new SgnDevice();
	/**
	 * 0 means unbound. It becomes 1 when getBaseSet finds device data or when saveDevice succeeds,
	 * and goes back to 0 when removeDevice succeeds.
	 */
	private int isBunding = 0;// 标记是否绑定设备

	/**
	 * Builds the device popup once. Its button labels are set again each time it opens, because
	 * isBunding can change after this runs.
	 */
	private void initPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.item_device, null);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// A background drawable, here fully transparent, is set so the PopupWindow can handle
		// touches outside it.
		ColorDrawable dw = new ColorDrawable(0);
		pop.setBackgroundDrawable(dw);
		pop.setOutsideTouchable(true);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView setting = (TextView) view.findViewById(R.id.setting);

		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// String concatenation yields the text "null" if getDeviceId returns null, so setText and
		// setSMid never receive a null reference.
		final String tmDevice = "" + tm.getDeviceId();
		name.setText(tmDevice);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();

			}
		});

		if (isBunding == 0) {
			cancel.setText("我知道了");
			setting.setText("绑定账号");
		} else {
			cancel.setText("我知道了");
			setting.setText("取消账号绑定");
		}
		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The branch reads isBunding at tap time, not when the popup was built, so it
				// follows the latest known binding state.
				pop.dismiss();
				if (isBunding == 0) {
					// 绑定账号
					sgnDevice.setSMid(tmDevice);
					NDApp.threadPool.submit(saveDevice);
				} else {
					// 解除绑定
					NDApp.threadPool.submit(removeDevice);
				}

			}
		});

	}

	/**
	 * Each of the four options writes a distance into baseSet and starts saveBaseSet. The popup is
	 * closed by that Runnable once the save returns, not by the click itself.
	 */
	private void initpopRange() {
		viewRange = getLayoutInflater().inflate(R.layout.item_range, null);
		popRange = new PopupWindow(viewRange, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		ColorDrawable dw = new ColorDrawable(0);
		popRange.setBackgroundDrawable(dw);
		popRange.setOutsideTouchable(true);
		popRange.setFocusable(true);
		View fifty = viewRange.findViewById(R.id.fifty);
		View one = viewRange.findViewById(R.id.one);
		View five = viewRange.findViewById(R.id.five);
		View thousand = viewRange.findViewById(R.id.thousand);
		fifty.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, fifty stores 50.0; after a successful save the label reads 50.0
				// plus the meter string and SysContext.range becomes 50.
				baseSet.setLDistance(50d);
				NDApp.threadPool.submit(saveBaseSet);
			}
		});
		one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				baseSet.setLDistance(100d);
				NDApp.threadPool.submit(saveBaseSet);
			}
		});
		five.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				baseSet.setLDistance(500d);
				NDApp.threadPool.submit(saveBaseSet);
			}
		});
		thousand.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				baseSet.setLDistance(1000d);
				NDApp.threadPool.submit(saveBaseSet);
			}
		});

	}

	/**
	 * Views and popups are set up first, then the server load starts in the background, then the
	 * local toggles are read and drawn. isAuto and isFace must run here because they create
	 * iniReader, which onClick needs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_setting);
		// 考勤地点
		View signedView = findViewById(R.id.signed);
		// 考勤范围显示
		range = (TextView) findViewById(R.id.range);
		// 提醒
		View remindView = findViewById(R.id.remind);
		// 设备
		View deviceView = findViewById(R.id.device);
		// 考勤范围
		View rangeView = findViewById(R.id.rangeview);
		// 自动上传
		upload = (ImageView) findViewById(R.id.upload);
		autoimg = (ImageView) findViewById(R.id.auto);
		handimg = (ImageView) findViewById(R.id.hand);
		autoView = findViewById(R.id.autoview);
		autoLaterView = findViewById(R.id.autolater);
		handLaterView = findViewById(R.id.handlater);
		View back = findViewById(R.id.back);

		back.setOnClickListener(this);
		signedView.setOnClickListener(this);
		rangeView.setOnClickListener(this);
		remindView.setOnClickListener(this);
		deviceView.setOnClickListener(this);
		upload.setOnClickListener(this);
		autoLaterView.setOnClickListener(this);
		handLaterView.setOnClickListener(this);

		face = (ImageView) findViewById(R.id.iv_face);
		face.setOnClickListener(this);
		// 设备弹出界面
		initPopupWindow();
		// 考勤范围
		initpopRange();
		manageview = findViewById(R.id.manageview);
		face_view = findViewById(R.id.face_view);
		// Only admins, or users with non-empty dept rules, keep the management entry visible.
		if (CloudPersonInfoBz.isIsAdmin()
				|| !TextUtils.isEmpty(CloudPersonInfoBz.getDeptRules())) {
			// 是管理员或部门经理
		} else {
			// 不是管理员，也不是部门主管，隐藏入口
			manageview.setVisibility(View.GONE);
		}
		// 后台加载考勤设置和设备绑定状态
		NDApp.threadPool.submit(getBaseSet);
		isAuto();
		if (auto) {
			// 开
			upload.setImageResource(R.drawable.sign_ico_open);
			autoView.setVisibility(View.VISIBLE);
		} else {
			// 关
			upload.setImageResource(R.drawable.sign_ico_close);
			autoView.setVisibility(View.GONE);
		}
		// When later is true the hand icon is shown; otherwise the auto icon is shown, so exactly
		// one of the two is visible.
		if (later) {
			// 开
			handimg.setVisibility(View.VISIBLE);
			autoimg.setVisibility(View.GONE);
		} else {
			// 关
			autoimg.setVisibility(View.VISIBLE);
			handimg.setVisibility(View.GONE);
		}
		isFace();
		if (recognition) {
			// 开
			face.setImageResource(R.drawable.sign_ico_open);
		} else {
			// 关
			face.setImageResource(R.drawable.sign_ico_close);
		}
		// The face row is shown only when the global SysContext.facerecognition flag is on. The
		// toggle state above is loaded either way.
		if (SysContext.facerecognition) {
			face_view.setVisibility(View.VISIBLE);
		} else {
			face_view.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing Back ends the screen the same way as the back view: RESULT_OK with an empty
		// intent, then finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent result = new Intent();
			setResult(RESULT_OK, result);
			finish();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created by isAuto and again by isFace; onClick uses whichever instance is set to persist
	 * toggle changes.
	 */
	IniReader iniReader;

	/**
	 * If reading the store throws, auto and later stay false and the screen shows both toggles as
	 * off.
	 */
	void isAuto() {// 是否自动上传
		try {
			iniReader = new IniReader();
			String laterauto = iniReader.getValue(this, "LaterMode");
			if ("1".equals(iniReader.getValue(this, "AutoMode"))) {
				auto = true;
			}
			if ("1".equals(laterauto)) {
				later = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void isFace() {// 是否人脸识别
		try {
			iniReader = new IniReader();
			if ("1".equals(iniReader.getValue(this, "FaceMode"))) {
				recognition = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches by view id. Each toggle branch updates the field, the stored value and the icon
	 * together so they stay in step.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			Intent result = new Intent();
			setResult(RESULT_OK, result);
			finish();
		} else if (id == R.id.signed) {// 考勤地点
			Intent signedIntent = new Intent(this,
					SignPlaceListAcvitity.class);
			startActivity(signedIntent);
		} else if (id == R.id.rangeview) {
			popRange.setFocusable(true);
			popRange.setOutsideTouchable(false);
			popRange.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		} else if (id == R.id.remind) {

			Intent remind = new Intent(this, RemindListActivity.class);
			startActivity(remind);
		} else if (id == R.id.device) {
			// The labels are refreshed before showing, because the background load may have set
			// isBunding after initPopupWindow ran.
			TextView cancel = (TextView) view.findViewById(R.id.cancel);
			TextView setting = (TextView) view.findViewById(R.id.setting);
			if (isBunding == 0) {
				cancel.setText("我知道了");
				setting.setText("绑定账号");
			} else {
				cancel.setText("我知道了");
				setting.setText("取消账号绑定");
			}

			pop.setFocusable(true);
			pop.setOutsideTouchable(true);
			pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);

		} else if (id == R.id.upload) {
			// Flipping auto also shows or hides autoView, so the later-mode options appear only
			// while auto upload is on.
			if (auto) {// 自动上传
				auto = false;
				autoView.setVisibility(View.GONE);
				iniReader.setValue(this, "AutoMode", "0");
				upload.setImageResource(R.drawable.sign_ico_close);
			} else {
				auto = true;
				iniReader.setValue(this, "AutoMode", "1");
				autoView.setVisibility(View.VISIBLE);
				upload.setImageResource(R.drawable.sign_ico_open);
			}
		} else if (id == R.id.autolater) {
			later = true;
			iniReader.setValue(this, "LaterMode", "0");
			autoimg.setVisibility(View.VISIBLE);
			handimg.setVisibility(View.GONE);

		} else if (id == R.id.handlater) {
			later = false;
			autoimg.setVisibility(View.GONE);
			handimg.setVisibility(View.VISIBLE);
			iniReader.setValue(this, "LaterMode", "1");
		} else if (id == R.id.iv_face) {
			if (recognition) {// 人脸识别
				recognition = false;
				iniReader.setValue(this, "FaceMode", "0");
				face.setImageResource(R.drawable.sign_ico_close);
			} else {

				recognition = true;
				iniReader.setValue(this, "FaceMode", "1");
				face.setImageResource(R.drawable.sign_ico_open);
			}
		}

	}

	/**
	 * Runs two server calls in sequence on a pool thread. The range label falls back to 100.0
	 * meters when the base-set response is null or its code is not 1; a parse error leaves the
	 * label unchanged. isBunding is set to 1 only when the device call returns code 1 with
	 * non-null data, and is never reset here.
	 */
	Runnable getBaseSet = new Runnable() {

		@Override
		public void run() {
			ResponseEn response = BzSign.mGetBaseSet();
			final ResponseEn response2 = BzSign.mGetDevice();

			if (response != null)
				if (1 == response.getCode()) {
					try {
						final BaseSet set = JSONHelper.getEn(response.getData()
								.toString(), BaseSet.class);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// set.getLDistance() is a number, so the label reads like 500.0
								// followed by the meter string.
								range.setText(set.getLDistance()
										+ getString(R.string.Main_SignIn_meter));
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							range.setText("100.0"
									+ getString(R.string.Main_SignIn_meter));
						}
					});
				}
			else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						range.setText("100.0"
								+ getString(R.string.Main_SignIn_meter));
					}
				});
			}

			if (response2 != null && 1 == response2.getCode()) {
				if (response2.getData() != null) {
					// 绑定过了
					isBunding = 1;
				}
			}

		}
	};
	/**
	 * 解除设备绑定
	 */
	Runnable removeDevice = new Runnable() {

		@Override
		public void run() {
			// Only code 1 counts as success and clears isBunding. A null response or any other
			// code shows the failure toast and leaves the flag as it was.
			final ResponseEn response = BzSign.removeDevice();
			if (response != null) {
				if (1 == response.getCode()) {
					isBunding = 0;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastHelper.displayToastShort(
									SignSettingActivity.this, "解除成功！");
						}
					});
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastHelper.displayToastShort(
									SignSettingActivity.this, "解除失败！");
						}
					});
				}
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastHelper.displayToastShort(
								SignSettingActivity.this, "解除失败！");
					}
				});
			}

		}
	};

	/**
	 * Sends the current baseSet on a pool thread. On code 1 it updates the label and
	 * SysContext.range; otherwise it shows the server message or a generic failure. Every outcome
	 * closes the range popup on the UI thread.
	 */
	Runnable saveBaseSet = new Runnable() {

		@Override
		public void run() {
			if (baseSet != null) {
				final ResponseEn response = BzSign.mSaveBaseSet(baseSet);
				if (response != null) {
					if (1 == response.getCode()) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ToastHelper
										.displayToastShort(
												SignSettingActivity.this,
												getString(R.string.Common_alert_savSucc));
								range.setText(baseSet.getLDistance()
										+ getString(R.string.Main_SignIn_meter));
								try {
									// The distance is truncated to an int for SysContext.range;
									// for example, 500.0 becomes 500.
									SysContext.range = new Double(baseSet
											.getLDistance()).intValue();
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
								popRange.dismiss();
							}
						});
					} else {
						// The server message is copied into a final local so the UI-thread
						// Runnable can capture it.
						final String finalMsg = response.getMessage();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ToastHelper.displayToastShort(
										SignSettingActivity.this, finalMsg);
								popRange.dismiss();
							}
						});
					}
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastHelper
									.displayToastShort(
											SignSettingActivity.this,
											getString(R.string.Common_alert_savFail));
							popRange.dismiss();
						}
					});
				}
			}
		}
	};

	/**
	 * Binds the device id placed in sgnDevice by the popup. Only code 1 sets isBunding to 1 and
	 * shows the success toast; otherwise the server message or a generic failure is shown and the
	 * flag is unchanged.
	 */
	Runnable saveDevice = new Runnable() {

		@Override
		public void run() {
			final ResponseEn response = BzSign.mBindDevice(sgnDevice);
			if (response != null) {
				if (1 == response.getCode()) {
					isBunding = 1;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastHelper.displayToastShort(
									SignSettingActivity.this,
									getString(R.string.Common_alert_savSucc));
						}
					});
				} else {
					final String finalMsg = response.getMessage();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastHelper.displayToastShort(
									SignSettingActivity.this, finalMsg);
						}
					});
				}
			} else {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastHelper
								.displayToastShort(
										SignSettingActivity.this,
										getString(R.string.Common_alert_savFail));
					}
				});
			}

		}
	};
}
