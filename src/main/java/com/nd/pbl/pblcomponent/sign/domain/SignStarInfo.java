/*
 * Models a star sign-in reward list that Jackson reads: a title, a date and an array of SignData
 * entries, each with display strings, a status and SignDataDetail rows. SignStarDialog shows one
 * SignData and lists its details. When the entry's status equals STATUS_ONGOING, the dialog sends
 * its name and its locally set date to claim the reward.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("ALL")
public class SignStarInfo {

    /**
     * Status codes compared by equals against SignData.status. SignStarDialog treats a status
     * matching none of them like any non-ongoing one and shows a plain confirm button.
     */
    public static final String STATUS_COMPLETE = "20012009";
    public static final String STATUS_ONGOING = "20012001";
    public static final String STATUS_NOTSART = "20012000";

    @JsonProperty("title")
    private String title;
    @JsonProperty("date")
    private String date;

    /**
     * Bound to the "data" key and null when that key is absent, so iterate only after a null
     * check.
     */
    @JsonProperty("data")
    private SignData[] signDatas;

    public String getDate() {
        return date;
    }

    public SignData[] getSignDatas() {
        return signDatas;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSignDatas(SignData[] signDatas) {
        this.signDatas = signDatas;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * One reward entry. Every field is a string, including status and dayText, so status checks
     * are string equality; desc becomes the dialog title.
     */
    public static class SignData {

        @JsonProperty("icon")
        private String icon;
        @JsonProperty("textIcon")
        private String textIcon;
        @JsonProperty("betweenIcon")
        private String betweenIcon;

        @JsonProperty("name")
        private String name;
        @JsonProperty("desc")
        private String desc;
        @JsonProperty("dayText")
        private String dayText;
        /**
         * Bound to the "detail" key and rendered row by row by SignStarDialog.ViewHolder, which
         * clears any row whose icon, text or num is null.
         */
        @JsonProperty("detail")
        private SignDataDetail[] dataDetails;

        //不参与JSON解析，由本地赋值，领取奖励时一并传递
        @JsonIgnore
        private String date;

        /**
         * statusText is display text kept apart from status; only status drives the dialog's
         * button choice.
         */
        @JsonProperty("statusText")
        private String statusText;
        @JsonProperty("status")
        private String status;

        public String getBetweenIcon() {
            return betweenIcon;
        }

        public SignDataDetail[] getDataDetails() {
            return dataDetails;
        }

        public String getDate() {
            return date;
        }

        public String getDayText() {
            return dayText;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTextIcon() {
            return textIcon;
        }

        public void setBetweenIcon(String betweenIcon) {
            this.betweenIcon = betweenIcon;
        }

        public void setDataDetails(SignDataDetail[] dataDetails) {
            this.dataDetails = dataDetails;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDayText(String dayText) {
            this.dayText = dayText;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTextIcon(String textIcon) {
            this.textIcon = textIcon;
        }
    }

    /**
     * One line of a reward breakdown. num is a string, so amounts are shown as received and never
     * parsed.
     */
    public static class SignDataDetail {

        @JsonProperty("icon")
        private String icon;
        @JsonProperty("text")
        private String text;
        @JsonProperty("num")
        private String num;

        public String getIcon() {
            return icon;
        }

        public String getNum() {
            return num;
        }

        public String getText() {
            return text;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
