/*
 * Shows the contents of one cloud-disk folder in a pull-to-refresh RecyclerView and tracks
 * navigation with a stack of folder entries whose top is the folder on screen. The presenter
 * drives the view through pushToStack, setNetDiskDentries, setLoadingStatus and setTitle, and user
 * actions (pull, retry tap, back, entering a folder) go back to the presenter's openDentry.
 * Transfer callbacks update rows: progress events are batched each second and bound to visible
 * rows, state changes are bound at once, and finished uploads are added when they belong to the
 * current folder. The host must call setAdapter, and normally setCallBack, before the view is
 * attached, and may call restoreState before attach to resume at a saved folder.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.Transmit.TransmitListener;
import com.nd.android.sdp.netdisk.sdk.Transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.NetdiskSdk;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.adapter.FileListAdapter;
import com.nd.android.sdp.netdisk.ui.adapter.IFileAdapter;
import com.nd.android.sdp.netdisk.ui.operator.DentryNameSyncOperator;
import com.nd.android.sdp.netdisk.ui.dagger.FileListContentModule;
import com.nd.android.sdp.netdisk.ui.dagger.NetDiskComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.SortOrder;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.android.sdp.netdisk.ui.presenter.FileListViewPresenter;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.SimpleDividerItemDecoration;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class FileListContent extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TransmitListener, FileListViewPresenter.View2 {

    /**
     * Starting value of mCheckedPosition, meaning no row is checked.
     */
    public static final int INITIAL_VALUE = -1;
    public static final String KEY_ROOT_DENTRY = "key_root_dentry";
    public static final String KEY_DENTRY_STACK = "key_dentry_stack";

    FileListAdapter mAdapter;

    private static final int COLUMN_COUNT = 4;
    private static final String TAG = FileListContent.class.getSimpleName();

    private SwipeRefreshLayout mSrContent;
    RecyclerView mRvContent;
    private TextView mTvLoadingInfo;
    private LinearLayout mLlCollections;

    private CallBack mCallBack;
    private NetDiskDentry mRootDentry;
    /**
     * Navigation path. The bottom entry is the first folder pushed and the top is the folder being
     * shown; every peek() below reads the current folder, and peek() throws EmptyStackException
     * while the stack is empty.
     */
    private Stack<NetDiskDentry> mDentryStack;

    @Inject
    NetdiskSdk mNetDiskSdk;

    @Inject
    FileListViewPresenter mPresenter;

    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    private SimpleDividerItemDecoration mSimpleDividerItemDecoration;
    /**
     * Created once per view instance, so it outlives detach and attach cycles; each attach makes a
     * new subscription to it in subscribeDownloadProgress.
     */
    private PublishSubject<TransmitDentry> mTransmitDentryPublishSubject = PublishSubject.create();

    private Subscription mDownloadProgressSubscription;

    private int mCheckedPosition = INITIAL_VALUE;//初始不选中

    public FileListContent(Context context) {
        this(context, null);
    }

    public FileListContent(Context context, AttributeSet attrs) {
        // Views are inflated before injection, so the presenter built by
        // FileListContentModule(this) gets a view whose child views already exist.
        super(context, attrs);
        inflate(context);
        NetDiskComponentHolder
                .INSTANCE
                .getComponent()
                .createFileListContentSubcomponent(new FileListContentModule(this))
                .inject(this);
    }

    /**
     * Runs DentryNameSyncOperator on an io thread and then refreshes the whole adapter on the main
     * thread. addNetDiskDentry adds the entry before this finishes, so a synced name shows up on
     * the later refresh. Errors are only printed.
     */
    private void autoRename(NetDiskDentry netDiskDentry) {
        Observable
                .just(netDiskDentry)
                .lift(new DentryNameSyncOperator())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<NetDiskDentry>() {
                    @Override
                    public void call(NetDiskDentry netDiskDentry) {
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Matches by dentry id, not by object identity, over a copy of the stack. A null argument
     * returns false.
     */
    private boolean exitsInStack(NetDiskDentry netDiskDentry) {
        boolean isExists = false;
        if (netDiskDentry != null) {
            ArrayList<NetDiskDentry> arrayList = new ArrayList<>(mDentryStack);
            for (int i = 0; i < arrayList.size(); i++) {
                if (netDiskDentry.getDentryId().equals(arrayList.get(i).getDentryId())) {
                    isExists = true;
                    return isExists;
                }
            }
        }
        return isExists;
    }

    /**
     * Any existing layout params are set to match_parent in both directions, then the content
     * layout is inflated into this view and its four child views are looked up.
     */
    private void inflate(Context context) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        }
        LayoutInflater.from(context).inflate(R.layout.netdisk_file_list_content, this, true);
        mSrContent = (SwipeRefreshLayout) findViewById(R.id.sr_content);
        mRvContent = (RecyclerView) findViewById(R.id.rv_content);
        mTvLoadingInfo = (TextView) findViewById(R.id.tv_loading_info);
        mLlCollections = (LinearLayout) findViewById(R.id.ll_collecitons);
    }

    /**
     * 订阅下载进度
     */
    private void subscribeDownloadProgress() {
        // Progress events can arrive very often. buffer() gathers them in one-second windows on an
        // io thread and flatMapIterable emits them one by one again, so rows are redrawn at most
        // in batches per second rather than per callback.
        mDownloadProgressSubscription = mTransmitDentryPublishSubject
                .buffer(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMapIterable(new Func1<List<TransmitDentry>, Iterable<TransmitDentry>>() {
                    @Override
                    public Iterable<TransmitDentry> call(List<TransmitDentry> transmitDentries) {
                        return transmitDentries;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<TransmitDentry, Pair<Integer, TransmitDentry>>() {
                    @Override
                    public Pair<Integer, TransmitDentry> call(TransmitDentry transmitDentry) {
                        // A position of -1 means the adapter does not hold this dentry. The next
                        // filter drops those events.
                        int position = mAdapter.indexOfDentry(transmitDentry);
                        return new Pair<>(position, transmitDentry);
                    }
                })
                .filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, TransmitDentry> newPair) {
                        return newPair.first >= 0;
                    }
                })
                .filter(new Func1<Pair<Integer, TransmitDentry>, Boolean>() {
                    @Override
                    public Boolean call(Pair<Integer, TransmitDentry> integerTransmitDentryPair) {
                        // A row that is scrolled off screen has no holder, and a recycled holder
                        // may show another dentry, so the event is kept only when the visible
                        // holder is bound to the same dentry id.
                        IFileAdapter.DentryViewHolder holder = (IFileAdapter.DentryViewHolder) mRvContent.findViewHolderForAdapterPosition(integerTransmitDentryPair.first);
                        return holder != null && holder.getDentry().getDentryId().equals(integerTransmitDentryPair.second.getDentryId());
                    }
                })
                .map(new Func1<Pair<Integer, TransmitDentry>, Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public Pair<IFileAdapter.DentryViewHolder, TransmitDentry> call(Pair<Integer, TransmitDentry> integerTransmitDentryPair) {
                        //获取到viewholder
                        IFileAdapter.DentryViewHolder dentryViewHolder = (IFileAdapter.DentryViewHolder) mRvContent.findViewHolderForAdapterPosition(integerTransmitDentryPair.first);
                        Pair<IFileAdapter.DentryViewHolder, TransmitDentry> newPair = new Pair<>(dentryViewHolder, integerTransmitDentryPair.second);
                        return newPair;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<IFileAdapter.DentryViewHolder, TransmitDentry>>() {
                    @Override
                    public void call(Pair<IFileAdapter.DentryViewHolder, TransmitDentry> pair) {
                        pair.first.bindTransmitDentry(pair.second);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    //stack直接赋值后的stack1和stack2都是指向同一地址
    private Stack<NetDiskDentry> transferArrayListToStack(ArrayList<NetDiskDentry> arrayList) {
        // addAll keeps list order, so the last list element becomes the top. For example, a saved
        // list [root, A, B] restores to a stack whose peek() is B.
        Stack<NetDiskDentry> stack = new Stack<>();
        stack.addAll(arrayList);
        return stack;
    }

    public void addNetDiskDentry(NetDiskDentry netDiskDentry) {
        // peek() needs a non-empty stack. Only entries whose parent id equals the current folder's
        // id are added.
        if (netDiskDentry == null || !netDiskDentry.getParentId().equals(mDentryStack.peek().getDentryId())) {
            return;//添加的文件不在文件夹的顶层，则不添加
        }
        autoRename(netDiskDentry);
        // Status 4 shows the list and hides the info text, which may have been showing the
        // empty-directory message before this first item arrived.
        setLoadingStatus(4);
        mAdapter.addDentry(netDiskDentry);
        // The new item is appended, then the whole adapter list is re-sorted with the presenter's
        // current strategy so it lands in order.
        mPresenter.sortDentries(mAdapter.getDentries(), mPresenter.getSortStrategy());
    }

    public boolean backPress() {
        //是否等于根节点之间从栈中快速获取
        if (!mDentryStack.empty() && !mDentryStack.peek().getDentryId().equals(mRootDentry.getDentryId())) {
            mDentryStack.pop();
            // After the pop the new top is reopened. If the pop emptied the stack, null is passed
            // as the folder.
            mPresenter.openDentry(mDentryStack.empty() ? null : mDentryStack.peek(), 4);
            return true;
        }
        return false;
    }

    public void clearData() {
        mAdapter.clearDentries();
    }

    public void deleteNetDiskDentry(NetDiskDentry netDiskDentry) {
        mAdapter.removeDentry(netDiskDentry);
    }

    public void enterDirDentry(NetDiskDentry netDiskDentry) {
        // Navigation into the folder goes through the presenter; the stack is changed only when
        // the presenter calls pushToStack.
        mPresenter.openDentry(netDiskDentry, 2);
    }

    @Override
    public void error(Throwable error) {
        ToastUtils.toastException(getContext(), error);
    }

    public NetDiskDentry getCurrentDentry() {
        // Throws EmptyStackException if no folder has been pushed yet.
        return mDentryStack.peek();
    }

    @Override
    public void getDataComplete() {
        setRefreshing(false);
    }

    public Stack<NetDiskDentry> getDentryStack() {
        // Returns the live stack, not a copy, so changes by the caller affect this view's
        // navigation.
        return mDentryStack;
    }

    public List<NetDiskDentry> getNetDiskDentries() {
        return mAdapter.getDentries();
    }

    public boolean isEmpty() {
        return mAdapter.getItemCount() == 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stack is created here only if restoreState did not already set it, so the load below
        // starts from the restored folder or from null.
        mSrContent.setOnRefreshListener(this);
        // The stack is created on attach only when restoreState has not already set it, so the
        // load below starts from the restored folder or from null, the default folder.
        if (mDentryStack == null) {
            mDentryStack = new Stack<>();
        }
        // A new subscription is made on each attach because onDetachedFromWindow unsubscribes the
        // previous one.
        subscribeDownloadProgress();
        mTvLoadingInfo.setOnClickListener(this);
        mRvContent.setHasFixedSize(true);
        mSrContent.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_red_light, android.R.color.holo_purple, android.R.color.holo_blue_dark);
        mSrContent.setProgressViewOffset(true, 0, Utils.dip2px(getContext(), 32));
        // restoreState may already have registered this view as a listener, so registering it only
        // when it is missing avoids a second registration and duplicate callbacks.
        if(!mNetDiskSdk.getTransmitManager().hasListener(this)){
            mNetDiskSdk.getTransmitManager().addListener(this);
        }
        mPresenter.openDentry(mDentryStack.empty() ? null : mDentryStack.peek(), 6);
        // mAdapter is not injected; it must have been set with setAdapter before attach, or this
        // and the next call fail.
        mRvContent.setAdapter(mAdapter);
        setViewType(mAdapter.getViewMode());
        // Whenever a full data change or a removal leaves zero items, status 3 shows the
        // empty-directory text.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getItemCount() == 0) {
                    setLoadingStatus(3);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (mAdapter.getItemCount() == 0) {
                    setLoadingStatus(3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTvLoadingInfo) {
            // Only the info text is handled here. Status 2 makes it a retry button, and status 3
            // removes its listener, so the empty-directory message does not react to taps.
            mPresenter.openDentry(mDentryStack.empty() ? null : mDentryStack.peek(), 2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the presenter, stops transfer callbacks and ends the progress subscription, so
        // no later event touches this detached view.
        mPresenter.release();
        mNetDiskSdk.getTransmitManager().removeListener(this);
        if (mDownloadProgressSubscription != null) {
            mDownloadProgressSubscription.unsubscribe();
        }
    }

    @Override
    public void onException(TransmitDentry transmitDentry, Exception ex) {
        // Fires only when the failed transfer's dentry id equals the current folder's id. The
        // check accepts both the same reference and equal strings, and the equals branch is
        // guarded against a null id.
        if (!mDentryStack.empty() && (transmitDentry.getDentryId() == mDentryStack.peek().getDentryId()
                || (transmitDentry.getDentryId() != null && transmitDentry.getDentryId().equals(mDentryStack.peek().getDentryId())))) {
            //正在上传且的是当前路径下的文件
            toast(getContext().getString(R.string.netdisk_file_upload_failed, transmitDentry.getLocalPath()));
        }
    }

    @Override
    public void onRefresh() {//重新获取文件列表
        // Reloads the folder on top of the stack, or null when nothing has been pushed yet. The
        // spinner is turned off later in getDataComplete.
        NetDiskDentry currDentry = mDentryStack.isEmpty() ? null : mDentryStack.peek();
        mPresenter.openDentry(currDentry, 2);
    }

    @Override
    public void onTransmitCompleted(TransmitDentry transmitDentry, NetDiskDentry netDiskDentry) {
        // The transfer's dentry id is compared with the current folder's id. addNetDiskDentry then
        // checks again that the finished entry's parent matches.
        if (mDentryStack.empty() || !transmitDentry.getDentryId().equals(mDentryStack.peek().getDentryId())) {
            return;//文件上传时所在父级文件夹 != 当前所在文件夹，则不添加到列表中
        }
        addNetDiskDentry(netDiskDentry);
    }

    @Override
    public void onTransmitProgress(TransmitDentry transmitDentry, long current, long total) {
        // Only queues the event; throttling and binding to the row happen in the pipeline built by
        // subscribeDownloadProgress.
        mTransmitDentryPublishSubject.onNext(transmitDentry);
    }

    @Override
    public void onTransmitStateChage(TransmitDentry transmitDentry, int cTaskState, int tTaskState) {
        // State changes are rare compared with progress, so they bind straight to the visible
        // holder without buffering. Rows not in the adapter, or scrolled off screen, are skipped.
        int position = mAdapter.indexOfDentry(transmitDentry);
        if (position > -1) {
            IFileAdapter.DentryViewHolder dentryViewHolder = (IFileAdapter.DentryViewHolder) mRvContent.findViewHolderForAdapterPosition(position);
            if (dentryViewHolder != null) {
                dentryViewHolder.bindTransmitDentry(transmitDentry);
            }
        }
    }

    @Override
    public void pushToStack(NetDiskDentry netDiskDentry) {
        // The stack is copied to an array only so its contents can be logged.
        Log.d(TAG, "pushToStack before" + Arrays.toString(transferArrayListToStack(new ArrayList<NetDiskDentry>(mDentryStack)).toArray(new NetDiskDentry[mDentryStack.size()])));
        // Null is ignored, and so is an entry whose id is already on the stack, so reopening a
        // folder on the path neither duplicates it nor pops the entries above it.
        if (netDiskDentry != null && !exitsInStack(netDiskDentry)) {
            mDentryStack.push(netDiskDentry);
        }
        Log.d(TAG, "pushToStack after" + Arrays.toString(transferArrayListToStack(new ArrayList<NetDiskDentry>(mDentryStack)).toArray(new NetDiskDentry[mDentryStack.size()])));
    }

    @Override
    public void refreshDiskDentries(List<NetDiskDentry> dentries) {
        setNetDiskDentries(dentries);
    }

    public void restoreState(Bundle bundle) {
        // All three must be present; saveState leaves out the stack key when the stack is empty,
        // so a bundle saved with an empty stack restores nothing, not even the root.
        if (bundle != null && bundle.getParcelable(KEY_ROOT_DENTRY) != null && bundle.getParcelableArrayList(KEY_DENTRY_STACK) != null) {
            mRootDentry = bundle.getParcelable(KEY_ROOT_DENTRY);
            mDentryStack = transferArrayListToStack(bundle.<NetDiskDentry>getParcelableArrayList(KEY_DENTRY_STACK));
            // Registers early so transfers are reported even before attach; onAttachedToWindow
            // checks hasListener so the view is not registered twice.
            mNetDiskSdk.getTransmitManager().addListener(this);
        }
    }

    public void saveState(Bundle bundle) {
        bundle.putParcelable(KEY_ROOT_DENTRY, mRootDentry);

        // The ArrayList copy keeps the stack's bottom-to-top order, which transferArrayListToStack
        // later restores with the same top.
        ArrayList<NetDiskDentry> dentries = new ArrayList<>(mDentryStack);
        if (dentries.size() > 0) {
            bundle.putParcelableArrayList(KEY_DENTRY_STACK, dentries);
        }
    }

    public void setAdapter(FileListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setCollectionsVisable(boolean isVisable, final Context context) {
        // The collections entry is shown only when the app has the collection component
        // registered. Only a true argument changes anything; false leaves the current visibility
        // as it is.
        Object component = AppFactory.instance().getComponent("com.nd.social.collection");
        if (component != null) {
            if (mLlCollections != null) {
                if (isVisable) {
                    mLlCollections.setVisibility(VISIBLE);
                    mLlCollections.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppFactory.instance().goPage(context, "cmp://com.nd.social.collection/collection_main_page");

                        }
                    });
                }
            }
        }
    }

    @Override
    public void setLoadingStatus(int status) {
        // The host callback gets every status, including values that the switch below ignores.
        if (mCallBack != null) {
            mCallBack.onSetLoadingStatus(status);
        }
        switch (status) {
            case 4:
                mSrContent.setEnabled(true);
                mRvContent.setVisibility(VISIBLE);
                mTvLoadingInfo.setVisibility(GONE);
                break;
            case 2:
                mRvContent.setVisibility(VISIBLE);
                // The retry text appears only when the list is empty, so a failed reload over
                // existing items keeps them visible without an overlay.
                if (mAdapter.getItemCount() == 0) {
                    mTvLoadingInfo.setOnClickListener(this);
                    mTvLoadingInfo.setVisibility(VISIBLE);
                    mTvLoadingInfo.setText(R.string.netdisk_loading_failed_click_to_retry);
                }
                mSrContent.setEnabled(true);
                break;
            case 5:
                mSrContent.setEnabled(true);
                mRvContent.setVisibility(VISIBLE);
                mTvLoadingInfo.setVisibility(GONE);
                break;
            case 3:
                mRvContent.setVisibility(VISIBLE);
                mSrContent.setEnabled(true);
                mTvLoadingInfo.setOnClickListener(null);
                mTvLoadingInfo.setVisibility(VISIBLE);
                mTvLoadingInfo.setText(R.string.netdisk_empty_directory);
                break;
            case 1:
                mRvContent.setVisibility(VISIBLE);
                // Shows the spinner and disables pulling so the user cannot start a second refresh
                // during the load. Every other handled status enables pulling again.
                setRefreshing(true);
                mSrContent.setEnabled(false);
                mTvLoadingInfo.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setNetDiskDentries(List<NetDiskDentry> dentries) {
        // A null list clears the adapter. An empty list clears it only if it still holds items, so
        // the empty-directory state comes from the data observer registered on attach.
        if (dentries != null) {
            boolean isEmptyHasMore = dentries.isEmpty();
            if (mAdapter != null & isEmptyHasMore && mAdapter.getItemCount() > 0) {
                mAdapter.clearDentries();
            }
        } else {
            mAdapter.clearDentries();
        }

        //预防请求1->2 返回 2->1
        if (dentries != null && dentries.size() >= 1 && dentries.get(0).getParentId() != null && dentries.get(0).getParentId().equals(mDentryStack.peek().getDentryId())) {
            mAdapter.setDentries(dentries);
        }
    }

    public void setRefreshing(boolean isRefreshing) {
        mSrContent.setRefreshing(isRefreshing);
    }

    @Override
    public void setRootDentry(NetDiskDentry dentry) {
        // A null root is rejected at once, since backPress and setTitle compare against it.
        if (dentry == null) {
            throw new IllegalArgumentException();
        }
        mRootDentry = dentry;
    }

    public void setRvContent(RecyclerView mRvContent) {
        // Hides the inflated view and uses the given one from now on. Listeners and settings
        // applied in onAttachedToWindow go to whichever view is current at that time.
        this.mRvContent.setVisibility(GONE);
        this.mRvContent = mRvContent;
    }

    public void setSrContent(SwipeRefreshLayout mSrContent) {
        this.mSrContent.setVisibility(GONE);
        this.mSrContent = mSrContent;
    }

    @Override
    public void setTitle(NetDiskDentry dentry) {//设置title
        // 对比currDentry 与 mRootDentry 是否是一样的，一样就显示 我的网盘
        if (dentry != null && !dentry.equals(mRootDentry)) {
            mCallBack.setTitle(dentry.getOtherName());
        } else {
            mCallBack.setTitle(getContext().getString(R.string.netdisk_my_netdisk));
        }
    }

    public void setViewType(ViewType viewType) {
        RecyclerView.LayoutManager layoutManager = mRvContent.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so the checks test for
        // GridLayoutManager only. Each branch changes the layout only when the wrong type is
        // present, which keeps the divider from being added twice.
        switch (viewType) {
            case AsList://特殊处理，多加分割线
                if (layoutManager == null || layoutManager instanceof GridLayoutManager) {
                    if (mLinearLayoutManager == null) {
                        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    }
                    if (mSimpleDividerItemDecoration == null) {
                        mSimpleDividerItemDecoration = new SimpleDividerItemDecoration(getContext());
                    }
                    mRvContent.setLayoutManager(mLinearLayoutManager);
                    mRvContent.addItemDecoration(mSimpleDividerItemDecoration);
                    mAdapter.setViewMode(ViewType.AsList);
                }
                break;
            case AsIcon:
                if (layoutManager == null || !(layoutManager instanceof GridLayoutManager)) {
                    if (mGridLayoutManager == null) {
                        // Managers and the divider are created once and reused when switching back
                        // and forth.
                        mGridLayoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT);
                    }
                    mRvContent.setLayoutManager(mGridLayoutManager);
                    // Switching to icons removes the divider that list mode added.
                    mRvContent.removeItemDecoration(mSimpleDividerItemDecoration);
                    mAdapter.setViewMode(ViewType.AsIcon);
                }
                break;
            default:
                break;
        }
    }

    public void sort() {
        // Re-sorts the adapter's current items with the presenter's current strategy. The overload
        // below uses the given order instead.
        mPresenter.sortDentries(mAdapter.getDentries(), mPresenter.getSortStrategy());
    }

    public void sort(SortOrder sortOrder) {
        mPresenter.sortDentries(mAdapter.getDentries(), sortOrder);
    }

    public void toast(@StringRes int res) {
        Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
    }

    public void toast(String toast) {
        Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
    }

    public void updateNetDiskDentry(NetDiskDentry netDiskDentry) {
        mAdapter.updateDentry(netDiskDentry);
    }

    /**
     * 与上层的回调
     */
    public interface CallBack {

        void onSetLoadingStatus(int status);

        void setTitle(String title);
    }
}
