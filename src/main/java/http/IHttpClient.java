package http;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Fluent builder: every setter returns the client so calls can be chained before a send method.
 */
public abstract interface IHttpClient
{
  public abstract IHttpClient setHttpMethod(HTTPMethod paramHTTPMethod);

  public abstract IHttpClient setQueryString(String paramString1, String paramString2);

  public abstract IHttpClient setQueryStrings(List<NameValuePair> paramList);

  public abstract IHttpClient setQueryStrings(Map<String, String> paramMap);

  public abstract IHttpClient setAppendUrl(String paramString);

  public abstract IHttpClient setHeader(String paramString1, String paramString2);

  public abstract IHttpClient setHeaders(Map<String, String> paramMap);

  public abstract IHttpClient setBodyString(String paramString);

  public abstract IHttpClient setJsonBody(Object paramObject);

  public abstract IHttpClient setFullUrl(String paramString);

  public abstract IHttpClient setFullUrl(Uri paramUri);

  public abstract IHttpClient setServerUrlPrefix(String paramString);

  public abstract IHttpClient setConnectTimeout(int paramInt);

  public abstract IHttpClient setReadTimeout(int paramInt);

  /**
   * Gives the request address with the query parameters set so far appended.
   */
  public abstract Uri getUriWithQueryString();

  /**
   * The synchronous send methods report request failures as HTTPException.
   */
  public abstract <T> T send(Class<T> paramClass)
    throws HTTPException;

  public abstract <T> List<T> sendForList(Class<T> paramClass)
    throws HTTPException;

  public abstract String sendForString()
    throws HTTPException;

  /**
   * This variant passes the raw response info and, unlike the other async methods, declares no
   * HTTPException.
   */
  public abstract void sendAsync(IHTTPListener<com.erp.common.util.net.IResponseInfo> paramIHTTPListener);

  public abstract void sendAsyncForString(IHTTPListener<String> paramIHTTPListener)
    throws HTTPException;

  public abstract <T> void sendAsync(Class<T> paramClass, IHTTPListener<T> paramIHTTPListener)
    throws HTTPException;

  public abstract <T> void sendAsyncForList(Class<T> paramClass, IHTTPListener<List<T>> paramIHTTPListener)
    throws HTTPException;

  /**
   * Returns the raw response info without converting the body.
   */
  public abstract com.erp.common.util.net.IResponseInfo send()
    throws HTTPException;
}
