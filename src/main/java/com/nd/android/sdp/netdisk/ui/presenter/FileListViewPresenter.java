/*
 * Declares the file-list presenter and its View2 callbacks: openDentry starts a load whose status,
 * dentries, title and root reach the view, sortDentries reorders a list, and getSortStrategy
 * reports the order in use.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.enunn.SortOrder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface FileListViewPresenter {

    void release();

    /**
     * In FileListPresenterImpl, mode is a bit set: 4 adds the folder listing and 2 adds the file
     * listing, so 6 loads both.
     */
    void openDentry(NetDiskDentry dentry, int mode);

    void sortDentries(List<NetDiskDentry> dentries, SortOrder order);

    SortOrder getSortStrategy();

    interface View2 {
        void setLoadingStatus(@LoadingStrategy int status);

        void setNetDiskDentries(List<NetDiskDentry> dentries);

        void setTitle(NetDiskDentry dentry);

        void getDataComplete();

        void error(Throwable e);

        void refreshDiskDentries(List<NetDiskDentry> dentries);

        void setRootDentry(NetDiskDentry dentry);

        void pushToStack(NetDiskDentry dentry);
    }

    /**
     * Source-retained marker for the int passed to setLoadingStatus; the shown presenters pass 1
     * when a load or sort starts, 2 on error, and 3, 4 or 5 once results arrive (see
     * LoadSubscriber and SortCompleteAction).
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadingStrategy {}
}
