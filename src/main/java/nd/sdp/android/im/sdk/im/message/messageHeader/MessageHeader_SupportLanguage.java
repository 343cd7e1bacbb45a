/*
 * Reads the "Support-Languages" header, a comma-separated language list whose first entry counts
 * as the message's default language. The list is split from mValue on the first query and then
 * cached. Both checks accept either an exact match or a match on the part of the locale before its
 * first hyphen.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader;

/**
 * 多语言消息支持语言解析
 */
public class MessageHeader_SupportLanguage extends BaseMessageHeader {
    public static final String KEY_SUPPORT_LANGUAGE = "Support-Languages";
    private String[] supportLanguages;

    public MessageHeader_SupportLanguage() {
        mKey = KEY_SUPPORT_LANGUAGE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void parseLanguages() {
        // The split runs once; after supportLanguages is filled, later queries reuse that array
        // even if mValue changes.
        if (supportLanguages == null && !TextUtils.isEmpty(mValue)) {
            supportLanguages = mValue.split(",");
        }
    }

    /**
     * 获取支持语言
     */
    public String getSupportLanguage() {
        return mValue;
    }

    /**
     * 是否为消息的默认语言
     */
    public boolean isDefaultLocale(String locale) {
        boolean result = false;
        parseLanguages();
        // A null locale or an empty header always means "not default".
        if (locale == null || supportLanguages == null || supportLanguages.length == 0) {
            result = false;
        }else if(supportLanguages[0].equals(locale)){
            result = true;
        }else{
            // Only the first entry is compared. With header "zh,en", locale "zh-CN" counts as
            // default through "zh", but "en-US" does not.
            int index = locale.indexOf("-");
            if(index > -1){
                String language = locale.substring(0,index);
                if(supportLanguages[0].equals(language)){
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 是否支持本地语言
     */
    public boolean isSupportLocal(String locale) {
        boolean result = false;
        parseLanguages();
        if (locale == null || supportLanguages == null || supportLanguages.length == 0) {
            result = false;
        } else {
            // A first pass looks for an exact match across all entries. A second pass then uses
            // the locale's prefix before "-", so header "en,zh" supports "zh-CN" through "zh". All
            // matching is case-sensitive.
            for (String language : supportLanguages) {
                if (language.equals(locale)) {
                    result = true;
                    break;
                }
            }

            if (!result) {
                int index = locale.indexOf("-");
                if (index > -1) {
                    String language = locale.substring(0, index);
                    for (String l : supportLanguages) {
                        if (l.equals(language)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

}
