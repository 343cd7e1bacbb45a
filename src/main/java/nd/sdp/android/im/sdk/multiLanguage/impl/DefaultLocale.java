/*
 * Builds the language tag from the default Locale on every call, so a locale change takes effect
 * at the next call without a restart.
 */
package nd.sdp.android.im.sdk.multiLanguage.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

import nd.sdp.android.im.sdk.multiLanguage.ILocale;

/**
 * The device's language, as "language-COUNTRY" (e.g. zh-CN).
 */
public class DefaultLocale implements ILocale {

    public DefaultLocale() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // The country is appended only when present: zh with CN gives zh-CN, while a locale with
        // no country gives just zh.
        return country == null || country.length() == 0 ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
