/*
 * Static entry point that hands the Application to the shared SdkManager, which stores it and
 * starts a background expired-cache cleanup.
 */
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;

/**
 * DataLayer具体实现类
 */
public class DataLayerManager {

  public DataLayerManager() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * 设置要使用DataLayer的APP，必须要进行初始化
   * @param app 外部传过来的APP Context
   */
  public static void setApp(Application app) {
    SdkManager.sharedManager().setApp(app);
  }
  
}
