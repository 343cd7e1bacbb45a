/*
 * Splits a comma-joined tab descriptor into a type and a parameter and, for two known descriptors,
 * resolves a display name from string resources; the raw descriptor is kept in tab.
 */
package com.nd.sdp.android.module.mutual.model;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.module.mutual.R;

/**
 * 首页tab项
 */
public class EleHomeTab {
    private String tab;
    private String tabType;
    private String tabParam;
    private String tabName;


    public EleHomeTab (String tabType, Context context){
        if (!TextUtils.isEmpty(tabType)) {
            // Example: "mystudy2,default" gives tabType "mystudy2" and tabParam "default", "x"
            // gives "x" and "", and any third part is ignored. A descriptor made only of commas
            // splits to an empty array, leaving both null.
            String[] params = tabType.split(",");
            if (params != null && params.length >= 1) {
                this.tabType = params[0];
                this.tabParam = params.length > 1 ? params[1] : "";
            }
            // Matches the whole descriptor, so "studymain,foo" gets an empty name; null or empty
            // input skips all of this and leaves tabName null.
            if(tabType.contentEquals("studymain,default")){
                this.tabName = context.getResources().getString(R.string.ele_mf_study_all);
            }else if(tabType.contentEquals("mystudy2,default")){
                this.tabName = context.getResources().getString(R.string.ele_mf_my_study);
            }else {
                this.tabName = "";
            }
        }
        this.tab = tabType;
    }

    public String getTab() {
        return tab;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabParam() {
        return tabParam;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabParam(String tabParam) {
        this.tabParam = tabParam;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
