package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;

/**
 * Hears the filter chosen in the activity filter popup.
 */
public interface IFilterSelect {
    void selectedCallback(String selectedMine, String selectedTimeType, ActivityType selectedActivityType);
}
