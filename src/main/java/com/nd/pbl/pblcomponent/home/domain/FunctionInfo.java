/*
 * Describes the function grid read from JSON: LayoutInfo gives the column and row counts, and each
 * Function entry carries a title, icon, target url, login marker and badge data. Badge count and
 * type arrive as strings and are parsed to int when read, giving 0 for anything unparseable; the
 * drag marker is turned into a boolean.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能列表信息
 * 
 */
public class FunctionInfo {

    /**
     * 功能描述信息
     */
    @JsonProperty("layoutInfo")
    private LayoutInfo layoutInfo;
    /**
     * 功能描述
     */
    @JsonProperty("funcs")
    private Function[] funcs;

    public FunctionInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Function[] getFuncs() {
        return funcs;
    }

    public LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public void setFuncs(Function[] funcs) {
        this.funcs = funcs;
    }

    public void setLayoutInfo(LayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    /**
     * Both counts are primitive ints, so missing keys read as 0, and nothing here bounds them.
     */
    public static class LayoutInfo {
        /**
         * 每行列数
         */
        @JsonProperty("funcColNum")
        private int funcColNum;
        /**
         * 行数
         */
        @JsonProperty("funcRowNum")
        private int funcRowNum;

        public LayoutInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getFuncColNum() {
            return funcColNum;
        }

        public int getFuncRowNum() {
            return funcRowNum;
        }

        public void setFuncColNum(int funcColNum) {
            this.funcColNum = funcColNum;
        }

        public void setFuncRowNum(int funcRowNum) {
            this.funcRowNum = funcRowNum;
        }
    }

    /**
     * badgeCount, badgeType and isSupportDrag have no setters; Jackson fills them directly through
     * the field annotations, and code that builds a Function by hand cannot set them.
     */
    public static class Function {
        /**
         * 功能标题
         */
        @JsonProperty("funcTitle")
        private String funcTitle;
        /**
         * 功能图标，需要应用工厂规范图标
         */
        @JsonProperty("funcIcon")
        private String funcIcon;
        /**
         * 功能url地址
         */
        @JsonProperty("funcUrl")
        private String funcUrl;
        /**
         * 是否需要登录 1:需要
         */
        @JsonProperty("isLogin")
        private String isLogin;

        /**
         * 角标数量
         */
        @JsonProperty("count")
        private String badgeCount;

        /**
         * 角标类型
         */
        @JsonProperty("badgeType")
        private String badgeType;

        /**
         * 功能描述，当有角标类型时显示
         */
        @JsonProperty("message")
        private String message;

        /**
         * 是否支持长按拖动 1:支持
         */
        @JsonProperty("isSupportDrag")
        private String isSupportDrag;


        public Function() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Parses the string from the "count" key. For null, "", " 3", "3.5" or "abc",
         * Integer.parseInt throws NumberFormatException, which is swallowed to return 0, so 0
         * means both no badge and an unreadable value. Example: "12" gives 12.
         */
        public int getBadgeCount() {
            int i = 0;
            try {
                i = Integer.parseInt(badgeCount);
            } catch (NumberFormatException e) {

            }
            return i;
        }

        /**
         * badgeType follows the same rule: the parsed int, or 0 when the string is null or not a
         * plain integer.
         */
        public int getBadgeType() {
            int i = 0;
            try {
                i = Integer.parseInt(badgeType);
            } catch (NumberFormatException e) {

            }
            return i;
        }

        public String getFuncIcon() {
            return funcIcon;
        }

        public String getFuncTitle() {
            return funcTitle;
        }

        public String getFuncUrl() {
            return funcUrl;
        }

        /**
         * Returned as the raw string; unlike isSupportDrag, it is not turned into a boolean here.
         */
        public String getIsLogin() {
            return isLogin;
        }

        /**
         * Only the exact string "1" gives true; "true", "01", null or anything else gives false.
         */
        public boolean getIsSupportDrag() {
            return "1".equals(isSupportDrag);
        }

        public String getMessage() {
            return message;
        }

        public void setFuncIcon(String funcIcon) {
            this.funcIcon = funcIcon;
        }

        public void setFuncTitle(String funcTitle) {
            this.funcTitle = funcTitle;
        }

        public void setFuncUrl(String funcUrl) {
            this.funcUrl = funcUrl;
        }

        public void setIsLogin(String isLogin) {
            this.isLogin = isLogin;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
