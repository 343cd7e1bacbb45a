/*
 * Base row holder for the download list. The adapter hands it the policy and itself through
 * setTools, then each bind stores the task and calls the subclass's populateView. The policy, the
 * adapter and the task are all held through weak references, and the selection helpers read them
 * back. Those helpers therefore assume setTools has run and a task is bound and still reachable.
 */
package com.nd.sdp.ele.android.download.ui.views.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Weak references keep a holder from holding the policy, the adapter or a task alive on its
     * own.
     */
    private WeakReference<ITaskAdapterPolicy> mTaskAdapterPolicyWeakRef;
    private WeakReference<ITaskAdapterDelegate> mTaskAdapterDelegateWeakRef;
    private WeakReference<DownloadTask> mDataWeakRef;

    public BaseViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    DownloadTask getDownloadTask() {
        return null == mDataWeakRef ? null : mDataWeakRef.get();
    }

    void setTools(ITaskAdapterPolicy taskAdapterPolicy, ITaskAdapterDelegate taskAdapterDelegate) {
        mTaskAdapterPolicyWeakRef = new WeakReference<>(taskAdapterPolicy);
        mTaskAdapterDelegateWeakRef = new WeakReference<>(taskAdapterDelegate);
    }

    /**
     * Stores the task before populateView runs, so the selection helpers called during
     * populateView see this task.
     */
    final void onBindViewHolder(DownloadTask taskData) {
        mDataWeakRef = new WeakReference<>(taskData);
        populateView(taskData);
    }

    /**
     * @return 返回 taskId，之后由 adapter 进行相关监听的注销
     */
    public final Long onViewDetachedFromWindow() {
        // Returns null for a holder that was never bound or whose task was collected.
        DownloadTask task = getDownloadTask();
        return null == task ? null : task.getTaskId();
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected final <T extends View> T findViewById(int resId) {
        return itemView.findViewById(resId);
    }

    /**
     * Passes the bound task's id to the adapter, which ignores ids that are already selected.
     */
    protected void select() {
        mTaskAdapterDelegateWeakRef.get().select(getDownloadTask().getTaskId());
    }

    protected void unSelect() {
        mTaskAdapterDelegateWeakRef.get().unSelect(getDownloadTask().getTaskId());
    }

    protected boolean isSelected() {
        return mTaskAdapterDelegateWeakRef.get().isSelected(getDownloadTask().getTaskId());
    }

    /**
     * Asks the policy rather than the adapter, so whether a row may be selected is decided per
     * task by the policy.
     */
    protected boolean isSelectable() {
        return mTaskAdapterPolicyWeakRef.get().isSelectable(getDownloadTask());
    }

    protected boolean isSelectMode() {
        return mTaskAdapterDelegateWeakRef.get().isSelectMode();
    }

    protected abstract void populateView(DownloadTask taskData);
}
