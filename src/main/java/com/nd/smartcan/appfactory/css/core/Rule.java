package com.nd.smartcan.appfactory.css.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * the rule of css
 */
public class Rule {
    /**
     * the related selector to of this rule
     *
     */
    protected String mSelector;
    /**
     * the values of this rule
     *
     */
    protected HashMap<String, String> mValues;

    public Rule(String selectors, HashMap<String, String> values) {
        this.mSelector = selectors;
        this.mValues = values;
        // never runs; keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * parser
     *
     * @param selectorStr selector string
     * @param styleStr    style content string
     * @return list of rule
     */
    public static List<Rule> parseCssRule(String selectorStr, String styleStr) {
        ArrayList<Rule> list = new ArrayList<Rule>();

        // selectorStr selector1, selector2 ...
        String[] selectors = selectorStr.trim().split(",");

        // Every Rule built from one block gets its own copy of this map, so later edits through one
        // rule (conbineProperty, addValues) stay out of its sibling selectors.
        HashMap<String, String> values = parseProperties(styleStr);

        for (String selector : selectors) {
            Rule rule = new Rule(selector, new HashMap<String, String>(values));
            list.add(rule);
        }
        return list;
    }

    /**
     * extraction of properties
     *
     * @param properties css style properties string
     * @return HashMap of properties
     */
    private static HashMap<String, String> parseProperties(String properties) {
        HashMap<String, String> propertyMap = new HashMap<String, String>();

        String[] propertyArr = properties.trim().split(";");
        for (String values : propertyArr) {
            values = values.trim();

            if (TextUtils.isEmpty(values)) {
                continue;
            }

            // Everything before the first ':' is the name and everything after is the value, so a
            // value may itself contain ':'. A non-empty entry with no ':' is skipped.
            int firstSpacePos = values.indexOf(":");
            if (firstSpacePos < 0) {
                continue;
            }

            propertyMap.put(values.substring(0, firstSpacePos).trim(),
                    values.substring(firstSpacePos + 1, values.length()).trim());
        }

        return propertyMap;
    }

    /**
     * extraction of css rule block
     *
     * @param ruleBlock css rule block
     * @return list of rule
     */
    public static List<Rule> parserCssRule(String ruleBlock) {
        // split selectors and properties {}
        String[] ruleArray = ruleBlock.split("\\{");

        // Only a block with exactly one '{' is parsed. The closing '}' is not stripped here, so it
        // stays in the last value unless the caller removed it.
        if (ruleArray.length == 2) {
            List<Rule> list = Rule.parseCssRule(ruleArray[0], ruleArray[1]);
            return list;
        }

        // A block with no '{' or with several of them gives null, not an empty list.
        return null;
    }

    /**
     * get the current value of a property from the view
     *
     * @param property property name
     * @return property value, or null if it cannot be read from the view
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private String retrieveValue(Context context, View view, String property) {
        String value = null;
        if (property.equals("background-color")) {
            Drawable drawable = view.getBackground();
            if (null != drawable && drawable instanceof ColorDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ColorDrawable cd = (ColorDrawable) drawable;
                // "%X" writes the ARGB int without zero padding, so a color such as 0x0000FF00
                // comes out as "#FF00", not "#0000FF00".
                value = "#" + String.format("%X", cd.getColor());
            } else {
                // Any non-color background, and API levels below HONEYCOMB, are reported as fully
                // transparent.
                value = "#00000000";
            }
        } else if (property.equals("background-image")) {
            Drawable drawable = view.getBackground();
            if (null == drawable) {
                // An empty string is returned for no background and for a bitmap background. Any
                // other drawable type leaves the value null, so the caller skips the property.
                value = "";
            } else if (null != drawable && drawable instanceof BitmapDrawable) {
                value = "";
            }
        } else if (property.equals("color")) {
            if (view instanceof TextView) {
                value = "#" + String.format("%X", ((TextView) view).getTextColors().getDefaultColor());
            }
        } else if (property.equals("font-size")) {
            if (view instanceof TextView) {
                // The text size is converted from pixels to sp so that it compares with CSS
                // font-size values.
                value = String.valueOf(UIHelper.px2sp(context, ((TextView) view).getTextSize()));
            }
        }
        return value;
    }

    public void addValues(HashMap<String, String> values) {
        Set<String> properties = this.getProperties();

        for (String property : values.keySet()) {
            // Only properties this rule does not already define are taken from values.
            if (!properties.contains(property)) {
                mValues.put(property, values.get(property));
            }
        }
    }

    /**
     * for every property of css that this rule lacks, take the value from css2 if it has it,
     * otherwise read it from the view
     *
     * @param context context
     * @param object  the view to read missing values from
     * @param css     the compare to css object
     * @param css2    the css object whose values are preferred
     */
    public void conbineProperty(Context context, View object, Rule css, Rule css2) {
        // 如果基类css不存在则不进行操作
        if (null == css) {
            return;
        }

        // valuesProperties 表示对比CSS的属性名集合
        Set<String> valuesProperties = css.getProperties();
        Set<String> objProperties = this.getProperties();

        // Only properties of css that this rule does not define are filled in; the ones it already
        // has keep their values.
        for (String property : valuesProperties) {
            boolean flag = false;

            for (String objProperty : objProperties) {
                if (objProperty.equals(property)) {
                    flag = true;
                    break;
                }
            }

            if (flag) {
                continue;
            }

            // 取得属性值
            if (null != css2 && css2.getProperties().contains(property)) {
                // The value from css2 wins over anything read from the view.
                mValues.put(property, css2.getPropertyValue(property));
            } else {
                String value = retrieveValue(context, object, property);
                if (null != value) {
                    mValues.put(property, value);
                }
            }
        }
    }

    /**
     * get current property name in properties collection
     *
     * @return return the property name is in the properties collection
     */
    public Set<String> getProperties() {
        // The key set is a live view, so removing from it removes entries from this rule. Adding
        // to mValues while iterating the set throws ConcurrentModificationException.
        return mValues.keySet();
    }

    /**
     * get property name-value map
     *
     * @return the property name-value map
     */
    public HashMap<String, String> getPropertyMap() {
        return mValues;
    }

    /**
     * get property value by property name
     *
     * @param property property name
     * @return property value
     */
    public String getPropertyValue(String property) {
        // An absent property returns "" rather than null; a key stored with a null value still
        // returns null.
        return mValues.containsKey(property) ? mValues.get(property) : "";
    }

    /**
     * get css selector
     */
    public String getSeletor() {
        return mSelector;
    }

    /**
     * set css selector
     *
     * @param selectors css selector
     */
    public void setSelectors(String selectors) {
        this.mSelector = selectors;
    }

    /**
     * set css value
     *
     * @param values collection properties
     */
    public void setValues(HashMap<String, String> values) {
        this.mValues = values;
    }

}
