/*
 * Splits the raw result on semicolons and reads each known key's value between "={" and the last
 * "}" of its part. Empty or null input leaves all three fields null.
 */
package com.nd.paysdk.model;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Parses the Alipay result string: resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, because "resultStatus" also starts with
            // "result"; swapping the branches would store the status as result.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // A missing prefix or a brace before the value yields null. For "resultStatus={abc}",
        // start is 0 and end is 17, so substring(14, 17) gives "abc"; "{}" gives an empty string.
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
