package com.nd.sdp.ele.android.download.ui.views.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

import java.io.Serializable;

/**
 * How a host shows its download tasks: which tasks, the item layouts and holders, and the taps.
 */
public interface ITaskAdapterPolicy extends Serializable {

    int getItemLayoutId(int viewType);

    String getTaskFilter();

    BaseViewHolder getViewHolderFromType(View itemView, int viewType);

    boolean isSelectable(DownloadTask task);

    void onItemClick(DownloadTask task);

    void setContext(Context context);

    void setFragmentManager(FragmentManager fragmentManager);
}
