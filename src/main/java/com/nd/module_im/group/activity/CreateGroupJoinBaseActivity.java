/*
 * Abstract base shared by both group-creation screens. It inflates the common layout, binds the
 * views, sets up the toolbar and the confirm menu, and checks the group name. onCreate runs
 * initView before initData, so subclasses can use the bound fields when they set up their
 * presenter and fragment. The confirm menu item calls the subclass's onCreateGroup.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public abstract class CreateGroupJoinBaseActivity extends BaseIMCompatActivity {

    /**
     * Intent extra key: start writes the member list under it, and onCreateGroup reads it back.
     */
    protected static final String PARAM_MEMBERS = "members";

    protected Toolbar mToolbar;
    /**
     * Assigned by the subclasses' showPending and dismissed in dismissPending.
     */
    protected MaterialDialog mProgressDialog;
    protected LinearLayout mLlLoading;
    protected EditText mEtGroupName;
    protected LinearLayout mLlSecretMode;
    protected ExtendSwitchCompat mEscSecretMode;
    protected ScrollView mScrollView;
    /**
     * Label above the policy area; each subclass sets its own text in initData.
     */
    protected TextView mTvVerificationMode;

    // Fragment管理
    protected FragmentManager mFragmentManager;

    public CreateGroupJoinBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_create_group_join);

        // initView must run first, because initData writes to mTvVerificationMode and reads other
        // bound views.
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Logged before leaving, so the toolbar home button, which is routed here, is counted as
        // well.
        EventAspect.triggerEvent("IM_group_start", "返回");
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_create_group, menu);
        // The confirm icon is taken from the current skin rather than used directly from the menu
        // resource.
        ThemeUtils.setMenuIconFromSkin(menu.findItem(R.id.chat_menu_create),
                R.drawable.general_top_icon_confirm);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        int id = item.getItemId();
        // Home goes through onBackPressed so the back event is logged, while onSupportNavigateUp
        // below finishes without logging.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.chat_menu_create) {
            // Each subclass decides what confirm does, so this base never builds a request itself.
            onCreateGroup();
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * 初始化方法
     *
     * @param savedInstanceState SavedInstanceState
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * create group callback
     */
    protected abstract void onCreateGroup();

    /**
     * 检查intput输入内容是否合法
     *
     * @return 内容是否合法
     */
    protected boolean checkInputValid() {
        // Trimming rejects whitespace-only names, but subclasses send the untrimmed text, so " a "
        // passes and is sent as " a ".
        if (TextUtils.isEmpty(mEtGroupName.getText().toString().trim())) {
            ToastUtils.display(this, R.string.im_chat_group_name_not_allow_be_empty);
            return false;
        }
        return true;
    }

    /**
     * 初始化View
     */
    private void initView() {
        mToolbar =(Toolbar) findViewById(R.id.toolbar);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_loading);
        mEtGroupName = (EditText) findViewById(R.id.et_group_name);
        mLlSecretMode = (LinearLayout) findViewById(R.id.ll_secret_mode);
        mEscSecretMode = (ExtendSwitchCompat) findViewById(R.id.esc_secret_mode);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mTvVerificationMode = (TextView) findViewById(R.id.tv_verification_mode);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Caps the group name at 64 characters as it is typed.
        mEtGroupName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        // The secret-mode row is shown only when burn groups are supported, and subclasses still
        // read the switch either way.
        if (IMComConfig.isSupportBurnMsgGroup()) {
            mLlSecretMode.setVisibility(View.VISIBLE);
        } else {
            mLlSecretMode.setVisibility(View.GONE);
        }
    }
}
