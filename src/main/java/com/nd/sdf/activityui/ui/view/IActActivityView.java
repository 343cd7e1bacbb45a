package com.nd.sdf.activityui.ui.view;

import com.nd.ent.presenter.MVPView;
import com.nd.sdf.activity.service.lbs.IActLocation;

/**
 * A screen that shows where the user is: the located area, or that it is unknown.
 */
public interface IActActivityView extends MVPView {
    void showCurrentArea(IActLocation location);

    void showUnknownArea();
}
