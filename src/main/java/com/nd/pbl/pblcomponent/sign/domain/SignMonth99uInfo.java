/*
 * Extends the monthly sign model with a background, an info list and a resign message. It
 * implements both SignModule modules through covariant getters that return the Impl types Jackson
 * fills.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("ALL")
public class SignMonth99uInfo extends SignMonthInfo implements SignModule.BackgroundModule, SignModule.InfoListModule {

    @JsonProperty("background")
    private SignModule.BackgroundImpl background;
    /**
     * Bound to the JSON key "baseInfo", not "infoList". Renaming the field keeps the mapping, but
     * changing this key breaks it.
     */
    @JsonProperty("baseInfo")
    private SignModule.InfoListImpl[] infoList;
    @JsonProperty("resignMsg")
    private String resignMsg;

    @Override
    public SignModule.BackgroundImpl getBackground() {
        return background;
    }

    @Override
    public SignModule.InfoListImpl[] getInfoList() {
        return infoList;
    }

    public String getResignMsg() {
        return resignMsg;
    }

    public void setBackground(SignModule.BackgroundImpl background) {
        this.background = background;
    }

    public void setInfoList(SignModule.InfoListImpl[] infoList) {
        this.infoList = infoList;
    }

    public void setResignMsg(String resignMsg) {
        this.resignMsg = resignMsg;
    }
}
