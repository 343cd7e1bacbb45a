/*
 * Callbacks through which the presenter reaches its screen: a Context for error toasts, and each
 * fetched page of versions.
 */
package com.nd.ui.activity.viewInterface;

import android.content.Context;

import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.List;

public interface IVersionResumeView {
    Context onGetContext();
    void onVersionListGot(List<VersionBean> list);
}
