package com.nd.hy.android.enroll.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**Demo界面
 */
public class EnrollTestActivity extends FragmentActivity {
    private Button enrollEnroll;
    private Button enrollInfo;
    private Button enrollReAdd;
    private EditText enrollUnitid;
    private SwipeRefreshLayout enrollRefresh;
    private EditText enrollType;
    private FrameLayout enrollWhole;
    private FrameLayout enrollSimple;
    /**
     * Page names and query strings are appended to this base URI.
     */
    private String cmpUrl = "cmp://com.nd.sdp.component.elearn-enroll/";

    @Restore
    private String mUserId = "";

    protected void afterCreate(Bundle savedInstanceState) {
        enrollUnitid = (EditText) findViewById(R.id.e_enroll_unitid);
        enrollEnroll = (Button) findViewById(R.id.e_enroll_enroll);
        enrollInfo = (Button) findViewById(R.id.e_enroll_enroll_info);
        enrollRefresh = (SwipeRefreshLayout) findViewById(R.id.e_enroll_refresh);
        enrollType = (EditText) findViewById(R.id.e_enroll_type_info);
        enrollReAdd = (Button) findViewById(R.id.e_enroll_re_add);
        enrollSimple = (FrameLayout) findViewById(R.id.e_enroll_simple);
        enrollWhole = (FrameLayout) findViewById(R.id.e_enroll_whole);

        enrollEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer pageUri = new StringBuffer(cmpUrl);
                // With unit id 42 and type 3, this builds …elearn-enroll/enroll?unit_id=42&type=3.
                // A type of 0, which is also what empty or non-numeric input gives, leaves the
                // type parameter out.
                pageUri.append("enroll").append("?unit_id=" + getUnitid());
                int type = getType();
                if (type != 0) {
                    pageUri.append("&type=" + type);
                }
                AppFactory.instance().goPage(EnrollTestActivity.this, pageUri.toString());
            }
        });
        enrollInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer pageUri = new StringBuffer(cmpUrl);
                pageUri.append("enrollinfo").append("?unit_id=" + getUnitid());


                AppFactory.instance().goPage(EnrollTestActivity.this, pageUri.toString());
            }
        });
        enrollRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView();
                // The spinner is stopped as soon as the event has been triggered, without waiting
                // for any reply.
                enrollRefresh.setRefreshing(false);
            }
        });
        enrollReAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both containers are emptied before the add events fire again, so the new views
                // start from empty containers.
                enrollSimple.removeAllViews();
                enrollWhole.removeAllViews();
                addEnrollWhole();
                addEnrollSimple();
            }
        });
        addEnrollWhole();
        addEnrollSimple();
    }

    @ReceiveEvents(name = "EVENT_NAME_REFRESH_VIEW")
    public void eventRefreshView() {
        // The sticky copy of the event is cleared before refreshing.
        EventBus.clearStickyEvents("EVENT_NAME_REFRESH_VIEW");
        refreshView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_enroll_activity_test);
        afterCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }


    private void addEnrollWhole() {
        MapScriptable data = new MapScriptable();
        data.put("KEY_ELENROLL_UNIT_ID", getUnitid());
        // The payload carries the activity, its hash code and the target container id. refreshView
        // sends the same hash code but no container.
        data.put("KEY_ELENROLL_CONTAINER", this);
        data.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        data.put("KEY_ELENROLL_CONTAINER_ID", R.id.e_enroll_whole);
        data.put("type", getType());
        AppFactory.instance().triggerEvent(this, "ELENROLL_ADD_ENROLL_WHOLE", data);
    }

    private void addEnrollSimple() {
        MapScriptable data = new MapScriptable();
        data.put("KEY_ELENROLL_UNIT_ID", getUnitid());
        data.put("KEY_ELENROLL_CONTAINER", this);
        data.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        data.put("KEY_ELENROLL_CONTAINER_ID", R.id.e_enroll_simple);
        data.put("type", getType());
        AppFactory.instance().triggerEvent(this, "ELENROLL_ADD_ENROLL_SIMPLE", data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }


    private void refreshView() {
        MapScriptable data = new MapScriptable();
        data.put("KEY_ELENROLL_UNIT_ID", getUnitid());
        data.put("KEY_ELENROLL_TARGET_HASHCODE", this.hashCode());
        data.put("type", getType());
        AppFactory.instance().triggerEvent(this, "ELENROLL_ENROLL_REFRESH", data);
    }

    private String getUnitid() {
        return enrollUnitid.getText().toString();
    }

    /**
     * Returns 0 when the text is empty or not a number, because the NumberFormatException is
     * swallowed. For example, "abc" gives 0 and "5" gives 5.
     */
    private int getType() {
        int result = 0;
        try {
            result = Integer.valueOf(enrollType.getText().toString());
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String userId = UCManagerUtil.getUserId();
        // Refreshes only when the current user id differs from the last one seen, such as after
        // switching accounts, and records the new id.
        if (!userId.equals(mUserId)) {
            mUserId = userId;
            refreshView();
        }
    }
}
