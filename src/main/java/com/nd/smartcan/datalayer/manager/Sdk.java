/*
 * Abstract base that keeps the ISdkConfig given at construction in mConfig for subclasses to read.
 */
package com.nd.smartcan.datalayer.manager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Sdk基类
 */
public abstract class Sdk {

  protected ISdkConfig mConfig;

  public Sdk(ISdkConfig config) {
    mConfig = config;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
}
