/*
 * Contract for saving a session built from view state and resolving a display name; the view
 * reports loading, success, error and the resolved name.
 */
package com.nd.im.module_tm.ui.presenter;

import com.nd.im.module_tm.sdk.filetransfer.FileTransferTask;
import com.nd.im.module_tm.sdk.filetransfer.TextMessageTask;
import com.nd.im.module_tm.sdk.message.TmTask;
import com.nd.im.module_tm.sdk.model.RepeatMode;

import java.util.List;

public interface SessionPresenter {
    void loadSessions();

    void updateSession(TmTask session);

    void loadDisplayName(String conversationId, String targetId);

    void release();

    /**
     * The presenter calls these getters when it builds or fills a task, so they must return
     * current values at the moment of each load or update.
     */
    interface SessionView {
        void onLoadSuccess();

        void showDisplayName(CharSequence name);

        void onLoadError(Throwable e);

        void showLoading();

        void hideLoading();

        List<FileTransferTask> getMembers();

        TextMessageTask getExtra();

        long getTimestamp();

        RepeatMode getSettings();

        String getConversationId();
    }
}
