/*
 * Shows the user's receipt addresses in a list and lets them pick, delete, set as default, edit or
 * add one. The list is fetched on creation through postCommand: a CmdRequest runs the address
 * service call and a CmdCallback applies the result to mAddressAdapter. Delete and set-default
 * follow the same pattern, blocking the screen with a message until the callback unlocks it.
 * Picking an address hands it back to the caller with RESULT_OK and finishes. Editing and adding
 * open DeliverAddressActivity for a result, after which onActivityResult patches one row or
 * reloads the whole list.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.nd.android.store.R;
import com.nd.android.store.command.CmdCallback;
import com.nd.android.store.command.CmdRequest;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.util.ToastUtil;
import com.nd.android.store.view.adapter.AddressListAdapter;
import com.nd.android.store.view.userInterface.IOperateMallAddressCallBack;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfoList;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class AddressListActivity extends NewStoreBaseActivity {

    /**
     * Intent extra key under which the caller's currently chosen address ID travels from
     * startForResult to onCreate.
     */
    private static final String KEY_CUR_CHOOSE_ADDRESS_ID = "KEY_CUR_CHOOSE_ADDRESS_ID";

    private AddressListAdapter mAddressAdapter;
    private ListView mlvAddress;
    private Toolbar mToolbar;
    /**
     * ID handed in by the caller; after each successful load it is passed to the adapter so the
     * matching row shows as chosen.
     */
    private String mCurChosenAddressID;

    /**
     * Receives the row actions raised by AddressListAdapter; each handler logs, and all but
     * editAddress also send an analytics event before acting.
     */
    private IOperateMallAddressCallBack mAddressOperateCallBack = new IOperateMallAddressCallBack() {
        @Override
        public void chooseAddress(ReceiptAddressInfo addressInfo) {

            if (addressInfo != null) {
                EventManager.getInstance().sendCustomEvent(AddressListActivity.this, "social_shop_addressList_select");
                Logger.d("TAG_ADDRESS_LIST", "chooseAddress");
                // Marks the row before returning; the result intent carries the whole address
                // object under KEY_ADDRESS_INFO, and EDIT_ADDRESS_EMPTY is added only when the
                // adapter reports no items.
                mAddressAdapter.chooseAddress(addressInfo.getId());
                Intent intent = new Intent();
                intent.putExtra("KEY_ADDRESS_INFO", addressInfo);
                if (mAddressAdapter.getCount() == 0) {
                    intent.putExtra("EDIT_ADDRESS_EMPTY", true);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void deleteAddress(final String lDeliveryID) {
            EventManager.getInstance().sendCustomEvent(AddressListActivity.this, "social_shop_addressList_delete");
            Logger.d("TAG_ADDRESS_LIST", "deleteAddress");
            // The screen stays blocked until fail or success calls unLockLoadDataByBlock; both
            // skip the unlock when the activity is already finishing.
            lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
            postCommand(new CmdRequest<ReceiptAddressInfo>(AddressListActivity.this) {

                @Override
                public ReceiptAddressInfo executeRequest() throws Exception {
                    return ServiceFactory.INSTANCE.getAddressService().deleteAddress(lDeliveryID);
                }
            }, new CmdCallback<ReceiptAddressInfo>(AddressListActivity.this) {
                @Override
                public void fail(Exception ex) {

                    if (isFinishing()) {
                        return;
                    }
                    unLockLoadDataByBlock();
                    ToastUtil.show(ex, R.string.store_mall_get_delete_list_fail);
                }

                @Override
                public void success(ReceiptAddressInfo address) {

                    if (isFinishing()) {
                        return;
                    }
                    // A null result leaves the list untouched; otherwise the row is removed
                    // locally instead of reloading, and the list is hidden once the last address
                    // is gone, e.g. deleting the only entry drops the count to 0 and sets GONE.
                    if (address != null) {
                        mAddressAdapter.removeData(lDeliveryID);

                        if (mAddressAdapter.getAddressCount() == 0) {
                            mlvAddress.setVisibility(View.GONE);
                        } else {
                            mlvAddress.setVisibility(View.VISIBLE);
                        }
                    }

                    unLockLoadDataByBlock();
                }
            });

        }

        @Override
        public void editAddress(ReceiptAddressInfo addressInfo) {
            Logger.d("TAG_ADDRESS_LIST", "go to edit Address");
            // 2: edit an existing address
            gotoEditAddressActivity(2, addressInfo);
        }

        @Override
        public void setDefaultAddress(final String lDeliveryID) {
            EventManager.getInstance().sendCustomEvent(AddressListActivity.this, "social_shop_addressList_setDefault");
            Logger.d("TAG_ADDRESS_LIST", "setDefaultAddress");
            lockLoadDataByBlock(getString(R.string.store_mall_editing_address));
            postCommand(new CmdRequest<ReceiptAddressInfo>(AddressListActivity.this) {

                @Override
                public ReceiptAddressInfo executeRequest() throws Exception {
                    // Reads the row from the adapter and sets its default flag before sending the
                    // patch; if the ID is no longer in the adapter, null is returned and success
                    // shows the failure toast.
                    ReceiptAddressInfo addressInfo = mAddressAdapter.getItemById(lDeliveryID);
                    if (addressInfo == null) {
                        return null;
                    }
                    addressInfo.setIsDefault(DEFAUTL_ADDRESS);
                    return ServiceFactory.INSTANCE.getAddressService().modifyAddressByPatch(addressInfo);
                }
            }, new CmdCallback<ReceiptAddressInfo>(AddressListActivity.this) {
                @Override
                public void fail(Exception ex) {

                    if (isFinishing()) {
                        return;
                    }

                    unLockLoadDataByBlock();
                    ToastUtil.show(ex, R.string.store_mall_set_default_address_fail);
                }

                @Override
                public void success(ReceiptAddressInfo address) {

                    if (isFinishing()) {
                        return;
                    }

                    unLockLoadDataByBlock();
                    if (address == null) {
                        ToastUtil.show(R.string.store_mall_set_default_address_fail);
                        return;
                    }
                    // The adapter moves the default mark to this ID only after the server returns
                    // the patched address.
                    mAddressAdapter.setDefaultAddress(lDeliveryID);

                }
            });

        }

    };

    private void getAddressList() {
        Logger.d("TAG_ADDRESS_LIST", "begin to get address list");
        lockLoadData();
        postCommand(new CmdRequest<ReceiptAddressInfoList>(this) {

            @Override
            public ReceiptAddressInfoList executeRequest() throws Exception {
                // Every load calls the address service with arguments 0L and 100, and the result
                // replaces the adapter content as a whole.
                return ServiceFactory.INSTANCE.getAddressService().getAddressList(0L, 100);
            }
        }, new CmdCallback<ReceiptAddressInfoList>(this) {
            @Override
            public void fail(Exception ex) {

                if (isFinishing()) {
                    return;
                }
                unLockLoadData();
                ToastUtil.show(ex, R.string.store_mall_get_address_list_fail);
            }

            @Override
            public void success(ReceiptAddressInfoList addressList) {

                if (isFinishing()) {
                    return;
                }
                // A null response or an empty item list keeps the current rows, so a reload that
                // returns nothing does not clear the screen; the loading lock is released in every
                // case where the activity is not finishing.
                if (addressList != null) {
                    List<ReceiptAddressInfo> list = addressList.getItems();
                    if (list != null && list.size() > 0) {
                        refreshListViewAfterGetData(list);
                        mAddressAdapter.chooseAddress(mCurChosenAddressID);
                        mlvAddress.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                }
                unLockLoadData();
            }
        });
    }

    /**
     * mode is passed through to DeliverAddressActivity: 1 with a null address to create, 2 with
     * the row's address to edit.
     */
    private void gotoEditAddressActivity(int mode, ReceiptAddressInfo addressInfo) {
        DeliverAddressActivity.startForResult(this, CODE_FOR_RESULT_EDIT_ADDRESS, mode, addressInfo);
    }

    private void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.store_address_list_title);

        mlvAddress = (ListView) findViewById(R.id.lv_address);
        mAddressAdapter = new AddressListAdapter(this, mAddressOperateCallBack);
        mlvAddress.setAdapter(mAddressAdapter);

        findViewById(R.id.btn_add_new_address).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventManager.getInstance().sendCustomEvent(AddressListActivity.this, "social_shop_addressEdit_add");
                // 1: create a new address
                gotoEditAddressActivity(1, null);
            }
        });

        // Loading starts here, after the adapter exists, because the load callbacks write into
        // mAddressAdapter.
        getAddressList();
    }

    /**
     * Request code used when opening DeliverAddressActivity.
     */
    private static final int CODE_FOR_RESULT_EDIT_ADDRESS = 0x19;

    private void refreshListViewAfterGetData(List<ReceiptAddressInfo> arrayList) {
        // Clears and refills only for a non-empty list, and skips the refill when the activity is
        // finishing.
        if (!isFinishing() && arrayList != null && !arrayList.isEmpty()) {
            mAddressAdapter.clearData();
            mAddressAdapter.addData(arrayList);
        }
    }

    /**
     * Opens the list for a result; when the user picks a row, the chosen address comes back in the
     * result intent under KEY_ADDRESS_INFO.
     */
    public static void startForResult(Activity context, int requsetCode, String lChosenAddressID) {

        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra(KEY_CUR_CHOOSE_ADDRESS_ID, lChosenAddressID);
        context.startActivityForResult(intent, requsetCode);
    }

    /**
     * Value written into isDefault when an address is made the default.
     */
    private static final int DEFAUTL_ADDRESS = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any RESULT_OK return is handled here; a missing mode
        // extra counts as 1 and reloads the full list, while mode 2 swaps in the single edited
        // address.
        if (resultCode == Activity.RESULT_OK) {
            // mode 1 is a new address, mode 2 an edited one
            int mode = data.getIntExtra("KEY_EDIT_ADDRESS_MODE", 1);
            if (mode == 2) {
                ReceiptAddressInfo addressInfo = (ReceiptAddressInfo) data
                        .getSerializableExtra("KEY_ADDRESS_INFO");
                mAddressAdapter.updateData(addressInfo);
            } else {
                getAddressList();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_address_list_activity);
        EventManager.getInstance().sendCustomEvent(AddressListActivity.this, "social_shop_addressList_view");
        initView();
        mCurChosenAddressID = getIntent().getStringExtra(KEY_CUR_CHOOSE_ADDRESS_ID);
    }

    @Override
    protected void onDestroy() {
        // Lets the adapter release its own resources, then drops the reference before the base
        // class tears down.
        mAddressAdapter.onDestroy();
        mAddressAdapter = null;
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up navigation closes the screen without calling setResult, so the caller receives the
        // default canceled result.
        finish();
        return super.onSupportNavigateUp();
    }

}
