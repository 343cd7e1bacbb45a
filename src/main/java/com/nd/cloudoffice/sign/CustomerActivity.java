/*
 * Lets the user pick a nearby customer or save a newly typed one, and returns it to the caller as
 * the "customer" result extra. onCreate reads the "signData" extra and submits the nearby-customer
 * query to NDApp.threadPool. That worker fills lst and then calls updateView, which binds the
 * adapter to lst on the UI thread. Tapping a row returns that customer unchanged, while Save sends
 * the typed name with the sign location to the server and returns the customer with the id the
 * server gave back. lst is shared by the worker, getView and onItemClick, and the adapter is built
 * only after lst has been filled.
 */
package com.nd.cloudoffice.sign;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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
import com.nd.cloudoffice.sign.domain.CustomerEx;
import com.nd.cloudoffice.sign.entity.Customer;
import com.nd.cloudoffice.sign.entity.ResponseEn;
import com.nd.cloudoffice.sign.entity.SignData;
import com.nd.erp.skin.activity.ErpSkinActivity;

import java.util.ArrayList;
import java.util.List;

/*  客户签到页面 */

public class CustomerActivity extends ErpSkinActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyAdapter.MyAdapterViewGetter<String> {
    private ListView mListView; // 客户列表
    private MyAdapter mAdapter;
    private TextView name; // 首层客户名称
    private TextView save; // 保存按钮
    private TextView cancel; // 取消按钮
    private long customerId;
    /**
     * Single Customer created in onCreate; onClick fills its name and location before the save
     * task reads it, and that task writes the server id back into it.
     */
    private Customer customer;
    /**
     * Sign record from the "signData" extra; it supplies the lat and lng for the nearby search and
     * the location copied onto a new customer.
     */
    private SignData signData;

    /**
     * Local customer store created in onCreate, used by getCustNames to read names and by
     * insertTable to add one.
     */
    private CustomerEx customerEx = null;
    /**
     * Backing list for the adapter, appended to on a worker thread before updateView builds the
     * adapter; positions in getView and onItemClick index into it.
     */
    private List<Customer> lst = new ArrayList<Customer>();
    /**
     * Raw server rows, each read as an id followed by a name.
     */
    private List<String[]> lststr = new ArrayList<String[]>();
    private boolean istrue = false;

    /**
     * Wraps insertTable so the local write can run off the UI thread.
     */
    Runnable savCustName = new Runnable() {

        @Override
        public void run() {
            insertTable();
        }
    };

    /**
     * Wraps getCustNames so the local query can run off the UI thread.
     */
    Runnable getCustName = new Runnable() {

        @Override
        public void run() {
            getCustNames();
        }
    };

    /**
     * Loads every stored id and SCustName from the local table into lst, then triggers the list
     * build; the finally block closes the connection even when the query throws, and a thrown
     * query skips updateView so the list is not bound.
     */
    void getCustNames() {
        try {
            Cursor cursor = customerEx.Query(new String[]{"id", "SCustName"}, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Customer customer = new Customer();
                    customer.setId(cursor.getString(cursor.getColumnIndex("id")));
                    customer.setSCustName(cursor.getString(cursor.getColumnIndex("SCustName")));
                    lst.add(customer);
                }
            }
            // Runs even when the cursor is empty, so the list is still bound with whatever lst
            // already holds.
            updateView();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            customerEx.closeDBConnect();
        }
    }

    /**
     * Builds each row from lst by position, inflating the item layout only when the list has no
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
     * Stores the current customer's name locally, then returns that customer to the caller as the
     * "customer" extra with RESULT_OK; if the insert throws, no result is set and the save-failed
     * toast is posted to the UI thread instead.
     */
    void insertTable() {
        try {
            ContentValues values = new ContentValues();
            values.put("SCustName", customer.getSCustName());
            customerEx.Add(values);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.displayToastShort(CustomerActivity.this, getString(R.string.Common_alert_savFail));
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for customers within SysContext.range of the sign location; code 1 means
     * success, and the data is parsed as a JSON array of string arrays.
     */
    Runnable mGetSimilarAdderss = new Runnable() {

        @Override
        public void run() {
            ResponseEn responseEn = null;
            try {
                // A thrown call leaves responseEn null, which falls through to the get-failed
                // toast below.
                responseEn = BzSign.MGetCustNearBy(signData.getLat(),signData.getLng(), SysContext.range);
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
                            // Each row must hold at least two entries, id then name; for example
                            // {"12","East Store"} gives id 12 and name East Store.
                            customer.setId(ss[0]);
                            customer.setSCustName(ss[1]);
                            lst.add(customer);
                        }
                        updateView();
                    }
                } else {
                    // Any code other than 1 shows the server's own error message, and the list
                    // stays unbound.
                    final String msg = responseEn.getErrorMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(CustomerActivity.this, msg);
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.displayToastShort(CustomerActivity.this, getString(R.string.Common_alert_getFail));
                    }
                });
            }

        }
    };

    //保存客户
    Runnable saveSaveCustomer = new Runnable() {

        // Sends the filled customer to the server. On code 1 the returned data becomes the
        // customer's id, and the customer goes back to the caller with RESULT_OK. Another code
        // closes the page and shows the server message, while a null response only shows a toast
        // and leaves the page open.
        @Override
        public void run() {

            if (customer != null) {
                ResponseEn responseEn = BzSign.MSaveCustomer(customer);
                if (responseEn != null) {
                    if (1 == responseEn.getCode()) {
                        // The id is taken from the string form of the response data, so that data
                        // must be the new customer id.
                        customer.setId(responseEn.getData().toString());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("customer", customer);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        final String finalMsg = responseEn.getErrorMessage();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                ToastHelper.displayToastShort(CustomerActivity.this, finalMsg);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.displayToastShort(CustomerActivity.this, getString(R.string.Common_alert_savFail));
                        }
                    });
                }
            }
        }
    };

    /**
     * Cancel closes without setting a result, so the caller gets RESULT_CANCELED, and Save with an
     * empty name does the same. Otherwise the typed name and the sign's lat, lng and address are
     * put onto customer before the save runs off the UI thread.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) { // 取消按钮
            finish();
        } else if (id == R.id.save) { // 保存按钮
            if (TextUtils.isEmpty(name.getText())) finish();
            else {
                customer.setSCustName(name.getText().toString());
                customer.setLat(signData.getLat());
                customer.setLng(signData.getLng());
                customer.setSAddress(signData.getSAddress());
                NDApp.threadPool.submit(saveSaveCustomer);
            }
        } else if (id == R.id.del) { // 上次签到删除事件
            // Sets istrue and asks the adapter to redraw its rows.
            istrue = true;
            mAdapter.notifyDataSetChanged();
        }
    }// end onClick()

    /**
     * The views and customer are set up before the nearby query is submitted, because that query's
     * worker ends in setup, which binds mListView; the "signData" extra must be present since the
     * query reads its lat and lng.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        customerEx = new CustomerEx(this);
        customer = new Customer();
        name = (TextView) findViewById(R.id.name);
        save = (TextView) findViewById(R.id.save);
        cancel = (TextView) findViewById(R.id.cancel);
        signData = (SignData) getIntent().getSerializableExtra("signData");
        mListView = (ListView) findViewById(R.id.listView);
        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        NDApp.threadPool.submit(mGetSimilarAdderss);
    }// end onCreate

    /**
     * Creates a fresh adapter over lst each time it runs and makes this activity both the row
     * builder and the item click handler; it touches views, so it must run on the UI thread.
     */
    void setup() {

        mAdapter = new MyAdapter<String>(lst, this);

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

    }// end setup

    /**
     * Returns the tapped customer from lst as the "customer" extra with RESULT_OK; nothing is
     * saved, so its id is whatever the server or local table supplied.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Customer customer = lst.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer", customer);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }// end onItemClick()

    //在UI线程中填充内容
    void updateView() { // 首层客户联想
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setup();
            }
        });
    }

    /**
     * Takes every touch on the view it is set on and stops the parent from intercepting, so a
     * scrolling parent does not steal the gesture; returning true marks the event as consumed.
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
