package com.nd.sdf.activityui.ui.area_tree;

import com.nd.ent.presenter.MVPView;

import java.util.ArrayList;

/**
 * Shows the area ids or names an AreaPresenter looked up, or why it failed.
 */
public interface AreaMVPView extends MVPView {
    void showAreaIdList(ArrayList<Long> result);

    void showAreaIdError(String errorMsg);

    void showAreaNameList(ArrayList<String> result);

    void showAreaNameError(String errorMsg);
}
