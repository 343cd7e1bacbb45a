/*
 * Holds a sign-in response that Jackson reads: a day count, a nested Signs wrapper around one
 * string, an array of SpecialDay texts and a Buddha block with title, text and background strings.
 * Each private field is bound to the JSON key named in its @JsonProperty. The nested types are
 * static so Jackson can build them without an outer instance.
 */
package com.nd.pbl.pblcomponent.sign.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("ALL")
public class SignFJTInfo {

    /**
     * A missing "days" key leaves this at 0. Missing object or array keys leave their fields null,
     * so readers must null-check getSigns, getSpecialDays and getBuddha.
     */
    @JsonProperty("days")
    private int days;

    @JsonProperty("signs")
    private Signs signs;

    @JsonProperty("specialDays")
    private SpecialDay[] specialDays;

    @JsonProperty("buddha")
    private Buddha buddha;

    public Buddha getBuddha() {
        return buddha;
    }

    public int getDays() {
        return days;
    }

    public Signs getSigns() {
        return signs;
    }

    public SpecialDay[] getSpecialDays() {
        return specialDays;
    }

    public void setBuddha(Buddha buddha) {
        this.buddha = buddha;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setSigns(Signs signs) {
        this.signs = signs;
    }

    public void setSpecialDays(SpecialDay[] specialDays) {
        this.specialDays = specialDays;
    }

    public static class Buddha {

        @JsonProperty("title")
        private String title;
        @JsonProperty("text")
        private String text;
        @JsonProperty("background")
        private String background;

        public String getBackground() {
            return background;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SpecialDay {

        @JsonProperty("text")
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


    }

    /**
     * Not the same type as SignMonthInfo.Signs in the same package; this one carries only a single
     * string under the nested "signs" key.
     */
    public static class Signs {

        @JsonProperty("signs")
        private String signs;

        public String getSigns() {
            return signs;
        }

        public void setSigns(String signs) {
            this.signs = signs;
        }

    }
}
