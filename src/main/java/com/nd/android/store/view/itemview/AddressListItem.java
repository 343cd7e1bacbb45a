/*
 * Renders one receipt address as a row and turns taps on its parts into calls on the
 * IOperateMallAddressCallBack given to the constructor. setData stores the address and fills in
 * the name, the mobile number, the full address text and the default toggle. onClick then routes
 * the row, toggle, edit and delete areas to the choose, set-default, edit and delete callbacks.
 * Deletion first asks for confirmation in a dialog that is built once and then reused.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.store.R;
import com.nd.android.store.util.AppUtils;
import com.nd.android.store.util.EventManager;
import com.nd.android.store.view.userInterface.IOperateMallAddressCallBack;
import com.nd.android.storesdk.bean.address.ReceiptAddressInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 地址列表项
 */

public class AddressListItem extends LinearLayout implements View.OnClickListener {

    private RelativeLayout mRlAddressInfo;
    private TextView mTvUserName;
    private TextView mTvMobile;
    private TextView mTvAddressDetail;
    private ToggleButton mTbDefault;
    private View mLlEdit, mLlDelete;

    private Context mContext;
    private IOperateMallAddressCallBack mCallBack;
    /**
     * Set by setData. The set-default and delete paths call getId() on it, so setData must run
     * before those taps are handled.
     */
    private ReceiptAddressInfo mAddress;
    private MaterialDialog mDeleteDlg;

    public AddressListItem(Context context, IOperateMallAddressCallBack callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;

        // Inflated with this view as parent and attached to it, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.store_address_list_item, this, true);
        mRlAddressInfo = (RelativeLayout) findViewById(R.id.rl_address_info);
        mTvUserName = (TextView) findViewById(R.id.tv_address_user_name);
        mTvMobile = (TextView) findViewById(R.id.tv_address_mobile);
        mTvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        mTbDefault = (ToggleButton) findViewById(R.id.tb_address_default_setting);
        mLlEdit = findViewById(R.id.ll_address_edit);
        mLlDelete = findViewById(R.id.ll_address_delete);

        initEvent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void chooseAddress() {
        // With a null callback, every tap does nothing.
        if (mCallBack != null){
            mCallBack.chooseAddress(mAddress);
        }
    }

    private void gotoEditAddressActivity() {
        if (mCallBack != null){
            mCallBack.editAddress(mAddress);
        }
    }

    private void initEvent() {
        mRlAddressInfo.setOnClickListener(this);
        mTbDefault.setOnClickListener(this);
        mLlEdit.setOnClickListener(this);
        mLlDelete.setOnClickListener(this);
    }

    private void setAsDefaultAddress() {
        if (mCallBack != null){
            mCallBack.setDefaultAddress(mAddress.getId());
        }
    }

    private void sureToDelete() {
        // The dialog is created on the first delete tap and kept, so later taps show the same
        // instance again. Its button callbacks read mAddress when pressed, so they act on the most
        // recently bound address.
        if (mDeleteDlg == null){
            mDeleteDlg = AppUtils.createDialog(mContext, getContext().getString(R.string.store_mall_sure_to_del_address), new MaterialDialog.ButtonCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    mDeleteDlg.dismiss();
                }

                @Override
                public void onPositive(MaterialDialog dialog) {
                    if (mCallBack != null){
                        mCallBack.deleteAddress(mAddress.getId());
                    }
                }
            });
        }
        mDeleteDlg.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_address_info) {
            chooseAddress();

        } else if (id == R.id.tb_address_default_setting) {
            setAsDefaultAddress();

        } else if (id == R.id.ll_address_edit) {
            // The analytics event is sent before the edit callback, whether or not a callback is
            // set.
            EventManager.getInstance().sendCustomEvent(mContext, "social_shop_addressEdit_modify");
            gotoEditAddressActivity();

        } else if (id == R.id.ll_address_delete) {
            sureToDelete();

        }
    }

    public void setData(ReceiptAddressInfo fleece) {
        // A null argument is replaced by an empty ReceiptAddressInfo, so later taps never see a
        // null address.
        mAddress = fleece == null ? new ReceiptAddressInfo() : fleece;

        mTvUserName.setText(mAddress.getConsignee());
        mTvMobile.setText(mAddress.getMobile());
        // Province, city, county and street are joined with no separator between them.
        mTvAddressDetail.setText(mAddress.getProvinceName() + mAddress.getCityName() + mAddress.getCountyName() + mAddress.getAddress());

        // Only the value 1 checks the toggle; any other value clears it.
        if (mAddress.getIsDefault() == 1){
            mTbDefault.setChecked(true);
        } else {
            mTbDefault.setChecked(false);
        }
    }
}
