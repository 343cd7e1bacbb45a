/*
 * Reassigns the customer on an existing sign record. The caller passes a GetSign as "getSign" and
 * its list index as "position", and the page offers nearby customers or a newly typed one. Picking
 * a row, or first saving a typed name to the server, writes the chosen name and id into getSign.
 * saveSign then re-sends the whole record when getSign.isUpload() is true, and saveSignLoacl
 * updates the local row otherwise. On success both paths return getSign and the same position with
 * RESULT_OK, so the caller can replace that entry. mData starts as the location for the search and
 * the new customer, and saveSign replaces it with a full copy of the record.
 */
package com.nd.cloudoffice.sign;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.common.app.NDApp;
import com.erp.common.util.ToastHelper;
import com.nd.cloudoffice.sign.adapter.MyAdapter;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.cloudoffice.sign.common.JSONHelper;
import com.nd.cloudoffice.sign.common.SysContext;
import com.nd.cloudoffice.sign.domain.SignDataEx;
import com.nd.cloudoffice.sign.entity.Customer;
import com.nd.cloudoffice.sign.entity.GetSign;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

/*  客户签到页面 */

public class CustomerEditActivity extends ErpSkinActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<String> {
    private ListView mListView; // 客户列表
    private MyAdapter mAdapter;
    private TextView name; // 首层客户名称
    private TextView save; // 保存按钮
    private TextView cancel; // 取消按钮
    private long customerId;
    /**
     * Holds the typed new customer; onClick fills it, and saveSaveCustomer sends it and stores the
     * returned id in it.
     */
    private Customer customer;
    /**
     * Built in onCreate from getSign's lat, lng and address for the nearby search and the new
     * customer; saveSign replaces it with the full record copy before uploading.
     */
    private SignData mData;
    /**
     * Sign record being edited, read from the "getSign" extra; every save path writes the chosen
     * customer into it and returns it to the caller.
     */
    private GetSign getSign;
    /**
     * Index of the record in the caller's list, from the "position" extra or -1 when absent, sent
     * back unchanged with the result.
     */
    private int position;

    /**
     * Local sign table, used by updataTable when the record is not marked as uploaded.
     */
    private SignDataEx signDataEx = null;
    /**
     * Backing list for the adapter, filled on a worker thread before updateView builds the
     * adapter; getView and onItemClick index into it by position.
     */
    private List<Customer> lst = new ArrayList<Customer>();
    private List<String[]> lststr = new ArrayList<String[]>();
    private boolean istrue = false;



    /**
     * Builds each row from lst by position, inflating the item layout only when there is no
     * recycled view to reuse; only the customer name is shown.
     */
    @Override
    public View getView(MyAdapter<String> adapter, int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            convertView = layoutInflater.inflate(R.layout.item_sign_customer, null);
        }
        Customer customer = lst.get(position);

        TextView name = (TextView) convertView.findViewById(R.id.name);

        name.setText(customer.getSCustName());

        return convertView;
    }



    /**
     * Same nearby lookup as on the pick page: code 1 parses the data into lst and binds the list.
     * A null response, including one left by a thrown call, shows the Common_alert_savFail text.
     */
    Runnable mGetSimilarAdderss = new Runnable() {

        @Override
        public void run() {
            ResponseEn responseEn = null;
            try {
                responseEn = BzSign.MGetCustNearBy(mData.getLat(),mData.getLng(), SysContext.range);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (responseEn != null) {
                if (responseEn.getCode() == 1) {
                    lststr = JSONHelper.getEns(responseEn.getData().toString(), String[].class);
                    if (lststr != null) {
                        Customer customer = null;
                        for (String[] ss : lststr) {
                            customer = new Customer();
                            // Rows need an id then a name, and the id must be numeric, since
                            // onItemClick parses it with Long.parseLong.
                            customer.setId(ss[0]);
                            customer.setSCustName(ss[1]);
                            lst.add(customer);
                        }
                        updateView();
                    }
                } else {
                    // Any code other than 1 shows the server message, and the list stays unbound.
                    final String msg = responseEn.getErrorMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(CustomerEditActivity.this, msg);
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.displayToastShort(CustomerEditActivity.this, getString(R.string.Common_alert_savFail));
                    }
                });
            }

        }
    };

    //保存客户
    Runnable saveSaveCustomer = new Runnable() {

        // Saves the typed customer to the server, then reuses the returned id for the sign record.
        // On code 1 it copies the name and the id into getSign and hands over to saveSign or
        // saveSignLoacl based on getSign.isUpload(). The same data value is parsed as a long, so
        // it must be numeric; for example "305" gives customerId 305.
        @Override
        public void run() {

            if (customer != null) {
                ResponseEn responseEn = BzSign.MSaveCustomer(customer);
                if (responseEn != null) {
                    if (1 == responseEn.getCode()) {
                        customer.setId(responseEn.getData().toString());
                        getSign.setSCustName(customer.getSCustName());
                        getSign.setCustomerId(Long.parseLong(responseEn.getData().toString()));
                        if(getSign.isUpload()){
                            NDApp.threadPool.submit(saveSign);
                        }else{
                            NDApp.threadPool.submit(saveSignLoacl);
                        }
                    } else {
                        // Any code other than 1 closes the page and shows the server's message,
                        // and the sign record is left untouched.
                        final String finalMsg = responseEn.getErrorMessage();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                ToastHelper.displayToastShort(CustomerEditActivity.this, finalMsg);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(CustomerEditActivity.this, getString(R.string.Common_alert_savFail));
                        }
                    });
                }
            }
        }
    };

    /**
     * Copies getSign into a fresh SignData and sends it to the server. On code 1 it sets RESULT_OK
     * with getSign and position, and the posted block below shows the success text. Any other code
     * shows the server's message instead.
     */
    Runnable saveSign = new Runnable() {

        @Override
        public void run() {
            if (getSign != null) {

                // Overwrites mData, so the location set up in onCreate is replaced by the full
                // copy of getSign.
                mData = copyToSign();
                ResponseEn responseEn = BzSign.mAddRecoeds(mData);
                if (responseEn != null) {
                    String message = getString(R.string.Common_alert_savSucc);
                    if (1 == responseEn.getCode()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("signData", getSign);
                        intent.putExtra("position",position);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        message = responseEn.getMessage();
                    }
                    final String finalMsg = message;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_CANCELED, intent);
                            finish();
                            ToastHelper.displayToastShort(CustomerEditActivity.this, finalMsg);
                        }
                    });
                } else {
                    // A null response sets RESULT_CANCELED, closes the page and shows the
                    // edit-failed text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_CANCELED, intent);
                            finish();
                            ToastHelper.displayToastShort(CustomerEditActivity.this, getString(R.string.Common_alert_editFail));
                        }
                    });
                }
            }
        }// end run()
    };

    /**
     * Wraps updataTable so the local update runs off the UI thread.
     */
    Runnable saveSignLoacl = new Runnable() {

        @Override
        public void run() {
            updataTable();
        }
    };

    /**
     * Writes the chosen customer and the memo back to the local row whose id equals getSign's
     * record id, then returns getSign and position with RESULT_OK on the UI thread. CustomerId is
     * written only when nonzero and SCustName only when non-empty, so a zero id or blank name
     * keeps the stored value; SMemo is always written. A thrown update shows the save-failed toast
     * and leaves the page open.
     */
    void updataTable(){
        try {
            ContentValues values = new ContentValues();
            if(getSign.getCustomerId()!=0){
                values.put("CustomerId", getSign.getCustomerId());
            }
            if(getSign.getSCustName()!=null && !"".equals(getSign.getSCustName()))
                values.put("SCustName", getSign.getSCustName());
            values.put("SMemo", getSign.getSMemo());
            signDataEx.Update(values, "id=? ",  new String[]{getSign.getRecordId()});
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("signData", getSign);
                    intent.putExtra("position",position);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    ToastHelper.displayToastShort(CustomerEditActivity.this, getString(R.string.Common_alert_savSucc));
                }
            });
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        ToastHelper.displayToastShort(CustomerEditActivity.this, getString(R.string.Common_alert_savFail));
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Builds the upload SignData from getSign field by field, skipping null values, zero ids and
     * an empty record id, so those stay at SignData's defaults. The value getters feed DSign and
     * STime, and the customer id becomes a string; for example 305 becomes "305".
     */
    SignData copyToSign(){
        SignData mData = new SignData();
        if(getSign.getLat()!=null)
            mData.setLat(getSign.getLat());
        if(getSign.getLng()!=null)
            mData.setLng(getSign.getLng());
        if(getSign.getSFilePaths()!=null)
            mData.setSFilePaths(getSign.getSFilePaths());
        if(getSign.getSCustName()!=null)
            mData.setSCustName(getSign.getSCustName());
        if(getSign.getPersonId()!=0)
            mData.setPersonId(getSign.getPersonId());
        if(getSign.getAddressId()!=0)
            mData.setAddressId(getSign.getAddressId());
        if(getSign.getDSignValue()!=null)
            mData.setDSign(getSign.getDSignValue());
        if(getSign.getSTimeValue()!=null)
            mData.setSTime(getSign.getSTimeValue());
        if(getSign.getSAddress()!=null)
            mData.setSAddress(getSign.getSAddress());
        if(getSign.getSMemo()!=null)
            mData.setSMemo(getSign.getSMemo());
        if(getSign.getSMid()!=null)
            mData.setSMid(getSign.getSMid());
        if(getSign.getSCustName()!=null)
            mData.setSCustName(getSign.getSCustName());
        if(getSign.getCustomerId()!=0)
            mData.setCustomerId(""+getSign.getCustomerId());
        if(getSign.getRecordId()!=null&& !"".equals(getSign.getRecordId()))
            mData.setRecordId(getSign.getRecordId());
        return  mData;
    }

    /**
     * Save always goes ahead here, unlike on the pick page: an empty field saves a customer named
     * "", and the lat, lng and address come from mData.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) { // 取消按钮
            finish();
        } else if (id == R.id.save) { // 保存按钮

            if (TextUtils.isEmpty(name.getText())){
                customer.setSCustName("");
            }
            else {
                customer.setSCustName(name.getText().toString());
            }
            customer.setLat(mData.getLat());
            customer.setLng(mData.getLng());
            customer.setSAddress(mData.getSAddress());
            NDApp.threadPool.submit(saveSaveCustomer);

        } else if (id == R.id.del) { // 上次签到删除事件
            istrue = true;
            mAdapter.notifyDataSetChanged();
        }
    }// end onClick()

    /**
     * The "getSign" extra must be present, because its lat, lng and address are read at once to
     * seed mData before the nearby query is submitted; the views are looked up first since that
     * query ends by binding mListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        signDataEx = new SignDataEx(this);
        customer = new Customer();
        name = (TextView) findViewById(R.id.name);
        save = (TextView) findViewById(R.id.save);
        cancel = (TextView) findViewById(R.id.cancel);
        mData = new SignData();
        Intent intent = getIntent();
        getSign = (GetSign) intent.getSerializableExtra("getSign");
        position = intent.getIntExtra("position",-1);
        mData.setLat(getSign.getLat());
        mData.setLng(getSign.getLng());
        mData.setSAddress(getSign.getSAddress());

        mListView = (ListView) findViewById(R.id.listView);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        NDApp.threadPool.submit(mGetSimilarAdderss);
    }// end onCreate

    /**
     * Creates a fresh adapter over lst each time it runs and makes this activity both the row
     * builder and the click handler; it must run on the UI thread.
     */
    void setup() {

        mAdapter = new MyAdapter<String>(lst, this);

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

    }// end setup

    /**
     * Copies the tapped customer's name and id straight into getSign with no customer save, then
     * runs the same upload-or-local step as saveSaveCustomer; the row id must parse as a long, for
     * example "12" gives 12.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Customer customer = lst.get(position);

        getSign.setSCustName(customer.getSCustName());

        getSign.setCustomerId(Long.parseLong(customer.getId()));
        if(getSign.isUpload()){
            NDApp.threadPool.submit(saveSign);
        }else{
            NDApp.threadPool.submit(saveSignLoacl);
        }
    }// end onItemClick()

    //在UI线程中填充内容
    void updateView() { // 首层客户联想
        // Posts setup to the UI thread, so the worker filling lst never touches the ListView
        // itself.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setup();
            }
        });
    }

    /**
     * Takes every touch on the view it is set on and stops the parent from intercepting, so a
     * scrolling parent does not steal the gesture; returning true consumes the event.
     */
    private android.view.View.OnTouchListener mOnTouchListener = new android.view.View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //将该ListView的父View的不截断
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }// end onTouch()

    };// union interface

}// union class
