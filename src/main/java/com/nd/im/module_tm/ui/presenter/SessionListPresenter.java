/*
 * Declares only the view callbacks: a bulk load reports start, list and completion, while create,
 * modify and remove events arrive separately, removals by id.
 */
package com.nd.im.module_tm.ui.presenter;

import com.nd.im.module_tm.sdk.message.TmTask;

import java.util.List;

public interface SessionListPresenter {

    interface SessionListView {
        void onLoadStart();

        void onSessionsLoaded(List<TmTask> sessions);

        void onLoadComplete();

        void onLoadError(Throwable throwable);

        void onSessionCreated(TmTask session);

        void onSessionModified(TmTask session);

        void onSessionRemoved(long paramId);
    }
}
