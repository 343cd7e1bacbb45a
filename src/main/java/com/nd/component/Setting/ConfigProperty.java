/*
 * Holds the style options read from the settings JSON as raw strings and turns them into Android
 * colors, text sizes and a logout flag when asked. Every getter goes through getColor, getSize or
 * a boolean parse. Each of these returns a default for empty or unparsable text instead of
 * throwing, so a partial or malformed config still renders.
 */
package com.nd.component.Setting;

import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.LogHandler;

/**
 * When serialized, null fields are left out of the JSON output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfigProperty {
    private static final String TAG = ConfigProperty.class.getSimpleName();
    /**
     * Opaque black, returned by getColor whenever a color string is missing or cannot be parsed.
     */
    public static final int ERROR_FONT_COLOR = Color.parseColor("#000000");
    
    @JsonProperty("title")
    private String title;
    
    @JsonProperty("font_color")
    private String fontColor;
    
    @JsonProperty("font_size")
    private String fontSize;
    
    @JsonProperty("des_font_color")
    private String desFontColor;
    
    @JsonProperty("des_font_size")
    private String desFontSize;

    @JsonProperty("group_font_color")
    private String groupFontColor;
    
    @JsonProperty("group_font_size")
    private String groupFontSize;

    @JsonProperty("body_background_color")
    private String bodyBackgroundColor;
    
    @JsonProperty("title_background_color")
    private String titleBackgroundColor;

    @JsonProperty("title_font_color")
    private String titleFontColor;
    
    @JsonProperty("title_font_size")
    private String titleFontSize;
    
    // 默认显示注销按钮
    @JsonProperty("displayLogout")
    private String displayLogout;
    
    /**
     * @return the title
     */
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }
    
    /**
     * Null or empty text returns black at once. Otherwise Color.parseColor is used: "#FF0000"
     * gives red, while text it rejects, such as "red1", throws. The error is logged and black is
     * kept.
     */
    public int getColor(String color) {
        int resultColor = ERROR_FONT_COLOR;
        if (!TextUtils.isEmpty(color)) {
            try {
                resultColor = Color.parseColor(color);
            } catch (Exception e) {
                LogHandler.e(TAG, e.getMessage());
            }
        }
        return resultColor;
    }

    /**
     * 获取 body背景色
     * @return
     */
    public int getBodyBackgroundColor() {
        return getColor(bodyBackgroundColor);
    }
    
    /**
     * 获取 des字体颜色
     * @return
     */
    public int getDesFontColor() {
        return getColor(desFontColor);
    }

    /**
     * 获取 des字体大小
     * @return
     */
    public int getDesFontSize() {
        return getSize(desFontSize);
    }
    
    /**
     * 获取 字体颜色
     * @return
     */
    public int getFontColor() {
        return getColor(fontColor);
    }

    /**
     * 获取 字体大小
     * @return
     */
    public int getFontSize() {
        return getSize(fontSize);
    }

    /**
     * 获取 group 字体颜色
     * @return
     */
    public int getGroupFontColor() {
        return getColor(groupFontColor);
    }

    /**
     * 获取 group 字体大小
     * @return
     */
    public int getGroupFontSize() {
        return getSize(groupFontSize);
    }
    
    /**
     * Returns a bare number, 18 by default, with an optional "dp" suffix removed. "16dp" is cut
     * before the first "dp" to give "16", so the result is 16. "14" gives 14. "16sp" fails
     * Integer.valueOf, so 18 is kept. Callers pass the result to TextView.setTextSize, which reads
     * it as sp.
     */
    public int getSize(String sizeText) {
        int displaySize = 18;
        if (!TextUtils.isEmpty(sizeText)) {
            String size = sizeText;
            if (sizeText.endsWith("dp")) {
                size = sizeText.substring(0, sizeText.indexOf("dp"));
            }
            try {
                displaySize = Integer.valueOf(size);
            } catch (Exception e) {
                LogHandler.e(TAG, e.getMessage());
            }
        }
        return displaySize;
    }
    
    /**
     * 获取 title 背景颜色
     * @return
     */
    public int getTitleBGColor() {
        return getColor(titleBackgroundColor);
    }

    /**
     * 获取 title 字体颜色
     * @return
     */
    public int getTitleFontColor() {
        return getColor(titleFontColor);
    }
    
    /**
     * 获取 title 字体大小
     * @return
     */
    public int getTitleFontSize() {
        return getSize(titleFontSize);
    }
    
    /**
     * 是否显示登出按钮
     * @return
     */
    public boolean isDisplayLogout() {
        // The logout button shows by default when the key is absent or empty. Boolean.valueOf
        // returns true only for "true" in any letter case, so any other non-empty text, such as
        // "yes" or "1", hides it.
        boolean bResult = true;
        if(!TextUtils.isEmpty(displayLogout)){
            try {
                bResult = Boolean.valueOf(displayLogout);
            } catch (Exception e) {
                LogHandler.e(TAG, e.getMessage());
            }
        }
        return bResult;
    }
}
