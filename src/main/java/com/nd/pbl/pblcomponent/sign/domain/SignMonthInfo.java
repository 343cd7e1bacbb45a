/*
 * Models a monthly sign calendar that Jackson reads: a Signs record for the current entry and an
 * array of CalendarDay cells. The fields are protected so subclasses such as SignMonth99uInfo can
 * reach them, and parseToday turns the Signs date string into numbers.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("ALL")
public class SignMonthInfo {

    @JsonProperty("signs")
    protected Signs signs;

    /**
     * Bound to the "calendar" key despite the field's name; it is null when the key is absent.
     */
    @JsonProperty("calendar")
    protected CalendarDay[] CalendarDays;

    public CalendarDay[] getCalendarDays() {
        return CalendarDays;
    }

    public Signs getSigns() {
        return signs;
    }

    /**
     * Returns {year, month, day} from signs.date only when that string is exactly eight digits,
     * since String.matches tests the whole string. Otherwise, or when signs or its date is null,
     * it returns null, so callers must check. The digits are split by position with no range
     * check, and the month is not shifted to zero-based, so "12345678" yields {1234, 56, 78}. The
     * regex ensures parseInt cannot throw here, and each call builds a new array.
     */
    public int[] parseToday(){
        return signs !=null&&signs.getDate()!=null && signs.getDate().matches("\\d{8}")?new int[]{
                Integer.parseInt(signs.getDate().substring(0, 4))
                , Integer.parseInt(signs.getDate().substring(4, 6))
                , Integer.parseInt(signs.getDate().substring(6))}
                :null;
    }

    public void setCalendarDays(CalendarDay[] calendarDays) {
        CalendarDays = calendarDays;
    }

    public void setSigns(Signs signs) {
        this.signs = signs;
    }

    public static class CalendarDay {

        @JsonProperty("date")
        private String date;
        @JsonProperty("today")
        private String today;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("status")
        private String status;
        @JsonProperty("text")
        private String text;

        public String getDate() {
            return date;
        }

        public String getIcon() {
            return icon;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getToday() {
            return today;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setToday(String today) {
            this.today = today;
        }
    }

    public static class Signs {

        @JsonProperty("date")
        private String date;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("status")
        private String status;
        @JsonProperty("processIcon")
        private String processIcon;

        public String getDate() {
            return date;
        }

        public String getIcon() {
            return icon;
        }

        public String getProcessIcon() {
            return processIcon;
        }

        public String getStatus() {
            return status;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setProcessIcon(String processIcon) {
            this.processIcon = processIcon;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
