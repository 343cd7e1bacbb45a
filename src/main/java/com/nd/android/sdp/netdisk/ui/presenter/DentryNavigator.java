/*
 * Declares folder-by-folder navigation: the navigator loads the root, enters and leaves folders,
 * reloads and creates dentries, while NavigatorView receives loading, list, empty, error and
 * dialog updates. The path of entered folders is a Stack of dentries that getStack and setStack
 * let a caller read and replace.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;

import java.util.List;
import java.util.Stack;

public interface DentryNavigator {

    interface NavigatorView {
        void showLoading();

        void showDentries(List<NetDiskDentry> dentries);

        void showError(Throwable e);

        void setLoading(boolean isLoading);

        void showMessage(int resId);

        void showEmpty();

        void showContent();

        void showChildren(List<NetDiskDentry> children);

        void dismissDialog();

        void release();
    }

    String getTitle(Context context);

    void loadRoot();

    void setPendingDentry(NetDiskDentry dentry);

    void createDentry(String targetName, String newName, NetDiskDentry selectedFolder);

    void setStack(Stack<NetDiskDentry> stack);

    void reload();

    void enterDentry(NetDiskDentry dentry);

    /**
     * In DentryNavigatorImpl, this returns false when the stack holds at most one entry, and true
     * once it has stepped back.
     */
    boolean goBack();

    void release();

    Stack<NetDiskDentry> getStack();
}
