// Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner, not on Maven Central): its CSS colour
// parser, under the obfuscated name the code calls.
package net.nightwhistler.htmlspanner.a;

import android.graphics.Color;

public class a_2 {

    /** A CSS colour ("#rgb", "#rrggbb", a colour name) as a colour int; black when unknown. */
    public static int a(String value) {
        String v = value.trim();
        if (v.length() == 4 && v.charAt(0) == '#') {
            v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
        }
        try {
            return Color.parseColor(v);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
