package com.nd.smartcan.datalayer.cache;

import android.annotation.SuppressLint;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.network.HttpWrapper;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("DefaultLocale") public class CacheProxyFactory {
  private static Class<?>                     mJsImplement         = null ;
  private static Map<String, Object>          mCacheProxyClassList = new HashMap<String, Object>() ;
  
  public CacheProxyFactory() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  /**
   * Returns null when the class cannot be found; the failure is only logged.
   */
  public static Class<?> getCacheProxyClass(String keyStr){  
    Class<?> ret_val   = (Class<?>) mCacheProxyClassList.get( keyStr.toLowerCase() ) ;
    if( ret_val != null )
      return ret_val ;
    try {
      ret_val   = Class.forName(keyStr);
    } catch (ClassNotFoundException e) {
      Logger.w( CacheProxyFactory.class , e.getMessage() + "" );
    }
    
    return ret_val ;
  }
  
  /**
   * Empty type gives the built-in CacheProxyImpl. A name ending in ".js" uses the class set
   * through setJsImplement and passes the script name as "js_parser". Any other name is looked up
   * among registered classes, else loaded as a class. Failures return null.
   */
  protected static CacheProxy getInstance(String cacheProxyType){
    CacheProxy  cacheProxy = null ;
    if( StringUtils.isEmpty(cacheProxyType) )
      cacheProxy  = new CacheProxyImpl() ;
    else if( cacheProxyType.endsWith(".js") )
    {
      try {
        // Throws, and so yields null, if setJsImplement was never called.
        cacheProxy  = (CacheProxy)mJsImplement.newInstance() ;
        cacheProxy.setOptionalParam( "js_parser", cacheProxyType ) ;
      } catch (Exception e) {
        Logger.e( CacheProxyFactory.class , "invalid cacheproxy js implement" ) ;
      }
    }
    else    {     
      Class<?>  obj = CacheProxyFactory.getCacheProxyClass(cacheProxyType ) ;
      try {
        // A null class from getCacheProxyClass throws here and is caught, so an unknown name
        // returns null.
        cacheProxy = (CacheProxy)obj.newInstance();
      } catch (Exception e) {
        Logger.e( CacheProxyFactory.class , "Create CacheProxy instance for type:" + cacheProxyType  );
        cacheProxy  = null ;
      }
    }
    return cacheProxy ;
  }
  
  public static CacheProxy initDetailRequestWithHttpWrapper(HttpWrapper httpWrapper, Api api){
    return initDetailRequestWithHttpWrapper( httpWrapper , api , null ) ;
  }
  
  /**
   * 初始化详情数据请求的CacheProxy
   * @param httpWrapper HTTP请求句柄
   * @param api API句柄
   * @param cacheProxyType 详情类型的CacheProxy的实现类名字符串，如果设置null，则使用原有的CacheProxy
   * @return 初始化后的CacheProxy实例
   * @see CacheProxy
   */
  public static CacheProxy initDetailRequestWithHttpWrapper(HttpWrapper httpWrapper, Api api,String cacheProxyType){
    // getInstance may return null, and then setCacheMode throws; callers must pass a loadable type
    // or null.
    CacheProxy cacheProxy  = getInstance(cacheProxyType);
    
    // 设置为详情的缓存模式
    cacheProxy.setCacheMode(CacheMode.detailCache);
    cacheProxy.init(httpWrapper, api);
    return cacheProxy;
  }
  
  public static CacheProxy initListRequestWithHttpWrapper(HttpWrapper httpWrapper,Api api){
    return initListRequestWithHttpWrapper( httpWrapper , api , null ) ;
  }
  
  /**
   * 初始化列表数据请求的CacheProxy
   * @param httpWrapper HTTP请求句柄
   * @param api API句柄
   * @param type 列表类型的CacheProxy的实现类名字符串，如果设置null，则使用原有的CacheProxy
   * @return 初始化后的CacheProxy实例
   * @see CacheProxy
   */
  public static CacheProxy initListRequestWithHttpWrapper(HttpWrapper httpWrapper,Api api,String type){
    CacheProxy cacheProxy  = getInstance(type);
    
    // 设置为列表的缓存模式
    cacheProxy.setCacheMode(CacheMode.listCache);
    cacheProxy.init(httpWrapper, api);
    return cacheProxy;
  }
  
  /**
   * 注册/更新缓存代理类
   * @param type --- 缓存代理类类型，不可为空
   * @param type_obj --- 代理类
   * */
  public static void registerCacheProxyClass(String type,Class<?> type_obj){
    // Keys are lowercased on registration; getCacheProxyClass looks them up the same way.
    mCacheProxyClassList.put( type.toLowerCase() , type_obj );
  }
  
  /**
   * @param cls : js解析的实现
   */
  public static void setJsImplement(Class<?>cls){
    mJsImplement  = cls ;
  }
  
  /**
   * 创建一个原有的CacheProxy实例
   * @param httpWrapper HTTP请求句柄
   * @param api API句柄
   * @return CacheProxy实例
   * @see CacheProxy
   */
  public static CacheProxy initWithHttpWrapper(HttpWrapper httpWrapper, Api api){
    return initWithHttpWrapper(httpWrapper,api,null);
  }
  
  public static CacheProxy initWithHttpWrapper(HttpWrapper httpWrapper, Api api , String proxytype){
    CacheProxy cacheProxy  = getInstance(proxytype);
    cacheProxy.init(httpWrapper, api);
    return cacheProxy;
  }
}
