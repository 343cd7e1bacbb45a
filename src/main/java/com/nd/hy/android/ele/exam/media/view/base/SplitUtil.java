package com.nd.hy.android.ele.exam.media.view.base;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplitUtil {

    public SplitUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Splits content around regex matches; with keepMatch the matches stay in the result between
     * the parts, so one match gives [before, match, after].
     */
    public static String[] split(String content, String regex, boolean keepMatch) {
        List<String> parts = new ArrayList<>();
        if (content == null) {
            return new String[0];
        }
        Matcher matcher = Pattern.compile(regex).matcher(content);
        int start = 0;
        while (matcher.find()) {
            parts.add(content.substring(start, matcher.start()));
            if (keepMatch) {
                parts.add(matcher.group());
            }
            start = matcher.end();
        }
        parts.add(content.substring(start));
        return parts.toArray(new String[parts.size()]);
    }
}
