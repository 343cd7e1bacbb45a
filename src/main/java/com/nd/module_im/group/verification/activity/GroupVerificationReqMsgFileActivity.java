/*
 * A screen for writing a request to join a group, with a text message and up to three attached
 * pictures. start() puts the group ID and hint text into the Intent. onCreate reads them back, or
 * the group ID, hint and draft text from saved state, before handing over to the base class. The
 * grid platter holds one tile per picked picture plus an add tile. Tapping the add tile opens the
 * photo picker, and the picked photos come back through onActivityResult to the presenter. The
 * confirm menu item checks the network, the text and the attachments before calling
 * presenter.submit().
 */
package com.nd.module_im.group.verification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.contract.GroupVerificationContract;
import com.nd.module_im.group.verification.join.GroupVerificationPresenter;
import com.nd.module_im.group.verification.platter.VerificationImageTile;
import com.nd.module_im.group.verification.platter.VerificationViewFactory;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.grid.GridPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileAddListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 请求入群的验证消息(可附带图片).
 */
public class GroupVerificationReqMsgFileActivity extends GroupVerificationBaseActivity implements GroupVerificationContract
        .ContractView, ITileAddListener, ITileRemovedListener {
    private ScrollView scrollView = null;
    private GridPlatter platter = null;
    private BaseAddTile addTile = null;
    protected GroupVerificationContract presenter;

    public GroupVerificationReqMsgFileActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long groupId, String hintMessage) {
        Intent intent = new Intent(context, GroupVerificationReqMsgFileActivity.class);
        intent.putExtra("PARAM_GROUP_ID", groupId);
        intent.putExtra("PARAM_GROUP_HINT_MSG", hintMessage);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_chat_activity_group_verification_request_msg_file;
    }

    @Override
    protected int getTitleResId() {
        return R.string.im_chat_group_verification_title_msg;
    }

    @Override
    protected void initData() {
        super.initData();

        if (!TextUtils.isEmpty(draftMessage)){
            inputEdit.setText(draftMessage);
        }else {
            inputEdit.setHint(hintMessage);
        }

        // Passing this activity as the add listener routes taps on the add tile to onAddNewTile.
        // This needs platter to be set already, so initViews has to run before initData.
        addTile = new BaseAddTile(this, platter, this);
        platter.addTile(addTile);
    }

    @Override
    protected void initViews() {
        super.initViews();

        platter = (GridPlatter) findViewById(R.id.grid_platter);
        platter.init(new VerificationViewFactory());
        platter.setEditable(true);

        scrollView = (ScrollView) findViewById(R.id.sl_content);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        scrollView.setOnTouchListener(touchListener);
    }

    public boolean addLengthLimit() {

        // Only VerificationImageTile instances are counted, so the add tile never counts toward
        // the limit of three.
        List<BaseTile> currentTile = platter.getExistedTiles(VerificationImageTile.class);
        if (currentTile == null || currentTile.isEmpty()) {
            return true;
        }

        // For example, with three pictures attached, 3 >= 3 shows the limit toast and returns
        // false, so the picker does not open.
        if (currentTile.size() >= 3) {
            ToastUtils.display(this,
                    getString(R.string.im_max_select_conact_limit, 3));
            return false;
        } else {
            return true;
        }
    }

    public PickerConfig createPickerConfig() {
        // Three is the picker's selection cap, matching the limit in addLengthLimit. The presenter
        // is only created in onCreate, so this works only after onCreate.
        return presenter.createPickerConfig(3);
    }

    @Override
    public IPlatter getPlatter() {
        return platter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 4097 is the request code used in onAddNewTile, so only photo picker results reach
            // the presenter. Canceled results and results with no data are ignored.
            if (requestCode == 4097) {
                PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                // The add tile and this activity are handed over so the presenter can place the
                // new picture tiles beside the add tile and report their removal back here.
                this.presenter.onPhotosPicked(result, addTile, this, this);
            }
        }
    }

    // 点击添加图片
    @Override
    public void onAddNewTile(View view) {
        if (addLengthLimit()) {
            hideKeyboard();
            PhotoPickerActivity.startWithConfig(this, 4097, createPickerConfig());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // 首次进入页面
            Intent intent = getIntent();
            // If the extra is missing, the group ID falls back to 0.
            this.groupId = intent.getLongExtra("PARAM_GROUP_ID", 0L);
            this.hintMessage = intent.getStringExtra("PARAM_GROUP_HINT_MSG");
        } else {
            // 从保存的状态恢复
            this.groupId = savedInstanceState.getLong("PARAM_GROUP_ID", 0L);
            this.hintMessage = savedInstanceState.getString("PARAM_GROUP_HINT_MSG");
            // The draft text comes only from saved state. On a first launch it stays unset, so
            // initData shows the hint instead.
            this.draftMessage = savedInstanceState.getString("PARAM_GROUP_INPUT_MESSAGE");
        }

        super.onCreate(savedInstanceState);
        // The presenter is built after super.onCreate, so it must not be needed during the base
        // class setup.
        this.presenter = new GroupVerificationPresenter(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.im_chat_group_verify_req_msg, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.chat_menu_confirm) {
            if (!NetWorkUtils.isNetworkAvaiable(this)) {// 无可用网络
                ToastUtils.display(this, R.string.im_chat_network_invalid);
            } else if (TextUtils.isEmpty(getInputText())) {
                ToastUtils.display(this, R.string.im_chat_group_verification_need_message);
            } else if (getPlatter().getAllTiles() == null || getPlatter().getAllTiles().size() <= 1) {
                ToastUtils.display(this, R.string.im_chat_group_verification_need_attachment);
            } else {
                this.presenter.submit();
            }
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    /**
     * Touching the scroll area hides the keyboard. Returning false leaves the event unconsumed, so
     * scrolling still works.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            return false;
        }
    };

    @Override
    public void onTileRemoved(BaseTile tile) {
        // After any removal the add tile is put back if it is absent, so the user can pick again.
        // The contains check keeps a second add tile from being added.
        if (!getPlatter().contains(addTile)) {
            getPlatter().addTile(addTile);
        }
    }


    final void showKeyboardDelayed() {
        // The timer waits 100 ms and is bound to the activity lifecycle, so it does not fire once
        // that lifecycle ends. observeOn moves the callback to the main thread, because the input
        // method must be driven from the UI thread.
        Observable.timer(100, TimeUnit.MILLISECONDS).compose(getActivityLifecycleProvider().<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ShowKeyboardAction(this));
    }

    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the input field picks the window whose soft keyboard is dismissed.
        imm.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
    }
}
