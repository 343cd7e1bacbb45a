/*
 * Fluent HTTP request builder. Setters for the method, query strings, headers, body, URL parts and
 * timeouts each return an IHttpClient for chaining. The send methods then run the request. They
 * either block and return the body as an object, a list, a string or raw response info, or run
 * asynchronously and report through an IHTTPListener.
 */
package http;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public abstract interface IHttpClient
{
  public abstract IHttpClient setHttpMethod(HTTPMethod httpMethodType);

  public abstract IHttpClient setQueryString(String name, String value);

  public abstract IHttpClient setQueryStrings(List<NameValuePair> queryStrings);

  /**
   * Map form of the query string setter, next to the single-pair and NameValuePair list forms.
   */
  public abstract IHttpClient setQueryStrings(Map<String, String> queryStrings);

  public abstract IHttpClient setAppendUrl(String appendUrl);

  public abstract IHttpClient setHeader(String name, String value);

  public abstract IHttpClient setHeaders(Map<String, String> headers);

  public abstract IHttpClient setBodyString(String bodyString);

  /**
   * Takes any object as the JSON body, while setBodyString takes text as given.
   */
  public abstract IHttpClient setJsonBody(Object entity);

  public abstract IHttpClient setFullUrl(String uri);

  public abstract IHttpClient setFullUrl(Uri uri);

  public abstract IHttpClient setServerUrlPrefix(String url);

  public abstract IHttpClient setConnectTimeout(int timeout);

  public abstract IHttpClient setReadTimeout(int timeout);

  /**
   * Returns the request URI with the configured query strings included.
   */
  public abstract Uri getUriWithQueryString();

  /**
   * The blocking send methods report failures as HTTPException.
   */
  public abstract <T> T send(Class<T> clazz)
    throws HTTPException;

  public abstract <T> List<T> sendForList(Class<T> clazz)
    throws HTTPException;

  public abstract String sendForString()
    throws HTTPException;

  /**
   * The raw-response async variant declares no HTTPException, unlike the other async methods.
   */
  public abstract void sendAsync(IHTTPListener<com.erp.common.util.net.IResponseInfo> listener);

  public abstract void sendAsyncForString(IHTTPListener<String> listener)
    throws HTTPException;

  public abstract <T> void sendAsync(Class<T> clazz, IHTTPListener<T> listener)
    throws HTTPException;

  public abstract <T> void sendAsyncForList(Class<T> clazz, IHTTPListener<List<T>> listener)
    throws HTTPException;

  public abstract com.erp.common.util.net.IResponseInfo send()
    throws HTTPException;
}
