/*
 * Serves as the app's shared static hub for the login context, device identity, preferences,
 * resource lookups and the signed authorization headers that web requests carry. fakeonCreate must
 * run first: it stores the Context and fills the SysContext URLs, and the device, preference and
 * resource helpers read that Context. getAuthHeader and getMacAuther strip the query string, wrap
 * the method and URL in a WebRequestDelegate, ask UCManager for MAC content, then have replaceJson
 * reshape its JSON into a MAC header string.
 */
package com.erp.common.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.erp.common.R;
import com.erp.common.data.SharedPreferencesHelper;
import com.erp.common.util.StrHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NDApp extends Application
{
  public static Context context;
  public static boolean isService;
  public static boolean isStart = true;
  public static long unitid;
  public static long departmentid;
  public static String USERLOGINSP_KEY = "userInfo";
  public static SharedPreferencesHelper userLoginSP;
  /**
   * A cached pool creates threads on demand and reuses idle ones, so the app-wide pool has no
   * fixed size.
   */
  public static ExecutorService threadPool = Executors.newCachedThreadPool();
  private static DisplayImageOptions imgLoaderOptions;
  private static String deviceUUID = null;
  private static String deviceUUIDSHA = null;
  public static String sid = "";
  public static long uid = 0L;
  public static String uname = null;
  public static String workid = null;
  public static boolean isIMRegister = true;

  public NDApp()
  {
    if (Boolean.FALSE.booleanValue())
      System.out.println(Hack.class);
  }

  public static String getAuthHeader(String method, String url)
  {
    UCManager ucManager = UCManager.getInstance();
    if (url.contains("?"))
      url = url.substring(0, url.indexOf('?'));
    WebRequestDelegate delegate = new WebRequestDelegate(method, url);
    String macContent = ucManager.getMACContent(delegate, false);
    // Empty MAC content skips the reshaping, so the encoded text then holds only the prefix plus
    // that value.
    if (!TextUtils.isEmpty(macContent))
      macContent = replaceJson(macContent, delegate);
    // NO_WRAP keeps the encoded value on a single line.
    return Base64.encodeToString(("Authorization:" + macContent).getBytes(), Base64.NO_WRAP);
  }

  public static String getDeviceUUID()
  {
    if (deviceUUID == null)
    {
      // Requires fakeonCreate to have set context first. A null or empty id is stored as "", so
      // the lookup runs at most once per process.
      deviceUUID = ((TelephonyManager)context.getSystemService("phone")).getDeviceId();
      if (TextUtils.isEmpty(deviceUUID))
        deviceUUID = "";
    }
    return deviceUUID;
  }

  public static String getDeviceUUIDSHA()
  {
    if (deviceUUIDSHA == null)
    {
      String uuid = getDeviceUUID();
      // An empty device id gives an empty hash value rather than the hash of an empty string.
      if (TextUtils.isEmpty(uuid))
        deviceUUIDSHA = "";
      else
        deviceUUIDSHA = StrHelper.getStringSHA(uuid);
    }
    return deviceUUIDSHA;
  }

  public static DisplayImageOptions getImgLoaderOptions()
  {
    if (imgLoaderOptions == null)
      initImageLoaderOptions(R.drawable.shape_transparent_solid);
    return imgLoaderOptions;
  }

  /**
   * Matches getAuthHeader step for step but returns the raw MAC string, with no "Authorization:"
   * prefix and no Base64.
   */
  public static String getMacAuther(String method, String url)
  {
    UCManager ucManager = UCManager.getInstance();
    if (url.contains("?"))
      url = url.substring(0, url.indexOf('?'));
    WebRequestDelegate delegate = new WebRequestDelegate(method, url);
    String macContent = ucManager.getMACContent(delegate, false);
    String result = macContent;
    if (!TextUtils.isEmpty(macContent))
      result = replaceJson(macContent, delegate);
    return result;
  }

  public static String getMacKey()
  {
    return UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
  }

  public static String getPhoneModel()
  {
    return Build.MODEL;
  }

  public static String getShareConfig(String key, String defaultValue)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
  }

  public static boolean getShareConfig(String key, boolean defaultValue)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
  }

  /**
   * The two resource arrays are parallel: the same index links a text to its value. With values
   * ["1","2"] and texts ["A","B"], "2" gives "B"; the first match wins, and no match gives "".
   */
  public static String getXMLArrayTextByValue(String value, int textArrayId, int valueArrayId)
  {
    String[] texts = context.getResources().getStringArray(textArrayId);
    String[] values = context.getResources().getStringArray(valueArrayId);
    for (int index = 0; index < values.length; index++)
    {
      if (values[index].equals(value))
        return texts[index];
    }
    return "";
  }

  public static String getXMLArrayValueByText(String text, int textArrayId, int valueArrayId)
  {
    String[] texts = context.getResources().getStringArray(textArrayId);
    String[] values = context.getResources().getStringArray(valueArrayId);
    for (int index = 0; index < texts.length; index++)
    {
      if (texts[index].equals(text))
        return values[index];
    }
    return "";
  }

  public static void init()
  {
    USERLOGINSP_KEY = "userInfo";
    SysContext.initSysContext();
  }

  private static void initImageLoaderOptions(int placeholderResId)
  {
    imgLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
  }

  /**
   * Turns JSON such as {"access_token":"t","mac":"m","nonce":"n"} into MAC
   * id="t",nonce="n",mac="m",request_uri=...,host=... with the URI and host taken from the
   * delegate. A missing key or bad JSON is caught, and the input is returned unchanged.
   */
  static String replaceJson(String macContent, WebRequestDelegate delegate)
  {
    try
    {
      JSONObject json = new JSONObject(macContent);
      String accessToken = json.getString("access_token");
      String mac = json.getString("mac");
      String nonce = json.getString("nonce");
      macContent = "MAC id=\"" + accessToken + "\"," + "nonce=\"" + nonce + "\"," + "mac=\"" + mac + "\"," + "request_uri=\"" + delegate.getURI() + "\"," + "host=\"" + delegate.getHost() + "\"";
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return macContent;
  }

  /**
   * Maps an HTTP verb to the integer code that the delegate reports. An unknown or null verb
   * yields 0, the same code as GET.
   */
  public static int stringToMethod(String method)
  {
    if ("GET".equals(method))
      return 0;
    if ("PUT".equals(method))
      return 2;
    if ("POST".equals(method))
      return 1;
    if ("DELETE".equals(method))
      return 3;
    if ("PATCH".equals(method))
      return 7;
    if ("HEAD".equals(method))
      return 4;
    if ("OPTIONS".equals(method))
      return 5;
    if ("TRACE".equals(method))
      return 6;
    if ("DEPRECATED_GET_OR_POST".equals(method))
      return -1;
    return 0;
  }

  /**
   * A stored uid of 0 means unset, so the current UCManager user is asked instead. Any failure in
   * that chain is swallowed and 0 is returned; the fallback value is not stored.
   */
  public static long uid()
  {
    long currentUid = uid;
    if (0L == currentUid)
    {
      try
      {
        currentUid = UCManager.getInstance().getCurrentUser().getUser().getUid();
      }
      catch (Exception e)
      {
      }
    }
    return currentUid;
  }

  public static void uid(long newUid)
  {
    uid = newUid;
  }

  public static SharedPreferencesHelper userLoginSP()
  {
    return userLoginSP;
  }

  public void fakeonCreate(Context appContext, String erpUrl, String serverUrl, String oldServerUrl)
  {
    if (TextUtils.isEmpty(erpUrl))
      erpUrl = "http://portal.example";
    if (TextUtils.isEmpty(serverUrl))
      serverUrl = "http://mobile.portal.example/ServiceHost";
    else if (!serverUrl.endsWith("ServiceHost"))
      serverUrl = serverUrl + "/ServiceHost";
    String oldUrl = TextUtils.isEmpty(oldServerUrl) ? "http://portal.example/Ajax" : oldServerUrl;
    SysContext.erpUrl = erpUrl;
    SysContext.serverUrl = serverUrl;
    SysContext.oldServerUrl = oldUrl;
    context = appContext;
    userLoginSP = new SharedPreferencesHelper(context, "userInfo");
  }

  /**
   * Adapts a method and URL into the request shape that UCManager signs; setRequestHead ignores
   * the headers it is given.
   */
  private static class WebRequestDelegate
    implements IRequestDelegate
  {
    private URI mURI;
    private int mMethod;

    public WebRequestDelegate(String method, String url)
    {
      // URI.create throws IllegalArgumentException on a malformed URL, and that exception reaches
      // the caller of getAuthHeader or getMacAuther.
      this.mURI = URI.create(url);
      this.mMethod = NDApp.stringToMethod(method);
      if (Boolean.FALSE.booleanValue())
        System.out.println(Hack.class);
    }

    @Override
    public String getHost()
    {
      try
      {
        String host = this.mURI.getHost();
        return host;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return "";
    }

    @Override
    public int getMethod()
    {
      return this.mMethod;
    }

    @Override
    public String getURI()
    {
      return File.separator;
    }

    @Override
    public void setRequestHead(String name, String value)
    {
    }
  }
}
