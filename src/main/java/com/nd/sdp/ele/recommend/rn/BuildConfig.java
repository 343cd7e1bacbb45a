package com.nd.sdp.ele.recommend.rn;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nd.sdp.ele.recommend.rn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "0.0.5-rc7";
  public static final String CODEPUSH_KEY = "YOUR_CODEPUSH_KEY";

  public BuildConfig() {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }
}
