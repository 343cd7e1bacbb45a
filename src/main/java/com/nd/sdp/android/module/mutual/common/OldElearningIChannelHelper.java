package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The older e-learning module as a channel: it needs the project and offers its search, QA and
 * download pages.
 */
public interface OldElearningIChannelHelper extends IChannelHelper {

    void setProjceId(String projectId, int clientId);

    void initChannelTargetId();

    void startSearchActivity(Context context, String userId, String projectId);

    void startQaActivity(Context context);

    void startDownloadActivity(Context context, String userId);

    void requestProjectType();

    /**
     * Hands a tab's data to the channel fragment of the older module.
     */
    void setFragmentTagData(Fragment fragment, String data);
}
