// Stand-in for iFlytek MSC (com.iflytek.cloud.RecognizerResult), a vendor speech SDK not on Maven Central.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
