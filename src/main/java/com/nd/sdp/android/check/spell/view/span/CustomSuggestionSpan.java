/*
 * A SuggestionSpan tagged with SpellSpan; its own doc says it binds a misspelled word to its
 * suggestions. Every constructor passes straight through to the matching SuggestionSpan
 * constructor, so the limits on suggestions and the meanings of the flags are those of the
 * platform class.
 */
package com.nd.sdp.android.check.spell.view.span;

import android.content.Context;
import android.os.Parcel;
import android.text.style.SuggestionSpan;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 自定义建议span，用于绑定拼写错误的词
 */
public class CustomSuggestionSpan extends SuggestionSpan implements SpellSpan {
    /**
     * In this form the platform takes the locale from the given context.
     */
    public CustomSuggestionSpan(Context context, String[] suggestions, int flags) {
        super(context, suggestions, flags);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates a SuggestionSpan from a Locale
     *
     * @param locale      Used by word iterator
     * @param flags       Additional options for the span
     */
    public CustomSuggestionSpan(Locale locale, String[] suggestions, int flags) {
        super(locale, suggestions, flags);
    }

    public CustomSuggestionSpan(Context context, Locale locale, String[] suggestions, int flags, Class<?> notificationTargetClass) {
        super(context, locale, suggestions, flags, notificationTargetClass);
    }

    public CustomSuggestionSpan(Parcel src) {
        super(src);
    }
}
