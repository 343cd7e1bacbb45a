package com.nd.hy.android.hermes.frame;

/**
 * 自动生成，请勿修改！！！
 */
public final class R {

    public static final class string {
        public static final int app_name = 2131297616;
    }
}
