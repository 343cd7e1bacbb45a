/*
 * Process-wide holder for the data layer's Application, config reader, data source factory and a
 * map of Sdk objects by key. sharedManager returns the single lazily created instance. setApp
 * stores the Application and then starts a thread that asks CacheProxyDb to delete expired
 * temporary cache. The data source factory is built on demand unless one was set first, and the
 * config reader is only stored and returned.
 */
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.DataSourceFactory;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.datalayer.interfaces.IConfigReader;
import com.nd.smartcan.datalayer.interfaces.IDataSourceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * SdkManager
 * 
 * 负责设置数据层的Application等数据，算是一个Controller
 * 
 */
public class SdkManager {

  private static SdkManager mManager;

  private Application mApp;

  private IConfigReader mConfigReader;

  private IDataSourceFactory mDsFactory;

  private Map<String, Sdk> mSdkMapping = new HashMap<String, Sdk>();

  private SdkManager() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Runs the cache deletion on a new thread so that setApp returns without waiting for it; each
   * call to setApp starts another such thread.
   */
  private void init() {
    new Thread() {
      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void run() {
        Logger.i(getClass(), "start to delete expire cache");
        CacheProxyDb.instance().deleteExpiredTempCache();
        Logger.i(getClass(), "delete expire cache end");
      }
    }.start();
  }

  public static SdkManager sharedManager() {
    if (mManager == null) {
      synchronized (SdkManager.class) {
        if (mManager == null) {
          mManager = new SdkManager();
        }
      }
    }
    return mManager;
  }

  /**
   * Creates a default DataSourceFactory on first use unless setDataSourceFactory has already
   * supplied one; it locks on the same class monitor as sharedManager.
   */
  public IDataSourceFactory DataSourceFactory() {
    if (mDsFactory == null) {
      synchronized (SdkManager.class) {
        if (mDsFactory == null) {
          mDsFactory = new DataSourceFactory();
        }
      }
    }
    return mDsFactory;
  }

  /**
   * A key that is added again replaces the Sdk stored under it earlier.
   */
  public synchronized void addSdk(String key, Sdk value) {
    mSdkMapping.put(key, value);
  }

  public Application getApp() {
    return mApp;
  }

  public IConfigReader getConfigReader() {
    return mConfigReader;
  }

  /**
   * Returns null for a key that addSdk never stored.
   */
  public Sdk getSdk(String key) {
    return mSdkMapping.get(key);
  }

  /**
   * mApp is set before init runs, so the cleanup thread starts with the Application already in
   * place.
   */
  public void setApp(Application app) {
    mApp = app;
    init();
  }

  public void setConfigReader(IConfigReader reader) {
    mConfigReader = reader;
  }

  /**
   * Replaces any factory, including one that DataSourceFactory() already built, and later calls
   * return the new one.
   */
  public void setDataSourceFactory(IDataSourceFactory dsFactory) {
    mDsFactory = dsFactory;
  }
}
