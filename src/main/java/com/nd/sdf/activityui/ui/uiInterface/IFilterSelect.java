package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

/**
 * Hears the filter chosen in the activity filter popup, then loads the list it names: all, hot
 * or my activities, with the filter title and query.
 */
public interface IFilterSelect {
    void selectedCallback(String selectedMine, String selectedTimeType, ActivityType selectedActivityType);

    void getActivity(String contentText, ActivityFilterParam filterParam);

    void getHotActivity(String contentText, ActivityFilterParam filterParam);

    void getMyActivity(String contentText, ActivityFilterParam filterParam);
}
