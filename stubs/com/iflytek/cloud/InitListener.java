// Stand-in for iFlytek MSC (com.iflytek.cloud.InitListener), a vendor speech SDK not on Maven Central.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
