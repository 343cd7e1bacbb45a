/*
 * Subclass of the core restful ClientResource whose public handelRequest forwards to the inherited
 * handleRequest(pageNum), returning its HttpResponse and letting any ResourceException propagate
 * unchanged.
 */
package com.nd.smartcan.datalayer.network;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import org.apache.http.HttpResponse;

/**
 * 重写 ClientResource 为了暴露handleRequest
 */
public class ClientResource extends com.nd.smartcan.core.restful.ClientResource {

  public ClientResource(String strURL) {
    super(strURL);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  public HttpResponse handelRequest(int pageNum) throws ResourceException {
    return super.handleRequest(pageNum);
  }

}
