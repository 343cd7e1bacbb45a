/*
 * View contract that receives the country nodes, as a list of AreaTreeNode, to show.
 */
package com.nd.sdf.activityui.ui.country_list;

import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import java.util.ArrayList;

import com.nd.ent.presenter.MVPView;

public interface CountryListMVPView extends MVPView {
    void showCountries(ArrayList<AreaTreeNode> areaTreeNodes);
}
