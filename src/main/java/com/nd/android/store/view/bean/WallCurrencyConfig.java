package com.nd.android.store.view.bean;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One currency of the wallet config ("currencies" entry): code such as CHANNEL_GOLD, display name,
 * price prefix and unit. Filled by Gson.
 */
public class WallCurrencyConfig {

    private String code;
    private String name;
    private String prefix;
    private String unit;

    public WallCurrencyConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getUnit() {
        return unit;
    }
}
