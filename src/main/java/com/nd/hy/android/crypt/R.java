package com.nd.hy.android.crypt;

public final class R {
    public R(){
    }

    public static final class string {
        public string() {
        }

        public static final int app_name=2131297616;
    }
}
