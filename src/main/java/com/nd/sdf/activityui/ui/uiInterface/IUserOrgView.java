/*
 * View contract for organization lookups: it gets node ids or organization names, each with its
 * own error callback carrying a message.
 */
package com.nd.sdf.activityui.ui.uiInterface;

import com.nd.sdf.activityui.ui.uiInterface.IUserOrgView;
import java.util.ArrayList;
import java.util.List;

import com.nd.ent.presenter.MVPView;

public interface IUserOrgView extends MVPView {
    void handleOrgDataError(String errorMsg);

    void handleOrgData(List<Long> myNodeIds);

    void handleOrgNameError(String errorMsg);

    void handleOrgName(ArrayList<String> result);
}
