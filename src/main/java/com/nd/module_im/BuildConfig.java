package com.nd.module_im;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Build settings of the IM module as a library build would generate them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nd.module_im";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";

  public BuildConfig() {
      if (Boolean.FALSE) {
          System.out.println(Hack.class);
      }
  }
}
