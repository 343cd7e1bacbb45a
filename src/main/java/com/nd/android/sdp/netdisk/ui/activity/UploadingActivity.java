/*
 * Shows the upload list and keeps it current while uploads run. When the reveal background
 * finishes, onStateChange starts the TransmitPresenter, which reports back through showProgress
 * and showDentries. showDentries registers this activity once as a listener on the transmit
 * manager. Progress and state events then update the matching row, found by local path, in the
 * adapter. The loading layout switches between loading, error, empty and loaded states, and in the
 * error state a tap on its text restarts the presenter.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.Transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.UploadingAdapter;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.dagger.UploadingActivityModule;
import com.nd.android.sdp.netdisk.ui.presenter.TransmitPresenter;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.RevealBackgroundView;
import com.nd.android.sdp.netdisk.ui.widget.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 上传列表
 */
public class UploadingActivity extends NetdiskBaseTranslucentActivity implements View.OnClickListener,
        TransmitListener, TransmitPresenter.TransmitView, RevealBackgroundView.OnStateChangeListener{
    /**
     * Supplies the transmit manager whose listener list this activity joins in showDentries and
     * leaves in onDestroy.
     */
    @Inject
    NetdiskSdk transmitManager;
    /**
     * Started after the reveal finishes and on retry, and stopped in onDestroy.
     */
    @Inject
    TransmitPresenter presenter;

    private RecyclerView contentList;

    private LinearLayout loadingInfoLayout;
    private ProgressBar loadingProgress;
    private TextView loadingInfoText;
    private SimpleDividerItemDecoration dividerDecoration;

    /**
     * Returns the position of the adapter entry whose local path equals the given entry's, or -1
     * when none matches or the given path is empty. A match needs only equal paths, not the same
     * object. For example, "/sdcard/a.png" against a list of [b.png, a.png] gives 1.
     */
    private int indexOfDentry(TransmitDentry dentry) {
        List<TransmitDentry> dentries = ((UploadingAdapter) contentList.getAdapter()).getDentries();
        for (int i = 0, size = dentries.size(); i < size; i++) {
            TransmitDentry child = dentries.get(i);
            if (!TextUtils.isEmpty(dentry.getLocalPath())
                    && !TextUtils.isEmpty(dentry.getLocalPath())
                    && dentry.getLocalPath().equals(child.getLocalPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Must stay equal to the extra name under which startWithReveal stores the start location.
     */
    @Override
    protected String getExtraKey() {
        return "reveal_start_location";
    }

    @Override
    public void showProgress(int loadState) {
        // Clearing the listener first leaves the text tappable only in state 2, which sets it
        // again. Any value outside 1 to 4 changes nothing else.
        loadingInfoText.setOnClickListener(null);
        switch (loadState) {
            case 1:
                //切换到加载状态，加载指示器可见，重试按钮不可见
                contentList.setVisibility(View.GONE);
                // States 1 to 3 all hide the list and show the info layout with its text; they
                // differ only in the spinner, the message and the retry tap.
                loadingInfoLayout.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.VISIBLE);
                loadingInfoText.setVisibility(View.VISIBLE);
                loadingInfoText.setText(R.string.netdisk_loading);
                break;
            case 2:
                //切换到错误状态，加载指示器不可见，重试按钮可见
                contentList.setVisibility(View.GONE);
                loadingInfoLayout.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                loadingInfoText.setVisibility(View.VISIBLE);
                loadingInfoText.setText(R.string.netdisk_loading_failed_click_to_retry);
                loadingInfoText.setOnClickListener(this);
                break;
            case 3:
                //切换到无数据状态，加载指示器和重试按钮都不可见
                contentList.setVisibility(View.GONE);
                loadingInfoLayout.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                loadingInfoText.setVisibility(View.VISIBLE);
                loadingInfoText.setText(R.string.netdisk_no_upload_data);
                break;
            case 4:
                //加载成功后列表可见，其它指示不可见
                contentList.setVisibility(View.VISIBLE);
                loadingInfoLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Errors only produce a toast; the loading state on screen is left as it was.
     */
    @Override
    public void showError(Throwable error) {
        ToastUtils.toastException(this, error);
    }

    @Override
    public void showDentries(List<TransmitDentry> transmitDentryList) {
        //添加上传监听
        if (!transmitManager.getTransmitManager().hasListener(this)) {
            // The hasListener check keeps the activity from registering twice if showDentries runs
            // again, so each transmit event arrives only once.
            transmitManager.getTransmitManager().addListener(this);
        }
        ((UploadingAdapter) contentList.getAdapter()).setDentries(transmitDentryList);
    }

    @Override
    protected void injectDependencies() {
        // Builds an uploading subcomponent around a module bound to this activity and fills
        // transmitManager and presenter.
        NetDiskComponentHolder.INSTANCE.getComponent().createUploadingSubcomponent(new UploadingActivityModule(this)).inject(this);
    }

    @Override
    public void onBackPressed() {
        // Asks for no transition animation on leaving, matching the zero transition that
        // startWithReveal uses when opening the screen.
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the loading text is registered with this listener, and only in the error state, so
        // this is the retry path.
        if (v.getId() == loadingInfoText.getId()) {
            presenter.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_uploading);
        setupToolbar();
        // Views are bound before the list setup and the reveal, because both of them and
        // onStateChange use contentList.
        bindViews();
        setupRecyclerView();
        initPlaceholder();
        setupReveal(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped after the base class's onDestroy and before the transmit
        // listener is removed below.
        presenter.stop();
        //解绑上传监听
        transmitManager.getTransmitManager().removeListener(this);
    }

    @Override
    public void onException(TransmitDentry dentry, Exception e) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu item reaches the superclass; home closes the
        // screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onStateChange(int state) {
        // Data is requested only once the reveal has finished, and the list stays invisible
        // before that.
        if (RevealBackgroundView.STATE_FINISHED == state) {
            contentList.setVisibility(View.VISIBLE);

            //开始请求数据
            presenter.start();
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the layout while the reveal
            // runs.
            contentList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onTransmitCompleted(TransmitDentry dentry, NetDiskDentry netDiskDentry) {

    }

    @Override
    public void onTransmitProgress(TransmitDentry dentry, long progress, long sum) {
        // Events for entries that are not in the current list are ignored.
        int index = indexOfDentry(dentry);
        if (index > -1) {
            List<TransmitDentry> dentries = ((UploadingAdapter) contentList.getAdapter()).getDentries();
            TransmitDentry curDentry = dentries.get(index);
            // The adapter's own entry takes the new transmitted size, rather than the event's
            // object, and only its row is redrawn.
            curDentry.setTransmitSize(progress);
            contentList.getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public void onTransmitStateChage(TransmitDentry dentry, int oldState, int newState) {
        int index = indexOfDentry(dentry);
        if (index > -1) {
            List<TransmitDentry> dentries = ((UploadingAdapter) contentList.getAdapter()).getDentries();
            TransmitDentry curDentry = dentries.get(index);
            // As with progress, the matching adapter entry takes newState, and only that row is
            // redrawn.
            curDentry.setState(newState);
            contentList.getAdapter().notifyItemChanged(index);
        }
    }

    private void bindViews() {
        contentList = (RecyclerView) findViewById(R.id.rv_content);

        loadingInfoLayout = (LinearLayout) findViewById(R.id.ll_loading_info);
        loadingProgress = (ProgressBar) findViewById(R.id.pb_loading);
        loadingInfoText = (TextView) findViewById(R.id.tv_loading_info);
    }

    private void initPlaceholder() {
    }

    private void setupRecyclerView() {
        // Starts as a vertical list over an empty adapter; showDentries later replaces its
        // entries.
        contentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contentList.setAdapter(new UploadingAdapter(new ArrayList<TransmitDentry>()));
        dividerDecoration = new SimpleDividerItemDecoration(this);
        contentList.addItemDecoration(dividerDecoration);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar becomes the action bar with an up arrow and no built-in title; the title is
        // set on the toolbar itself.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.netdisk_uploading_list);
    }

    public static void startWithReveal(View id, Activity activity) {
        // The start point is the view's horizontal center on its top edge, in screen coordinates.
        // For example, a view at (100, 400) with width 60 gives [130, 400].
        final int[] startingLocation = new int[2];
        id.getLocationOnScreen(startingLocation);
        startingLocation[0] += id.getWidth() / 2;

        Intent intent = new Intent(activity, UploadingActivity.class);
        intent.putExtra("reveal_start_location", startingLocation);
        activity.startActivity(intent);
        // Turns off the window transition, so the reveal drawn by the new activity is the only
        // animation.
        activity.overridePendingTransition(0, 0);
    }
}
