/*
 * Collects a delivery address (receiver name, mobile, region and street detail) and saves it
 * through the store address service, either as a new address or as a change to an existing one,
 * chosen by an intent mode. onCreate builds the views and then fills them from the intent's
 * address, creating an empty one when none is passed. That single ReceiptAddressInfo is shared
 * state: the region picker writes province, city and county into it in onActivityResult, and
 * commitAddress copies the typed fields into it before sending. Saving starts from the toolbar
 * menu, runs checkAvailable first, and on a reply with an id returns the saved address with
 * RESULT_OK and closes.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;

public class DeliverAddressActivity extends NewStoreBaseActivity {
	/**
	 * Request code for the region picker; onActivityResult only acts on results that carry it.
	 */
	private static final int SELECT_ADDRESS_CODE = 10;

	private Toolbar mToolbar;
	private ReceiptAddressInfo mAddressInfo;

	private EditText mEtName;
	private EditText mEtMobile;
	private EditText mEtArea;
	private EditText mEtAddress;
	private MenuItem mFinishMenuItem;
	/**
	 * 1 posts a new address and 2 updates an existing one; any other value passes validation and
	 * returns without sending a request. Defaults to 1 when the intent has no mode.
	 */
	private int miEditAddressMode;
	
	/**
	 * Set from the picker's result; when true the county is not required, so a province and a city
	 * are enough to save.
	 */
	private boolean mbOnlyTwoLevel = false;

    /**
     * Checks the form in a fixed order and stops at the first failure, so at most one toast is
     * shown: name, mobile, province, city, county unless only two levels apply, then the detail
     * address. The trimmed name must be non-empty, free of <, >, / and backslash, and at most 6
     * characters, so a seven-letter name fails the length check even though it passes the
     * character test. Reads mAddressInfo, so it relies on iniData having set it.
     */
    private boolean checkAvailable() {
        boolean result = true;
        String input = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.show(R.string.store_mall_hint_receiver);
            result =  false;
        } else if (input.contains("<") || input.contains(">")
                || input.contains("/") || input.contains("\\")) {
            ToastUtil.show(R.string.store_mall_do_not_contain_slash);
            result =  false;
        } else if (input.length() > 6) {
            ToastUtil.show(getString(R.string.store_receive_name_large_five_letter));

            result =  false;
        }

        if (result){
            input = mEtMobile.getText().toString().trim();
            if (!AppUtils.isValidMainLandMobile(input)) {
                ToastUtil.show(R.string.store_mall_invalid_mobile);
                result =  false;
            }
        }

        if (result){
            input = mAddressInfo.getProvinceName();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(R.string.store_mall_please_set_province);
                result = false;
            }
        }
        
        if (result) {
        	input = mAddressInfo.getCityName();
        	if (TextUtils.isEmpty(input)) {
        		ToastUtil.show(R.string.store_mall_please_set_city);
        		result = false;
        	}
        }
        
        // County is skipped when the picker reported a two-level region.
        if (result && !mbOnlyTwoLevel) {
        	input = mAddressInfo.getCountyName();
        	if (TextUtils.isEmpty(input)) {
        		ToastUtil.show(R.string.store_mall_please_set_town);
        		result = false;
        	}
        }

        if (result){
            result =  !TextUtils.isEmpty(mEtAddress.getText().toString().trim());
            if (!result) {
                ToastUtil.show(R.string.store_mall_hint_address_detail);
            }
        }

        return result;
    }

	/**
	 * Returns false only when validation fails. True means a request was posted, or for an unknown
	 * mode that nothing was sent, not that saving succeeded. The text is stored untrimmed,
	 * although validation looked at trimmed text.
	 */
	private boolean commitAddress() {
		if (!checkAvailable()) {
			return false;
		}

		ReceiptAddressInfo stInfo = mAddressInfo;
		if (null == stInfo) {
			stInfo = new ReceiptAddressInfo();
		}

		stInfo.setConsignee(mEtName.getText().toString());
		stInfo.setMobile(mEtMobile.getText().toString());
		// Country is always fixed here to a constant code and a name from a string resource,
		// replacing whatever the passed-in address held.
		stInfo.setCountryCode(100000);
		stInfo.setCountryName(getString(R.string.store_china));
		stInfo.setAddress(mEtAddress.getText().toString());
		
		if (1 == miEditAddressMode) {
			// Blocks further loading until a callback unlocks it; both callbacks return early
			// without unlocking once the activity is finishing.
			lockLoadDataByBlock();
			// Final copy so the anonymous request can capture it; the request returns the server's
			// version of the address.
			final ReceiptAddressInfo info = stInfo;
			postCommand(new CmdRequest<ReceiptAddressInfo>(this) {
				@Override
				public ReceiptAddressInfo executeRequest() throws Exception {
					return ServiceFactory.INSTANCE.getAddressService().addAddress(info);
				}
			}, new CmdCallback<ReceiptAddressInfo>(this) {
				@Override
				public void fail(Exception e) {
					if (isFinishing()) {
						return;
					}
					ToastUtil.show(e, R.string.store_mall_add_address_fail);
					unLockLoadDataByBlock();
				}

				@Override
				public void success(ReceiptAddressInfo e) {
					if (isFinishing()) {
						return;
					}
					unLockLoadDataByBlock();
					// A reply without an id counts as a failure even though no exception was
					// thrown.
					if (e == null || TextUtils.isEmpty(e.getId())) {
						ToastUtil.show(R.string.store_mall_add_address_fail);
						return;
					}
					ToastUtil.show(R.string.store_mall_add_address_success);
					successAndFinish(e);
				}
			});
		}
		else if (2 == miEditAddressMode) {
			lockLoadDataByBlock();
		
			final ReceiptAddressInfo info = stInfo;
			postCommand(new CmdRequest<ReceiptAddressInfo>(this) {
				@Override
				public ReceiptAddressInfo executeRequest() throws Exception {
					// Mode 2 sends the edited object to the modify call instead of add; its
					// callbacks mirror the add path but show the modify messages.
					return ServiceFactory.INSTANCE.getAddressService().modifyAddressByPut(info);
				}
			}, new CmdCallback<ReceiptAddressInfo>(this) {
				@Override
				public void fail(Exception e) {
					if (isFinishing()) {
						return;
					}
					unLockLoadDataByBlock();
					ToastUtil.show(e, R.string.store_mall_modify_address_fail);
					
				}

				@Override
				public void success(ReceiptAddressInfo e) {
					if (isFinishing()) {
						return;
					}
					unLockLoadDataByBlock();
					if (e == null || TextUtils.isEmpty(e.getId())) {
						ToastUtil.show(R.string.store_mall_modify_address_fail);
						return;
					}
					ToastUtil.show(R.string.store_mall_modify_address_success);
					successAndFinish(e);
				}
			});
		}

		return true;
	}

	private void iniData() {
		// Reads the mode and the address written by startForResult; the keys must match the ones
		// used there.
		miEditAddressMode = getIntent().getIntExtra("KEY_EDIT_ADDRESS_MODE", 1);
		mAddressInfo = (ReceiptAddressInfo) getIntent().getSerializableExtra("KEY_ADDRESS_INFO");
		if (mAddressInfo != null) {
			mEtName.setText(mAddressInfo.getConsignee());
			mEtMobile.setText(mAddressInfo.getMobile());
			mEtAddress.setText(mAddressInfo.getAddress());
			// Fills the read-only region field from the stored names so an edit starts with the
			// saved region.
			this.setAreaEditText(mAddressInfo.getProvinceName(), mAddressInfo.getCityName(), mAddressInfo.getCountyName());
		}
		else
		{
			// Guarantees a non-null address so checkAvailable and onActivityResult can write to it
			// without checks.
			mAddressInfo = new ReceiptAddressInfo();
		}
	}

	private void iniView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(R.string.store_deliver_address_title);

		mEtName = (EditText) findViewById(R.id.et_receier_name);
		mEtMobile = (EditText) findViewById(R.id.et_receier_mobile);
		mEtArea = (EditText) findViewById(R.id.et_receier_area);
		mEtAddress = (EditText) findViewById(R.id.et_receier_detail_address);
		
		this.initEditCheckPayButton(mEtName);
		this.initEditCheckPayButton(mEtMobile);
		this.initEditCheckPayButton(mEtArea);
		this.initEditCheckPayButton(mEtAddress);
		
		// The region field opens the picker both when it gains focus and on click, because a click
		// on an already focused field fires no focus change.
		mEtArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					EventManager.getInstance()
						.sendCustomEvent(DeliverAddressActivity.this, "social_shop_areaSelect_view");
					showSelectAreaDlg();
				}
			}
		});
		mEtArea.setKeyListener(null);//禁止键盘
		mEtArea.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showSelectAreaDlg();
			}
		});
	
	}

	private void initEditCheckPayButton(final EditText et){
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@SuppressWarnings("deprecation")
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
}
	
	/**
	 * Joins the three names with single spaces, turning null or empty parts into empty text; for
	 * example province A, city B and no county gives "A B " with a trailing space.
	 */
	private void setAreaEditText(String provinceName, String cityName, String countyName){
		String pro=TextUtils.isEmpty(provinceName)?"":provinceName;
		String city=TextUtils.isEmpty(cityName)?"":cityName;
		String county=TextUtils.isEmpty(countyName)?"":countyName;
		String eString=pro+" "+city+" "+county;
		mEtArea.setText(eString);
	}
	private void showSelectAreaDlg(){
		SelectAddressActivity.startForResult(this, SELECT_ADDRESS_CODE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.store_deliver_address, menu);
		// Keeps the save item so its enabled state can be changed later.
		mFinishMenuItem = menu.findItem(R.id.store_menu_deliver_address);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.store_menu_deliver_address) {
			EventManager.getInstance().sendCustomEvent(this,"social_shop_addressEdit_save");
			// The menu event is consumed whether or not validation passed; checkAvailable has
			// already shown the reason.
			commitAddress();
			return true;	
		}
		return false;

	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return super.onSupportNavigateUp();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_ADDRESS_CODE && resultCode == RESULT_OK && data != null) {
			
			DistrictInfo province = (DistrictInfo) data.getSerializableExtra("SELECT_PROVINCE");
			DistrictInfo city = (DistrictInfo) data.getSerializableExtra("SELECT_CITY");
			DistrictInfo area =(DistrictInfo)data.getSerializableExtra("SELECT_COUNTY");
			// Names are cleared first so a level missing from the new selection does not keep its
			// previous name; codes are only overwritten for levels that came back.
			mAddressInfo.setProvinceName("");
			mAddressInfo.setCityName("");
			mAddressInfo.setCountyName("");
			if(province != null)
			{
				mAddressInfo.setProvinceCode(province.getId());
				mAddressInfo.setProvinceName(province.getName());
			}
			if(city != null)
			{
				mAddressInfo.setCityCode(city.getId());
				mAddressInfo.setCityName(city.getName());
			}
			if(area != null)
			{
				mAddressInfo.setCountyCode(area.getId());
				mAddressInfo.setCountyName(area.getName());
			}
			
			
			setAreaEditText(mAddressInfo.getProvinceName(), mAddressInfo.getCityName(), mAddressInfo.getCountyName());

			// Read after the names are set so the completeness check below uses this selection's
			// depth.
			mbOnlyTwoLevel = data.getBooleanExtra("IS_ONLY_TWO_LEVEL", false);
			
			// An incomplete pick only warns: the partial region stays in the form, and
			// checkAvailable blocks saving until it is completed.
			if(TextUtils.isEmpty(mAddressInfo.getProvinceName()) ||
					TextUtils.isEmpty(mAddressInfo.getCityName()) ||
					(!mbOnlyTwoLevel && TextUtils.isEmpty(mAddressInfo.getCountyName())))
			{
				ToastUtil.show(this.getString(R.string.store_address_select_error));
			}
		}
	}

	/**
	 * Entry point for callers, who get back in onActivityResult the mode and the saved address
	 * that successAndFinish puts in the result.
	 */
	public static void startForResult(Activity activity, int requestCode,
			int iEditAddressMode, ReceiptAddressInfo addressInfo) {
		Intent intent = new Intent(activity, DeliverAddressActivity.class);
		intent.putExtra("KEY_ADDRESS_INFO", addressInfo);
		intent.putExtra("KEY_EDIT_ADDRESS_MODE", iEditAddressMode);

		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_deliver_address_activity);
		// Views come first because iniData writes into the EditTexts that iniView looks up.
		iniView();
		iniData();
	}

	/**
	 * Hands back the mode so the caller can tell an added address from a modified one, along with
	 * the address the server returned.
	 */
	private void successAndFinish(ReceiptAddressInfo e) {
		Intent intent = new Intent();
		intent.putExtra("KEY_EDIT_ADDRESS_MODE", miEditAddressMode);
		intent.putExtra("KEY_ADDRESS_INFO", e);
		setResult(RESULT_OK, intent);
		finish();
	}
	
    private void updateFinishButton() {
		if (!checkAvailable()) {
			mFinishMenuItem.setEnabled(false);
		}
		else
		{
			mFinishMenuItem.setEnabled(true);
		}
    }

	@Override
	protected void onDestroy() {
		// Drops the address reference; the request callbacks check isFinishing before they touch
		// the form.
		mAddressInfo = null;
		super.onDestroy();
	}
}
