package com.nd.sdp.android.ranking;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
    //------------构建时参数--------------
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.nd.sdp.android.ranking";
    public static final String VERSION_NAME = "4.1.1";
    public static final int VERSION_CODE = -1;
    public static final String FLAVOR = "";
    public static final int RANKING_ENV = 1;//环境
    public static final int RANKING_SHOW_TYPE = 2;//显示方式

    //控制参数
    public static final Boolean MY_RANK_FIX = true;//是否提供我的排名置顶
    public static final Boolean RANKING_SEND_FLOWER = true;//是否实现了送花功能
    public static final Boolean RANKING_JUMP_PERSONAL = true;//是否启动个人资料查看页面
    public static final Boolean RANKING_SHOW_HELP_BUTTON = true;//是否显示帮助按钮
    public static final Boolean RANKING_SHOW_MY_RANK = true;//是否显示我的排名
    public static final boolean DEBUG = false;

    public BuildConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
