/*
 * Base for grid item views that each show one FileTransferTask. The constructor inflates the
 * subclass layout and then calls initViews, which sizes the item. bind stores the task and, unless
 * isSameItem reports it is already shown, runs checkDownloading and setupActions, which subclasses
 * extend. A download goes through a MessageContentPresenter, whose callbacks showLoading,
 * onContentReceived, onLoadSuccess and onLoadError drive a progress pie that is inflated on first
 * use. A delete tap is passed to the Listener2 given to bind.
 */
package com.nd.im.module_tm.ui.view.widget.msgFile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.sdp.dm.state.State;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.im.module_tm.R;
import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.model.ProgressedMessage;
import com.nd.im.module_tm.ui.presenter.MessageContentPresenter;
import com.nd.im.module_tm.ui.presenter.impl.MessageContentPresenterImpl;
import com.nd.im.module_tm.ui.util.ChatMediaUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.ProgressPieView;

public abstract class TmMessageFileBaseItemView extends RelativeLayout implements MessageContentPresenter.MessageContentView {

    protected Context context;
    protected MessageContentPresenter presenter;

    protected FileTransferTask message;
    protected Listener2 clickListener;

    protected ImageView deleteIcon;
    protected ViewStub deleteStub;

    protected View progressView;
    protected ViewStub downloadStub;
    protected ProgressPieView progressPie;

    public TmMessageFileBaseItemView(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated before initViews, so subclass overrides can find their child
        // views there; those overrides run before subclass field initializers.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initViews();
    }

    protected abstract int getLayoutId();

    /**
     * When isSameItem matches, only the task reference is swapped, and the listener and view state
     * from the earlier bind are kept. The base isSameItem always returns false, so here every bind
     * does the full setup. A null task returns before the listener is stored.
     */
    public void bind(FileTransferTask message, Listener2 listener) {
        if (isSameItem(message)) {
            this.message = message;
            return;
        }

        this.message = message;
        if (this.message == null) {
            return;
        }

        this.clickListener = listener;
        checkDownloading();
        setupActions();
    }

    protected boolean isSameItem(FileTransferTask message) {
        return false;
    }

    protected void initViews() {
        setBackgroundResource(R.color.tm_msg_file_item_bg);
        updateItemHeight();
    }

    /**
     * A task whose progress state is already DOWNLOADING triggers startDownload, so this view
     * shows progress for it.
     */
    protected void checkDownloading() {
        if (message.getProgress().getState() == State.DOWNLOADING) {
            startDownload();
        }
    }

    protected void setupActions() {
        initDeleteButton();
        bindDeleteClick();
    }

    /**
     * The delete icon is inflated from its stub only once. Any exception is printed and leaves
     * deleteIcon null, and bindDeleteClick then attaches nothing.
     */
    protected void initDeleteButton() {
        if (deleteIcon == null) {
            try {
                deleteStub = (ViewStub) findViewById(R.id.vs_delete_file);
                deleteIcon = (ImageView) deleteStub.inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void bindDeleteClick() {
        if (deleteIcon != null) {
            deleteIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClick();
                }
            });
        }
    }

    /**
     * The height is a third of the screen width minus the side padding: on a 1080 px screen with
     * 30 px padding it is 360 - 30 = 330 px. At construction no params exist yet, so new
     * AbsListView params with MATCH_PARENT width are made, as the item sits in an adapter view.
     */
    private void updateItemHeight() {
        int width = getResources().getDisplayMetrics().widthPixels / 3
                - getResources().getDimensionPixelSize(R.dimen.tm_windows_left_right_padding);
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width);
        } else {
            params.height = width;
        }
        setLayoutParams(params);
    }

    /**
     * The presenter is created on the first download and reused for later loads and retries.
     */
    private void startDownload() {
        if (presenter == null) {
            presenter = new MessageContentPresenterImpl(this);
        }
        presenter.loadContent(message);
    }

    protected void onDeleteClick() {
        if (clickListener != null) {
            clickListener.onItemClick(message);
        }
    }

    /**
     * The pie is inflated on the first showLoading. Its size is derived from the height set by
     * updateItemHeight, so the layout params must be AbsListView params. Any exception leaves
     * progressPie null, and setProgress then does nothing.
     */
    protected void initProgressView() {
        if (progressPie == null) {
            try {
                downloadStub = (ViewStub) findViewById(R.id.vs_download_progress);
                progressView = downloadStub.inflate();
                progressPie = (ProgressPieView) progressView.findViewById(R.id.ppv_download_progress);
                //获取根视图的高度
                int tmpSize = ((AbsListView.LayoutParams) getLayoutParams()).height + 200;
                progressPie.setViewSize(tmpSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void showProgressView() {
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
            //重置饼图
            progressPie.setProgress(0);
        }
    }

    protected void hideProgressView() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
    }

    /**
     * The checks run in order. With no network, a toast is shown. A task that is already
     * DOWNLOADING shows a different toast. Only otherwise does a new load start.
     */
    protected void retryDownload() {
        if (!ChatMediaUtils.isNetworkAvailable(getContext())) {
            ToastUtils.display(getContext(), R.string.tm_network_not_available);
        } else if (message.getProgress().getState() == State.DOWNLOADING) {
            ToastUtils.display(getContext(), R.string.tm_msg_file_downloading);
        } else {
            startDownload();
        }
    }

    /**
     * Releases the presenter and drops this view's context reference.
     */
    public void release() {
        if (presenter != null) {
            presenter.release();
        }
        context = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showLoading() {
        initProgressView();
        showProgressView();
    }

    @Override
    public void onContentReceived(ProgressedMessage msg) {
        setProgress(msg.getProgress());
    }

    @Override
    public void onLoadSuccess(FileTransferTask message) {
        // The task passed back by the presenter replaces the bound one, so later taps read its
        // fields.
        this.message = message;
        hideProgressView();
    }

    @Override
    public void onLoadError(FileTransferTask msg, Throwable e) {
        ToastUtils.display(getContext(), R.string.tm_msg_file_download_faild);
        hideProgressView();
    }

    /**
     * The overlay hides once percent reaches the pie's maximum, so it can hide before
     * onLoadSuccess arrives.
     */
    protected void setProgress(int percent) {
        if (progressPie != null) {
            progressPie.setProgress(percent);
            if (percent >= progressPie.getMax()) {
                hideProgressView();
            }
        }
    }

    /**
     * Receives the bound task when its delete icon is tapped.
     */
    public interface Listener2 {
        void onItemClick(FileTransferTask message);
    }
}
