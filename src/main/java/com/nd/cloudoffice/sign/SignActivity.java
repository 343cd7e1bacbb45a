/*
 * Shows a sign-in record passed in the "signData" intent extra and lets the user attach a camera
 * photo, pick a customer and add a memo. It then saves the record either to the server or to a
 * local table. On save, saveDign reads the AutoMode and LaterMode settings and the Wi-Fi state to
 * choose a path: savelocahost writes a row through SignDataEx, while saveSign posts the record
 * through BzSign, after getSessions uploads the compressed photo when one is attached. Background
 * work runs on NDApp.threadPool and returns to the UI thread to hide the loading view, re-enable
 * Save on failure, or finish. The photo path moves from photoGraph (fileUrl, mPhotoStoreFile)
 * through onActivityResult and ImgCompress (mDataSource) to the upload or the local row.
 */
package com.nd.cloudoffice.sign;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.common.EnvConfig;
import com.erp.common.common.GxUpServiceTask;
import com.erp.common.util.ToastHelper;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.IniReader;
import com.nd.cloudoffice.sign.common.PictureUtil;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SignDataEx;
import com.nd.cloudoffice.sign.entity.Customer;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignActivity extends ErpSkinActivity implements View.OnClickListener {
	private TextView memo;

	private ImageView user, del;
	private ProgressBar mPb;
	private TextView time;
	private TextView addr;
	private TextView customerView;
	private View loading;
	private View view_customer;
	private View crm_view;
	private View photoview;

	/**
	 * Path of the compressed photo written by ImgCompress. Null means no photo is attached, which
	 * makes saveDign post without uploading; insertTable stores it as SFilePaths.
	 */
	private String mDataSource;
	/**
	 * Absolute path of the raw camera output. It is saved under "imgurl" in onSaveInstanceState
	 * and restored in onRestoreInstanceState, so onActivityResult can still find it if the
	 * activity was recreated while the camera was open.
	 */
	private String fileUrl;
	private SignData signData;
	/**
	 * Request code for camera capture; the customer picker uses the literal 2, which
	 * onActivityResult checks separately.
	 */
	private static final int REQUEST_CODE4CAPTURE = 1;
	/**
	 * Static, so it is shared by all instances. It first names the raw capture target, then the
	 * compressed copy, and it is deleted on retake or when the photo is removed.
	 */
	private static File mPhotoStoreFile;
	private Button save;
	private static String sDestPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/signImg/";
	private GxUpServiceTask gxUpServiceTask;

	private SignDataEx signDataEx = null;
	IniReader iniReader;
	/**
	 * Display format for the sign time; onCreate parses STime with a full date-time pattern and
	 * reformats it with this.
	 */
	SimpleDateFormat format = new SimpleDateFormat("HH:mm");

	/**
	 * Uploads the file at mPhotoStoreFile on a pool thread through GxUpServiceTask. Only when the
	 * server reports the stored path is it set as SFilePaths and saveSign queued, so the record is
	 * posted after the upload has succeeded.
	 */
	private void getSessions() {
		NDApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				if (mPhotoStoreFile == null) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ToastHelper.displayToastShort(SignActivity.this,
									getString(R.string.Main_SignIn_ImgErr));
						}
					});

				}
				gxUpServiceTask = new GxUpServiceTask(SignActivity.this,
						BzSign.getUserId(),
						mPhotoStoreFile.getAbsolutePath(),
						mPhotoStoreFile.getName(),
						true,
						new GxUpServiceTask.MyIDataProcessListener() {

							@Override
							public void onUpFilePathGetted(String filePathServer,
									String fileName) {

								signData.setSFilePaths(filePathServer);
								NDApp.threadPool.submit(saveSign);

							}

							@Override
							public void onNotifyProgress(String actionId,
									String actionName, boolean showLoading,
									long currentSize, long totalSize) {
								// Percent from byte counts: 300 of 1200 bytes gives 30000 / 1200 =
								// 25. Multiplying before dividing keeps integer division from
								// truncating to 0.
								int progress = (int)((currentSize*100)/totalSize);
								mPb.setProgress(progress);
							}

							@Override
							public void onNotifyPostFail(String actionId,
									String actionName, boolean showLoading, final Exception ex) {
								// On upload failure Save is re-enabled so the user can retry, and
								// the exception message is shown.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										save.setEnabled(true);
										ToastHelper.displayToastShort(
												SignActivity.this,
												ex.getMessage());
									}
								});
								loading.setVisibility(View.GONE);
							}

							@Override
							public void onNotifyPostExecute(String actionId,
									String actionName, boolean showLoading,
									Object result) {
							}

							@Override
							public void onNotifyBeginExecute(String actionId,
									String actionName, boolean showLoading) {
							}
							
						});

				// Uploads against the environment that SignComponent.onInit stored in EnvConfig.
				gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());

			}
		});

	}

	/**
	 * Only the exact stored value "0" turns auto mode off; any other value, a missing value or a
	 * read error counts as on.
	 */
	private boolean isAuto() {
		try {
			iniReader = new IniReader();
			String isAuto = iniReader.getValue(SignActivity.this, "AutoMode");
			if ("0".equals(isAuto)) {
				return false;
			}else{
				return true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return true;
		  
	}

	/**
	 * Same rule as isAuto for "LaterMode": only "0" means off, and errors count as on.
	 */
	private boolean isLater() {
		try {
			iniReader = new IniReader();
			String isLater = iniReader.getValue(SignActivity.this, "LaterMode");
			if ("0".equals(isLater)) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * 判断 wifi 连接是否可用
	 */
	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWifi.isConnected();
	}

	/**
	 * Decodes a reduced bitmap with PictureUtil.getSmallBitmap and points mDataSource at the album
	 * directory plus "small_" and the original name, so 123.jpg becomes small_123.jpg. It then
	 * writes that file as JPEG at quality 40.
	 */
	public void ImgCompress(String imgPath) {

		Bitmap bitmap = null;
		OutputStream outputStream = null;
		File f = new File(imgPath);
		try {
			bitmap = PictureUtil.getSmallBitmap(imgPath);
			mDataSource = PictureUtil.getAlbumDir() + "small_" + f.getName();
			outputStream = new FileOutputStream(new File(mDataSource));
		} catch (Exception e) {
			e.printStackTrace();
		}

		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, outputStream);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		// Used by insertTable to add local rows.
		signDataEx = new SignDataEx(this);

		mPb = (ProgressBar) findViewById(R.id.pb_process);
		user = (ImageView) findViewById(R.id.user);
		photoview = findViewById(R.id.photoview);
		memo = (TextView) findViewById(R.id.memo);
		time = (TextView) findViewById(R.id.time);
		addr = (TextView) findViewById(R.id.addr);
		del = (ImageView) findViewById(R.id.del);
		view_customer = findViewById(R.id.view_customer);
		loading = findViewById(R.id.sign_loading);

		Intent intent = getIntent();
		// The rest of onCreate reads signData directly, so callers need to supply the "signData"
		// extra.
		signData = (SignData) intent.getSerializableExtra("signData");
		String faceMode = intent.getStringExtra("faceMode");
		TextView face = (TextView) findViewById(R.id.face_text);
		// The face hint is shown only when faceMode is exactly "2".
		if ("2".equals(faceMode)) {
			face.setVisibility(View.VISIBLE);
		}else{
			face.setVisibility(View.GONE);
		}
		
		// STime is parsed as "yyyy-MM-dd HH:mm:ss" and shown as hours and minutes, so a value
		// ending in 08:05:30 displays 08:05. A parse failure leaves the time view unchanged.
		if (!TextUtils.isEmpty(signData.getSTime())) {
			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date data;
			try {
				data = format.parse(signData.getSTime());
				time.setText(this.format.format(data));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		addr.setText(signData.getSAddress());
		del.setOnClickListener(this);
		save = (Button) findViewById(R.id.save);
		findViewById(R.id.photograph).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		customerView = (TextView) findViewById(R.id.customer);
		crm_view = findViewById(R.id.customer_view);
		customerView.setOnClickListener(this);
		save.setOnClickListener(this);

		// A nonzero AddressId hides the customer row.
		if (signData.getAddressId() != 0) {
			view_customer.setVisibility(View.GONE);
		}

		// customershow is set from the "CustomerShow" property in SignComponent.onInit.
		if (SysContext.customershow == false)
			crm_view.setVisibility(View.GONE);

	}

	/* 本机 签到 */
	Runnable savelocahost = new Runnable() {

		@Override
		public void run() {
			// Runs on a pool thread; insertTable posts its own UI updates.
			insertTable();
		}

	};

	/* 服务器 签到 */

	Runnable saveSign = new Runnable() {
		@Override
		public void run() {
			// Posts the record through BzSign.mAddRecoeds. Any non-null response finishes the
			// screen, with the success text when the code is 1 and the server's error message
			// otherwise. A null response keeps the screen open and re-enables Save.
			if (signData != null) {
				ResponseEn sendJson = BzSign.mAddRecoeds(signData);
				if (sendJson != null) {

					String message = getString(R.string.Common_sign_savSucc);
					if (1 != sendJson.getCode()) {
						message = sendJson.getErrorMessage();
					}
					final String finalMsg = message;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							loading.setVisibility(View.GONE);
							finish();
							ToastHelper.displayToastShort(SignActivity.this,
									finalMsg);
						}
					});

				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							loading.setVisibility(View.GONE);
							save.setEnabled(true);
							ToastHelper.displayToastShort(SignActivity.this,
									getString(R.string.Common_sign_savFail));
						}
					});

				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the cancel-confirm dialog instead of closing, and returns false for that key.
		boolean output = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			break;
		default:
			output = super.onKeyDown(keyCode, event);
			break;
		}
		return output;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		// Restores the raw capture path saved by onSaveInstanceState.
		fileUrl = savedInstanceState.getString("imgurl");

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		outState.putString("imgurl", fileUrl);

	}

	void exit() {
		// The positive button clears fileUrl and finishes; the negative button only dismisses the
		// dialog.
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.sign_confirm_dialog);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		message.setText(getString(R.string.Common_alert_SignInCancel));
		dialog.show();
		dialog.findViewById(R.id.positiveButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						fileUrl = "";
						finish();
					}
				});
		dialog.findViewById(R.id.negativeButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}

	/* 本地保存 */
	void insertTable() {
		// Builds a row from the record fields, with RecordId and isUp set to "0", Lat and Lng
		// stored as strings, and SFilePaths set to the compressed photo path. Any exception shows
		// the failure toast and re-enables Save.
		try {

			ContentValues rcv = new ContentValues();

			rcv.put("PersonId", SysContext.personId);
			rcv.put("CustomerId", signData.getCustomerId());
			rcv.put("SCustName", signData.getSCustName());
			rcv.put("AddressId", signData.getAddressId());
			rcv.put("RecordId", 0 + "");
			rcv.put("DSign", signData.getDSign());
			rcv.put("Lat", "" + signData.getLat());
			rcv.put("Lng", "" + signData.getLng());
			rcv.put("SAddress", signData.getSAddress());
			rcv.put("SFilePaths", mDataSource);
			rcv.put("SMemo", signData.getSMemo());
			rcv.put("STime", signData.getSTime());
			rcv.put("SMid", signData.getSMid());
			rcv.put("isUp", 0 + "");

			signDataEx.Add(rcv);

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					ToastHelper.displayToastShort(SignActivity.this,
							getString(R.string.Main_signSave_title));
					finish();
					loading.setVisibility(View.GONE);

				}
			});

		} catch (Exception e) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loading.setVisibility(View.GONE);
					save.setEnabled(true);
					ToastHelper.displayToastShort(SignActivity.this,
							getString(R.string.Common_sign_savFail));
				}
			});

			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so cancelling the camera or the picker leaves all state
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (REQUEST_CODE4CAPTURE == requestCode) {
				try {

					photoview.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(fileUrl)) {
						ImgCompress(fileUrl);
						// At this point mPhotoStoreFile still names the raw capture, so the raw
						// file is deleted and the field is repointed to the compressed copy.
						if (mPhotoStoreFile != null) {
							mPhotoStoreFile.delete();
						}
						mPhotoStoreFile = new File(mDataSource);
						
						String path="file://" + mPhotoStoreFile.getAbsolutePath();
						ImageLoader.getInstance().displayImage(path, user,
								NDApp.getImgLoaderOptions());
						del.setVisibility(View.VISIBLE);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 2) {
				Bundle bundle = data.getExtras();
				Customer com = (Customer) bundle.get("customer");
				customerView.setText(com.getSCustName());
				signData.setCustomerId(com.getId());
				signData.setSCustName(com.getSCustName());
			}
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			exit();

		} else if (id == R.id.del) {
			// Clearing mDataSource makes saveDign post without an upload; the photo file is
			// deleted and the photo area hidden.
			mDataSource = null;
			if (mPhotoStoreFile != null) {
				mPhotoStoreFile.delete();
			}
			photoview.setVisibility(View.INVISIBLE);
		} else if (id == R.id.photograph) {
			photoGraph();
		} else if (id == R.id.customer) {
			Intent intent = new Intent(SignActivity.this, CustomerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("signData", signData);
			intent.putExtras(bundle);
			// The result comes back to onActivityResult with request code 2.
			startActivityForResult(intent, 2);
		} else if (id == R.id.save) {
			loading.setVisibility(View.VISIBLE);
			saveDign();
		}
	}

	/**
	 * Names the capture file by the current milliseconds inside sDestPath, creating the directory
	 * if it is missing. The file Uri is passed as EXTRA_OUTPUT so the camera writes the image
	 * there.
	 */
	void photoGraph() {
		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		Long tsLong = System.currentTimeMillis();
		File filePath = new File(sDestPath);
	    if(!filePath.exists())
	    {
	        filePath.mkdirs();
	    }
		mPhotoStoreFile = new File(sDestPath,tsLong+".jpg");/*/获得该路径，没有目录，创建目录，并返回文件路径/*/
		fileUrl = mPhotoStoreFile.getAbsolutePath();
		/* 指定拍照输出的文件 */
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(mPhotoStoreFile));
		startActivityForResult(cameraIntent, REQUEST_CODE4CAPTURE);
	}

	/**
	 * 根据自动模式、延后模式和 wifi 状态，选择服务器签到或本地保存
	 * */
	void saveDign() {

		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Concatenating with "" turns a null device id into the text "null".
		String IMIE = tm.getDeviceId() + "";
		signData.setSMid(IMIE);
		
		if (!TextUtils.isEmpty(memo.getText())) {
			signData.setSMemo(memo.getText().toString());
		}
		// Save stays disabled until a failure path re-enables it, which prevents double submission
		// while work is running.
		save.setEnabled(false);

		// AutoMode off: post to the server, uploading first if a photo is attached. AutoMode and
		// LaterMode on: save locally. AutoMode on and LaterMode off: use the server path on Wi-Fi
		// and save locally otherwise.
		if (isAuto()) {
			if (!isLater()) {
				if (isWifiConnected(SignActivity.this)) {
					if (mDataSource == null) {
						NDApp.threadPool.submit(saveSign);

					} else {
						getSessions();

					}

				} else {
					NDApp.threadPool.submit(savelocahost);
				}
			} else {
				NDApp.threadPool.submit(savelocahost);
			}
		} else {

			if (mDataSource == null) {
				NDApp.threadPool.submit(saveSign);

			} else {
				getSessions();

			}
		}

	}
}
