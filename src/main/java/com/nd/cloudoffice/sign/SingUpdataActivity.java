/*
 * Lets the user edit the memo and customer of one sign record passed in under "getSign", then
 * saves the change and returns the record with its list position to the caller. onCreate fills the
 * time, address and memo views and seeds mData with the record's location for the customer picker.
 * On confirm, a non-empty memo is written into getSign, and getSign.isUpload() chooses the save
 * path. Either saveSign sends a SignData copy through BzSign.mAddRecoeds, or saveSignLoacl updates
 * the local table. Both run on NDApp.threadPool and post UI work back with runOnUiThread. A
 * customer picked in CustomerActivity is written into getSign before saving.
 */
package com.nd.cloudoffice.sign;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.domain.SignDataEx;
import com.nd.cloudoffice.sign.entity.Customer;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.erp.skin.activity.ErpSkinActivity;
import com.nd.sdp.imapp.fix.Hack;

public class SingUpdataActivity extends ErpSkinActivity implements
		View.OnClickListener {
	private TextView memo;
	private TextView time;
	private TextView addr;
	private TextView customerView;
	private TextView btn_confirm;
	private ImageView signimg;
	/**
	 * SignData handed to CustomerActivity; seeded in onCreate with location and address, and
	 * replaced by copyToSign before a remote save.
	 */
	private SignData mData;
	private GetSign getSign;
	/**
	 * List position from the Intent (default -1), returned unchanged with the saved record.
	 */
	private int position;

	public SingUpdataActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.back) {
			this.finish();

		} else if (i == R.id.btn_confirm) {
			// An empty memo blocks saving and only shows a toast.
			if (TextUtils.isEmpty(memo.getText())) {
				ToastHelper.displayToastShort(this,
						getString(R.string.Common_alert_meomeoedit));
			} else {
				getSign.setSMemo(memo.getText().toString());
				// True sends the record through BzSign; false updates the local table.
				if (getSign.isUpload()) {
					NDApp.threadPool.submit(saveSign);
				} else {
					NDApp.threadPool.submit(saveSignLoacl);
				}
			}
		} else if (i == R.id.customer) {
			Intent ins = new Intent(this, CustomerActivity.class);
			Bundle bund = new Bundle();
			bund.putSerializable("signData", mData);
			ins.putExtras(bund);
			// Request code 2 is the one onActivityResult checks.
			startActivityForResult(ins, 2);

		}
	}

	/**
	 * Local table helper used by updataTable; it is created in onCreate, so updataTable must not
	 * run before that.
	 */
	private SignDataEx signDataEx = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signmodify);
		signDataEx = new SignDataEx(this);
		memo = (TextView) findViewById(R.id.memo);
		time = (TextView) findViewById(R.id.time);
		addr = (TextView) findViewById(R.id.addr);
		customerView = (TextView) findViewById(R.id.customer);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		signimg = (ImageView) findViewById(R.id.signimg);
		customerView.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		mData = new SignData();
		findViewById(R.id.back).setOnClickListener(this);
		Intent ins = this.getIntent();
		getSign = (GetSign) ins.getSerializableExtra("getSign");
		position = ins.getIntExtra("position", -1);
		time.setText(getSign.getSTimeValue());
		addr.setText(getSign.getSAddress());
		memo = (TextView) findViewById(R.id.memo);
		mData.setLat(getSign.getLat());
		mData.setLng(getSign.getLng());
		mData.setSAddress(getSign.getSAddress());
		if (getSign.getSMemo() != null) {
			memo.setText(getSign.getSMemo());
		}

	}

	/**
	 * Runs on the thread pool, so the network call stays off the main thread; a null getSign makes
	 * it do nothing.
	 */
	Runnable saveSign = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public void run() {
			if (getSign != null) {
				mData = copyToSign();
				final ResponseEn result = BzSign.mAddRecoeds(mData);
				// A null response means the call failed: the posted runnable cancels, finishes and
				// shows editFail.
				if (result != null) {
					String msg = getString(R.string.Common_alert_savSucc);
					// Code 1 counts as success and sets RESULT_OK with the record and position;
					// any other code swaps the success text for the response message.
					if (1 == result.getCode())
					{
						Intent data = new Intent();
						Bundle bund = new Bundle();
						bund.putSerializable("signData", getSign);
						data.putExtra("position", position);
						data.putExtras(bund);
						SingUpdataActivity.this.setResult(RESULT_OK, data);// 设置返回数据
						SingUpdataActivity.this.finish();// 关闭Activity

					} else {

						msg = result.getMessage();
					}

					final String finalMsg = msg;

					// This runnable is posted for every non-null response, including code 1, and
					// sets RESULT_CANCELED, finishes and shows finalMsg.
					runOnUiThread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						public void run() {

							Intent data = new Intent();
							SingUpdataActivity.this.setResult(RESULT_CANCELED,
									data);
							SingUpdataActivity.this.finish();// 关闭Activity
							ToastHelper.displayToastShort(
									SingUpdataActivity.this, finalMsg);
						}
					});
				} else {

					runOnUiThread(new Runnable() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						public void run() {
							Intent data = new Intent();
							SingUpdataActivity.this.setResult(RESULT_CANCELED,
									data);
							SingUpdataActivity.this.finish();// 关闭Activity
							ToastHelper.displayToastShort(
									SingUpdataActivity.this,
									getString(R.string.Common_alert_editFail));

						}
					});
				}

			}
		}
	};

	Runnable saveSignLoacl = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public void run() {
			updataTable();
		}

	};

	/**
	 * Updates the row whose id equals the record id. It always writes the memo, but writes the
	 * customer id only when non-zero and the name only when non-empty, so the row keeps its stored
	 * values for those otherwise.
	 */
	void updataTable() {
		try {
			ContentValues cv = new ContentValues();
			if (getSign.getCustomerId() != 0) {
				cv.put("CustomerId", getSign.getCustomerId());
			}
			if (getSign.getSCustName() != null
					&& !"".equals(getSign.getSCustName())) {
				cv.put("SCustName", getSign.getSCustName());
			}
			cv.put("SMemo", getSign.getSMemo());
			signDataEx.Update(cv, "id=? ",
					new String[] { getSign.getRecordId() });
			runOnUiThread(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				public void run() {
					// Success returns the edited record under "signData" with its position, as the
					// remote path does.
					Intent data = new Intent();
					Bundle bund = new Bundle();
					bund.putSerializable("signData", getSign);
					data.putExtra("position", position);
					data.putExtras(bund);
					SingUpdataActivity.this.setResult(RESULT_OK, data);// 设置返回数据
					SingUpdataActivity.this.finish();// 关闭Activity
					ToastHelper.displayToastShort(SingUpdataActivity.this,
							getString(R.string.Common_alert_savSucc));

				}
			});

		} catch (Exception e) {
			// On any exception the activity stays open with a failure toast, so the user can
			// retry.
			runOnUiThread(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				public void run() {
					ToastHelper.displayToastShort(SingUpdataActivity.this,
							getString(R.string.Common_alert_savFail));
				}
			});
			e.printStackTrace();
		}

	}

	/**
	 * Builds the upload SignData field by field, copying only non-null strings and non-zero ids so
	 * SignData keeps its own defaults for the rest. The customer id becomes a string (42 becomes
	 * "42"), and an empty record id is skipped.
	 */
	SignData copyToSign() {
		SignData copy = new SignData();

		if (getSign.getLat() != null) {
			copy.setLat(getSign.getLat());
		}

		if (getSign.getLng() != null) {
			copy.setLng(getSign.getLng());
		}

		if (getSign.getSFilePaths() != null) {
			copy.setSFilePaths(getSign.getSFilePaths());
		}

		if (getSign.getSCustName() != null) {
			copy.setSCustName(getSign.getSCustName());
		}

		if (getSign.getPersonId() != 0) {
			copy.setPersonId(getSign.getPersonId());
		}
		if (getSign.getAddressId() != 0) {
			copy.setAddressId(getSign.getAddressId());
		}
		if (getSign.getDSignValue() != null) {
			copy.setDSign(getSign.getDSignValue());
		}
		if (getSign.getSTimeValue() != null) {
			copy.setSTime(getSign.getSTimeValue());
		}
		if (getSign.getSAddress() != null) {
			copy.setSAddress(getSign.getSAddress());
		}
		if (getSign.getSMemo() != null) {
			copy.setSMemo(getSign.getSMemo());
		}
		if (getSign.getSMid() != null) {
			copy.setSMid(getSign.getSMid());
		}
		if (getSign.getSCustName() != null) {
			copy.setSCustName(getSign.getSCustName());
		}
		if (getSign.getCustomerId() != 0) {
			copy.setCustomerId(getSign.getCustomerId() + "");
		}

		if (getSign.getRecordId() != null && !"".equals(getSign.getRecordId())) {
			copy.setRecordId(getSign.getRecordId());
		}
		return copy;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful pick for request 2 is handled; the customer id is parsed as a long, so
		// a non-numeric id throws NumberFormatException.
		if (resultCode == RESULT_OK && requestCode == 2) {
			Bundle mbundle = data.getExtras();
			Customer customer = (Customer) mbundle.get("customer");// 结果
			customerView.setText(customer.getSCustName());
			getSign.setSCustName(customer.getSCustName());
			getSign.setCustomerId(Long.parseLong(customer.getId()));

		}
	}

}
