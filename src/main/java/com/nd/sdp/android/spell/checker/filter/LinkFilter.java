/*
 * Collects the spans of web URLs and mail addresses in a sentence with Android's Patterns regexes,
 * keeping each match's text with its start and exclusive end offset. URL matches come first, then
 * mail matches that overlap none of them. Mail spans are appended after all URLs, so the list is
 * out of order until sort orders it by start.
 */
package com.nd.sdp.android.spell.checker.filter;

import android.util.Patterns;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Finds web links and mail addresses in a sentence, so they are not spell checked.
 */
public class LinkFilter {

    public LinkFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<LinkParam> filterLink(String sentence, Locale locale) {
        List<LinkParam> result = new ArrayList<LinkParam>();
        // A null sentence gives an empty list, never null.
        if (sentence == null) {
            return result;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(sentence);
        while (matcher.find()) {
            result.add(new LinkParam(matcher.group(), matcher.start(), matcher.end()));
        }
        matcher = Patterns.EMAIL_ADDRESS.matcher(sentence);
        while (matcher.find()) {
            boolean inside = false;
            for (LinkParam param : result) {
                // Half-open ranges overlap when each starts before the other ends: a mail match at
                // 5..15 against a URL at 10..20 overlaps (5 < 20 and 15 > 10), so it is dropped.
                if (matcher.start() < param.getEnd() && matcher.end() > param.getStart()) {
                    inside = true;
                }
            }
            if (!inside) {
                result.add(new LinkParam(matcher.group(), matcher.start(), matcher.end()));
            }
        }
        return result;
    }

    public void sort(List<LinkParam> list) {
        Collections.sort(list, new Comparator<LinkParam>() {
            @Override
            public int compare(LinkParam lhs, LinkParam rhs) {
                // Both starts are non-negative string indexes, so the subtraction cannot overflow.
                return lhs.getStart() - rhs.getStart();
            }
        });
    }

    public static class LinkParam {
        private String mLink;
        private int mStart;
        private int mEnd;

        public LinkParam(String link, int start, int end) {
            mLink = link;
            mStart = start;
            mEnd = end;
        }

        public String getLink() {
            return mLink;
        }

        public int getStart() {
            return mStart;
        }

        public int getEnd() {
            return mEnd;
        }
    }
}
