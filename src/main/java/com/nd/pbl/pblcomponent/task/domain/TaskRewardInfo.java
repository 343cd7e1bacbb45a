/*
 * Jackson-bound model of the task reward response read by PblRewardActivity: the root holds a
 * result with the user's profile and an array of reward entries. The entry type repeats the task
 * fields of TaskListInfo.Dataobj and adds number and taskCode. The user and action reward types
 * are borrowed from TaskListInfo, so edits there change how this response is read too. AuthReward
 * is declared here again with the same two fields, so the two AuthReward types are separate and
 * not assignable to each other.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TaskRewardInfo {

    @JsonProperty("result")
    private Result result;

    /**
     * Icon and description of a reward, bound to the authRewards key of each entry.
     */
    public static class AuthReward {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("desc")
        private String desc;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * One reward entry. Every scalar is kept as the raw string from the response, and arrays stay
     * null when their keys are absent. PblRewardActivity.setData binds each entry to one
     * TaskRewardView.
     */
    public static class Dataobj {
        @JsonProperty("type")
        private String type;
        @JsonProperty("cycle")
        private String cycle;
        @JsonProperty("target")
        private String target;
        @JsonProperty("status")
        private String status;
        @JsonProperty("desc")
        private String desc;
        @JsonProperty("schedule")
        private String schedule;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("authRewards")
        private AuthReward[] authRewards;
        @JsonProperty("name")
        private String name;
        @JsonProperty("link")
        private String link;
        @JsonProperty("hint")
        private String hint;
        @JsonProperty("endDate")
        private String endDate;
        /**
         * The element type comes from TaskListInfo, unlike authRewards above, which uses this
         * class's own AuthReward.
         */
        @JsonProperty("actionRewards")
        private TaskListInfo.ActionReward[] actionRewards;
        /**
         * number and taskCode exist only on reward entries, not on list tasks. Both are strings,
         * so number is not parsed here.
         */
        @JsonProperty("number")
        private String number;
        @JsonProperty("taskCode")
        private String taskCode;

        public String getType() {
            return type;
        }

        public String getCycle() {
            return cycle;
        }

        public String getTarget() {
            return target;
        }

        public String getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getIcon() {
            return icon;
        }

        public AuthReward[] getAuthRewards() {
            return authRewards;
        }

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }

        public String getHint() {
            return hint;
        }

        public String getEndDate() {
            return endDate;
        }

        public TaskListInfo.ActionReward[] getActionRewards() {
            return actionRewards;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setAuthRewards(AuthReward[] authRewards) {
            this.authRewards = authRewards;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setActionRewards(TaskListInfo.ActionReward[] actionRewards) {
            this.actionRewards = actionRewards;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }
    }

    /**
     * Body of a reward response; unlike TaskListInfo.Result it has no schedules or message.
     */
    public static class Result {
        @JsonProperty("user")
        private TaskListInfo.User user;
        /**
         * Bound to the camel-case key dataObj, whereas TaskListInfo reads dataobj. When the key is
         * missing the array is null, and PblRewardActivity removes all reward rows.
         */
        @JsonProperty("dataObj")
        private Dataobj[] dataobj;

        public TaskListInfo.User getUser() {
            return user;
        }

        public Dataobj[] getDataobj() {
            return dataobj;
        }

        public void setUser(TaskListInfo.User user) {
            this.user = user;
        }

        public void setDataobj(Dataobj[] dataobj) {
            this.dataobj = dataobj;
        }
    }

    /**
     * Null when the response lacks result; PblRewardActivity checks for that before binding.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
