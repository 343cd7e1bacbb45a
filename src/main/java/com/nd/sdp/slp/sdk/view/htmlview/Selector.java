/*
 * Parses a style attribute string into an ordered list of Css declarations and rebuilds it as
 * property:value; text. The constructor parses once. setCharacter does not parse again, while
 * setCss replaces the list that getHtml assembles from.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import java.util.ArrayList;
import java.util.List;

/**
 * css选择器
 */
public class Selector implements Tag {

    private String character;
    private List<Css> css;

    public Selector(String character) {
        this.character = character;
        parseCss();
    }

    private String assemble() {
        // Each declaration ends with a semicolon: [color:red, font-size:12px] gives
        // color:red;font-size:12px; and an empty list gives an empty string.
        String html = "";
        for (Css css : this.css) {
            html += css.getProperty() + ":" + css.getValue() + ";";
        }
        return html;
    }

    private boolean hasCss(String property, String value) {
        if (this.css != null) {
            for (Css css : this.css) {
                if (css.getProperty().equals(property) && css.getValue().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isEmpty(String string) {
        return string == null || "".equals(string.trim());
    }

    private void parseCss() {
        css = new ArrayList<Css>();
        if (this.character != null) {
            // Empty or blank pieces from doubled or trailing semicolons, as in color:red;;, are
            // skipped.
            String props[] = this.character.split(";");
            for (String prop : props) {
                if (isEmpty(prop)) {
                    continue;
                }
                String pv[] = prop.split(":", 2);
                // A declaration without ':' is skipped; the value keeps everything after the
                // first ':'.
                if (pv.length < 2) {
                    continue;
                }
                String property = pv[0], value = pv[1];
                // An exact repeat of an earlier declaration is dropped, keeping the first, and
                // declarations with a blank property are dropped too.
                boolean has = hasCss(property, value);
                if (!isEmpty(property) && !has) css.add(new Css(property, value));
            }
        }
    }

    public String getCharacter() {
        return character;
    }

    public List<Css> getCss() {
        return css;
    }

    public String getHtml() {
        return assemble();
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setCss(List<Css> css) {
        this.css = css;
    }
}
