/*
 * Jackson-bound model of the task list response: the root holds one result, which carries a
 * schedules string, a message, the user's profile and an array of tasks. Each @JsonProperty names
 * the JSON key a field is read from, so renaming a Java field leaves the wire format alone but
 * changing an annotation does not. The nested types are static, which lets Jackson create them
 * without an outer instance. TaskRewardInfo reuses User and ActionReward from here, so changes to
 * those two affect both responses.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TaskListInfo {

    /**
     * Null when the response has no result key; both activities check for that before use.
     */
    @JsonProperty("result")
    private Result result;

    /**
     * One VIP entry of a user; all four values, including number, are kept as strings exactly as
     * received.
     */
    public static class Vip {
        @JsonProperty("name")
        private String name;
        @JsonProperty("number")
        private String number;
        @JsonProperty("pic")
        private String pic;
        @JsonProperty("desc")
        private String desc;

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getPic() {
            return pic;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * A code/icon/value entry in a user's items array, with every value held as text.
     */
    public static class Item {
        @JsonProperty("code")
        private String code;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("value")
        private String value;

        public String getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public String getValue() {
            return value;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Profile attached to a result. exp and level are boxed, so a missing key leaves them null and
     * callers must check before unboxing. levelbg is a primitive int and reads as 0 when absent,
     * which cannot be told apart from an explicit 0.
     */
    public static class User {
        @JsonProperty("vip")
        private Vip[] vip;
        @JsonProperty("exp")
        private Long exp;
        @JsonProperty("level")
        private Integer level;
        @JsonProperty("items")
        private Item[] items;
        @JsonProperty("levelbg")
        private int levelbg;

        public Long getExp() {
            return exp;
        }

        public Item[] getItems() {
            return items;
        }

        public Integer getLevel() {
            return level;
        }

        public int getLevelbg() {
            return levelbg;
        }

        public Vip[] getVip() {
            return vip;
        }

        public void setExp(Long exp) {
            this.exp = exp;
        }

        public void setItems(Item[] items) {
            this.items = items;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public void setLevelbg(int levelbg) {
            this.levelbg = levelbg;
        }

        public void setVip(Vip[] vip) {
            this.vip = vip;
        }
    }

    /**
     * Icon and description of a reward tied to a task action; also the element type of
     * actionRewards in TaskRewardInfo.Dataobj.
     */
    public static class ActionReward {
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
     * Same shape as ActionReward but bound to the authRewards key. TaskRewardInfo declares its own
     * type with these two fields instead of reusing this one.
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
     * One task in the list. Every scalar, including status, schedule, target and endDate, is a raw
     * string with no parsing or validation here, so any comparison or date handling happens in the
     * views that read it. The two reward arrays are null, not empty, when their keys are missing.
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
        @JsonProperty("actionRewards")
        private ActionReward[] actionRewards;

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

        public ActionReward[] getActionRewards() {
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

        public void setActionRewards(ActionReward[] actionRewards) {
            this.actionRewards = actionRewards;
        }
    }

    /**
     * Body of a task list response. dataobj is null when absent, which PblTaskActivity.setData
     * treats as zero tasks, clearing its rows. The same object is also handed to the card
     * fragment.
     */
    public static class Result {
        @JsonProperty("schedules")
        private String schedules;
        @JsonProperty("user")
        private User user;
        /**
         * Bound to the lowercase key dataobj, whereas TaskRewardInfo.Result reads its entry array
         * from dataObj.
         */
        @JsonProperty("dataobj")
        private Dataobj[] dataobj;
        @JsonProperty("message")
        private String message;

        public String getSchedules() {
            return schedules;
        }

        public User getUser() {
            return user;
        }

        public Dataobj[] getDataobj() {
            return dataobj;
        }

        public String getMessage() {
            return message;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public void setDataobj(Dataobj[] dataobj) {
            this.dataobj = dataobj;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Returns the field as stored, with no defaulting, so callers get null for a missing result.
     */
    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
