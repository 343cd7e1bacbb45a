/*
 * Forwards download manager callbacks to the owner's view, each keyed by the file id string.
 * Progress, pause, cancel and error map one-to-one onto view methods. Completion first looks up
 * the finished file's path.
 */
package com.nd.module_im.chatfilelist.conversation;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.imapp.fix.Hack;

class FileDownloadListener implements DownloadObserver.OnDownloadLisener {
    final BaseFileListPresenter owner;

    FileDownloadListener(BaseFileListPresenter owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCancel(String s) {
        owner.view.showError(s);
    }

    @Override
    public void onComplete(String fileId) {
        // Stays null if the lookup throws or finds no record, and in that case the view still gets
        // showPath, with a null path.
        String path = null;
        try {
            IDownloadInfo info = owner.downloadManager.getDownloadInfo(
                    owner.context, BaseDownloadInfo.class, fileId);
            if (info != null) {
                path = info.getFilePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        owner.view.showPath(fileId, path);
    }

    @Override
    public void onError(String s, int i) {
        owner.view.showError(s);
    }

    @Override
    public void onPause(String s) {
        owner.view.showToast(s);
    }

    @Override
    public void onProgress(String s, long l, long l2) {
        owner.view.showTransmit(s, l, l2);
    }
}
