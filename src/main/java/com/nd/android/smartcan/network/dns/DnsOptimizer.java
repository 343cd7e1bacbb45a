/*
 * Resolves host names to IP addresses and rewrites URLs to use them. A lookup tries the shared
 * DnsCacheManager cache first, then a UDP query through Lookup to one public DNS server, then
 * another, and last the platform resolver. Lookup stores successful UDP answers in the cache, so a
 * later call for the same host can skip the network. convertUrl splits a URL into scheme, host,
 * port and path, resolves the host this way and rebuilds the URL around the first address.
 */
package com.nd.android.smartcan.network.dns;

import android.util.Log;

import com.nd.android.smartcan.network.base.UrlConverter;
import com.nd.android.smartcan.network.exception.WireParseException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class DnsOptimizer implements UrlConverter {

  private final static String TAG = DnsOptimizer.class.getName();

  private static DnsOptimizer instance = null;

  private DnsOptimizer() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * 可以获取到最优的服务器
   */
  public static InetAddress[] getBetterHostByName(String host) {
    InetAddress[] serverAddress = null;
    String domain = null;
    // A null or blank host skips every step and returns null; otherwise the trimmed name is used
    // both as the cache key and for the queries.
    if (null != host && host.trim().length() > 0) {
      domain = host.trim();

      serverAddress = DnsCacheManager.getInstance().getCacheItemByHost(domain);
      if(serverAddress == null) {
        Lookup lookup = null;
        try {
          // A failure here, either a logged exception or an empty answer, falls through to the
          // next server.
          lookup = new Lookup("114.114.114.114");
          serverAddress = lookup.run(domain);

          if (null != serverAddress && serverAddress.length > 0) {
            Log.d(TAG, "dns:" + domain + "->" + Arrays.toString(serverAddress));
            return serverAddress;
          }
        } catch (UnknownHostException e) {
          Log.e(TAG, "UnknownHostException cause[" + domain + "][114.114.114.114]." + e.getMessage());
        } catch (WireParseException e) {
          Log.e(TAG, "WireParseException cause[" + domain + "][114.114.114.114]." + e.getMessage());
        } catch (SocketTimeoutException e) {
          Log.e(TAG, "SocketTimeoutException cause[" + domain + "][114.114.114.114]." + e.getMessage());
        } catch (IOException e) {
          Log.e(TAG, "IOException cause[" + domain + "][114.114.114.114]." + e.getMessage());
        } catch (Exception e) {
          Log.e(TAG, "Exception cause[" + domain + "][114.114.114.114]." + e.getMessage());
        }

        try {

          // If the first attempt built a resolver, it is reused and pointed at the second server;
          // if that constructor threw, a new one is made.
          if (lookup == null) {
            lookup = new Lookup("8.8.8.8");
          } else {
            lookup.setDnsAddress("8.8.8.8");
          }
          serverAddress = lookup.run(domain);

          if (null != serverAddress && serverAddress.length > 0) {
            return serverAddress;
          }
        } catch (UnknownHostException e) {
          Log.e(TAG, "UnknownHostException cause[" + domain + "][8.8.8.8]." + e.getMessage());
        } catch (WireParseException e) {
          Log.e(TAG, "WireParseException cause[" + domain + "][8.8.8.8]." + e.getMessage());
        } catch (SocketTimeoutException e) {
          Log.e(TAG, "SocketTimeoutException cause[" + domain + "][8.8.8.8]." + e.getMessage());
        } catch (IOException e) {
          Log.e(TAG, "IOException cause[" + domain + "][8.8.8.8]." + e.getMessage());
        } catch (Exception e) {
          Log.e(TAG, "Exception cause[" + domain + "][8.8.8.8]." + e.getMessage());
        }

        try {

          // This is the last resort, through the platform resolver, and its result is not added to
          // the cache here.
          serverAddress = InetAddress.getAllByName(domain);

          if(null != serverAddress && serverAddress.length > 0) {
            return  serverAddress;
          }            
        } catch (UnknownHostException e) {
          Log.e(TAG, "UnknownHostException cause[" + domain + "][LDNS]." + e.getMessage());
        }

        // Fallback
        serverAddress = null;
      }      
    }

    // Returns the cached array on a hit, null on blank input, or null after all three resolvers
    // failed.
    return serverAddress;
  }

  /**
   * 单例,获取类对象
   */
  public static DnsOptimizer getInstance() {
    if (instance == null) {
      synchronized (DnsOptimizer.class) {
        if (instance == null) {
          instance = new DnsOptimizer();
        }
      }
    }
    return instance;
  }



  /**
   * 将url中的主机名替换为解析得到的IP地址,解析失败时返回原url
   */
  @Override
  public String convertUrl(String url) {
    String scheme = "";
    String host = "";
    String path = "";
    String newUrl = url;

    // Only the prefix test ignores case; scheme, host and path are cut from the original url, so
    // their case is kept.
    String simpleUrl = url.toLowerCase();
    if (simpleUrl.startsWith("http://")) {
      scheme = url.substring(0, 7);
      int pathIndex = url.indexOf("/", 8);
      if (pathIndex > 7) {
        host = url.substring(7, pathIndex);
        path = url.substring(pathIndex, url.length());
      } else {
        host = url.substring(7);
      }
    } else if (simpleUrl.startsWith("https://")) {
      scheme = url.substring(0, 8);
      int pathIndex = url.indexOf("/", 9);
      if (pathIndex > 8) {
        host = url.substring(8, pathIndex);
        path = url.substring(pathIndex, url.length());
      } else {
        host = url.substring(8);
      }
    } else {
      int pathIndex = url.indexOf("/", 1);
      if (pathIndex > 1) {
        host = url.substring(0, url.indexOf("/", 1));
        path = url.substring(pathIndex, url.length());
      } else {
        host = url;
      }
    }

    String port = "";
    if (host.contains(":")) {
      int portIndex = host.indexOf(":");
      port = host.substring(portIndex, host.length());
      host = host.substring(0, portIndex);
    }

    InetAddress[] list = getBetterHostByName(host);
    if (list != null) {
      newUrl = scheme + list[0].getHostAddress() + port + path;
      Log.d(TAG, "convertUrl pre, " + scheme + list[0].getHostAddress());
    }

    return newUrl;
  }

}
