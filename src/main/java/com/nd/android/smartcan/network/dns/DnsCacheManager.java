/*
 * Keeps a process-wide cache from host name to resolved addresses, each with an absolute expiry
 * time in epoch milliseconds. Lookups add entries after a successful query, and readers get them
 * back only until that time passes. A read after expiry drops the entry and reports a miss.
 */
package com.nd.android.smartcan.network.dns;

import com.nd.sdp.imapp.fix.Hack;

import java.net.InetAddress;

public final class DnsCacheManager {

  private final int INIT_SIZE = 8;
  private final int MAX_CACHE_SIZE = 32;
  private static volatile DnsCacheManager mManager;
  private MemoryCache<String, DnsCacheManager.HostEntity> mData = new MemoryCache(INIT_SIZE, MAX_CACHE_SIZE);

  private DnsCacheManager() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Double-checked locking: the volatile field lets the unlocked first check see a fully built
   * instance, and the locked second check stops two threads from each creating one.
   */
  public static DnsCacheManager getInstance() {
    if (mManager == null) {
      synchronized (DnsCacheManager.class) {
        if (mManager == null) {
          mManager = new DnsCacheManager();
        }
      }
    }
    
    return mManager;
  }

  public void addCache(String host, InetAddress[] address, long expireTime) {
    DnsCacheManager.HostEntity entity = new DnsCacheManager.HostEntity();
    entity.expireTime = expireTime;
    entity.address = address;

    // Any earlier entry for the host is replaced, so the newest expiry time wins.
    if(mData.containsKey(host)) {
      mData.remove(host);
    }

    this.mData.put(host, entity);
  }

  public InetAddress[] getCacheItemByHost(String host) {
    DnsCacheManager.HostEntity internalEntity = mData.get(host);
    if(internalEntity != null) {
      if(internalEntity.isValid()) {
        return internalEntity.address;
      }

      this.mData.remove(host);
    }

    return null;
  }
  
  public class HostEntity {
    public long expireTime = 0L;
    public InetAddress[] address = null;
    public String networkFlag = "";

    public HostEntity() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public boolean isValid() {
      return System.currentTimeMillis() < this.expireTime;
    }
  }
  
  public interface readCache {
    MemoryCache<String, DnsCacheManager.HostEntity> read();
  }
}
