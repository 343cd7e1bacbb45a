/*
 * Holds the process-wide server addresses as static fields, which NDApp.fakeonCreate fills in, and
 * builds service URLs from them.
 */
package com.erp.common.app;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class SysContext
{
  private static final String TAG = "ERPMobile_SysContext";
  public static boolean debugger = false;
  private static float defaultScalePercent = 200.0F;
  public static String erpUrl;
  public static String oldServerUrl;
  public static String serverUrl;

  public SysContext()
  {
    if (Boolean.FALSE.booleanValue())
      System.out.println(Hack.class);
  }

  public static float getDefaultScalePercent()
  {
    return defaultScalePercent;
  }

  public static String getDomainURL()
  {
    return serverUrl.replace("/ServiceHost", "");
  }

  public static String getOldServerURL(String path)
  {
    if (TextUtils.isEmpty(serverUrl))
      initSysContext();
    return oldServerUrl + "/" + path;
  }

  public static String getServerURL(String service)
  {
    if (TextUtils.isEmpty(serverUrl))
      initSysContext();
    return serverUrl + "/" + service + "/json/";
  }

  public static void initSysContext()
  {
  }
}
