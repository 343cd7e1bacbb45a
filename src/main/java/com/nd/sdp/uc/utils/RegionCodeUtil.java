/*
 * Fixed table from ISO country code to calling code, filled once in the static block, and
 * formatting of a code as "+code". getRegionCodeMap returns the table itself, so any change a
 * caller makes affects every later lookup.
 */
package com.nd.sdp.uc.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Country calling codes by ISO country code, and the "+code" text shown before a mobile number.
 */
public final class RegionCodeUtil {
    private static final int DEFAULT_REGION_CODE = 86;
    private static final Map<String, Integer> REGION_CODES = new TreeMap<>();

    static {
        // Pairs of country code and calling code, read two at a time below; US and CA share 1.
        Object[] codes = {"CN", 86, "US", 1, "TW", 886, "HK", 852, "IN", 91, "AU", 61, "BR", 55, "CA", 1, "DE", 49, "EG", 20, "ES", 34, "FR", 33, "GB", 44,
                "ID", 62, "IT", 39, "JP", 81, "KR", 82, "MO", 853, "MX", 52, "MY", 60, "NZ", 64, "PH", 63,
                "RU", 7, "SA", 966, "SG", 65, "TH", 66, "TR", 90, "AE", 971, "VN", 84, "ZA", 27};
        for (int i = 0; i < codes.length; i += 2) {
            REGION_CODES.put((String) codes[i], (Integer) codes[i + 1]);
        }
    }

    private RegionCodeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Map<String, Integer> getRegionCodeMap() {
        return REGION_CODES;
    }

    /**
     * The code of the device's country; countries not in the table give +86.
     */
    public static String getRegionCodeStr() {
        // Looks up the default locale's country; for example, DE gives "+49", and a country not in
        // the table gives "+86".
        String country = Locale.getDefault().getCountry();
        Integer code = REGION_CODES.get(country);
        return getRegionCodeStr(code == null ? DEFAULT_REGION_CODE : code);
    }

    public static String getRegionCodeStr(int regionCode) {
        return "+" + regionCode;
    }
}
