/*
 * Sends blocking HTTP GET and POST requests over HttpURLConnection and returns the response as a
 * string or, through JSONHelper, as typed objects. The public entry points go through sendRequest,
 * which picks doGetRequest or doPostRequest by method. Both of those build the URL, configure a
 * connection and pass it to handleResponse, which checks the status code and calls readResult for
 * the body. Failures surface as HTTPException with a numeric code. The timeouts are static, so
 * setConnectTimeout and setReadTimeout affect every instance for requests opened afterwards.
 */
package http.raw;

import com.alibaba.fastjson.JSON;
import com.erp.common.util.JSONHelper;
import com.erp.common.util.StrHelper;
import com.nd.sdp.imapp.fix.Hack;

import http.HTTPException;
import http.HTTPMethod;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpRequest {
    private final static String TAG = HttpRequest.class.getSimpleName();
    /**
     * Milliseconds, so 20000 means a connection attempt gives up after 20 seconds. Each request
     * and getHttpClient read the current value at the moment they run.
     */
    private static int CONNECT_TIMEOUT = 20000;
    private static int READ_TIMEOUT = 20000;

    public HttpRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String doGetRequest(String url, Map<String, String> params, Map<String, String> headers) throws HTTPException {
        HttpURLConnection connection = null;

        try {
            StringBuilder urlBuilder = new StringBuilder(url);
            String query = StrHelper.encodeUrl(params);
            if (query != null && query.length() > 0) {
                if (url.indexOf("?") == -1) {
                    urlBuilder.append("?").append(query);
                } else {
                    urlBuilder.append("&").append(query);
                }
            }

            URL requestUrl = new URL(urlBuilder.toString());
            connection = (HttpURLConnection)requestUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Charset", "UTF-8");
            if (headers != null) {
                java.util.Iterator headerIterator = headers.keySet().iterator();

                while(headerIterator.hasNext()) {
                    String headerName = (String)headerIterator.next();
                    connection.setRequestProperty(headerName, headers.get(headerName));
                }
            }

            connection.connect();
            String response = this.handleResponse(connection);
            return response.toString();
        } catch (ConnectTimeoutException e) {
            throw new HTTPException(40001, "请求链接超时");
        } catch (SocketTimeoutException e) {
            throw new HTTPException(40002, "数据读取超时");
        } catch (IOException e) {
            throw new HTTPException(40003, "请求失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

        }

    }

    /**
     * Builds the URL the same way as doGetRequest, but also writes body as the request entity with
     * a JSON content type. body must not be null, because its bytes are taken with the platform
     * default charset.
     */
    private String doPostRequest(String url, Map<String, String> params, String body, Map<String, String> headers) throws HTTPException {
        HttpURLConnection connection = null;

        try {
            StringBuilder urlBuilder = new StringBuilder(url);
            String query = StrHelper.encodeUrl(params);
            if (query != null && query.length() > 0) {
                urlBuilder.append(url.indexOf("?") == -1 ? "?" : "&").append(query);
            }

            URL requestUrl = new URL(urlBuilder.toString());
            connection = (HttpURLConnection)requestUrl.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Because redirects are not followed, a 3xx reply reaches handleResponse unchanged and
            // is raised as an HTTPException carrying that status.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-type", "application/json");
            if (headers != null) {
                java.util.Iterator headerIterator = headers.keySet().iterator();

                while(headerIterator.hasNext()) {
                    String headerName = (String)headerIterator.next();
                    connection.setRequestProperty(headerName, headers.get(headerName));
                }
            }

            // The body is written and the stream closed before handleResponse asks for the status
            // code, which waits for the reply.
            connection.connect();
            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.write(body.getBytes());
            outputStream.flush();
            outputStream.close();
            String response = this.handleResponse(connection);
            return response.toString();
        } catch (ConnectTimeoutException e) {
            throw new HTTPException(40001, "请求链接超时");
        } catch (SocketTimeoutException e) {
            throw new HTTPException(40002, "数据读取超时");
        } catch (IOException e) {
            throw new HTTPException(40003, "请求失败");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

        }

    }

    public static String getUrlWithParams(String url, Map<String, String> params) {
        StringBuffer buffer = new StringBuffer();
        boolean first = true;
        if (params != null) {
            java.util.Iterator entryIterator = params.entrySet().iterator();

            while(entryIterator.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry)entryIterator.next();

                try {
                    buffer.append(first ? "?" : "&").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                    first = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return url + buffer.toString();
    }

    /**
     * Only 200 and 204 count as success: 200 returns the body from readResult, and 204 returns an
     * empty string. Any other status, such as 404, throws HTTPException(404, ...), using the
     * status itself as the code. A null from readResult, meaning the body read failed, becomes
     * code 40003.
     */
    private String handleResponse(HttpURLConnection connection) throws HTTPException {
        int responseCode;
        try {
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            connection.disconnect();
            throw new HTTPException(40003, "获取状态码失败");
        }

        String result;
        if (responseCode == 200) {
            result = this.readResult(connection);
            if (result == null) {
                throw new HTTPException(40003, "请求失败");
            }
        } else {
            if (responseCode != 204) {
                throw new HTTPException(responseCode, "网络请求失败");
            }

            result = "";
        }

        return result;
    }

    /**
     * Reads the whole body as text, unwrapping it through GZIPInputStream only when
     * Content-Encoding is exactly "gzip". Lines are joined with no separator because readLine
     * drops line endings, so "a\nb" comes back as "ab". On an I/O error it prints the trace and
     * returns null instead of throwing. The streams and the connection are closed in finally
     * either way.
     */
    private String readResult(HttpURLConnection connection) {
        InputStream inputStream = null;
        BufferedReader reader = null;

        String result;
        try {
            inputStream = connection.getInputStream();
            String line = connection.getContentEncoding();
            if (line != null && line.equals("gzip")) {
                inputStream = new GZIPInputStream(inputStream);
            }

            reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();

            while((line = reader.readLine()) != null) {
                builder.append(line);
            }

            line = builder.toString();
            return line;
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (connection != null) {
                connection.disconnect();
            }

        }

        return result;
    }

    public static void setConnectTimeout(int timeout) {
        CONNECT_TIMEOUT = timeout;
    }

    public static void setReadTimeout(int timeout) {
        READ_TIMEOUT = timeout;
    }

    /**
     * Builds an Apache DefaultHttpClient with the same static timeouts, an 8192-byte socket
     * buffer, redirect following and a fixed User-Agent. The send methods in this class use
     * HttpURLConnection instead.
     */
    public HttpClient getHttpClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        HttpClientParams.setRedirecting(httpParams, true);
        HttpProtocolParams.setUserAgent(httpParams, "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
        return new DefaultHttpClient(httpParams);
    }

    /**
     * Uses only the URL, params, body text and headers of param; its method, keyPairData and
     * timeout are not read. An empty reply, such as from a 204, yields null rather than a
     * deserialized object.
     */
    public <T> T sendPostRequestForEntity(HTTPRequestParam param, Class<T> clazz) throws HTTPException {
        String response = this.sendRequest(HTTPMethod.POST, param.getUrl(), param.getParams(), param.getBodyData(), param.getHeaders());
        return response != null && response.length() > 0 ? JSONHelper.deserialize(clazz, response) : null;
    }

    /**
     * Serializes the body map to a JSON string with fastjson before posting, then deserializes the
     * response into one instance of clazz, or returns null when the response is empty.
     */
    public <T> T sendPostRequestForEntity(String url, Map<String, String> params, Map<String, String> bodyData, Map<String, String> headers, Class<T> clazz) throws HTTPException {
        String body = JSON.toJSONString(bodyData);
        String response = this.sendRequest(HTTPMethod.POST, url, params, body, headers);
        return response != null && response.length() > 0 ? JSONHelper.deserialize(clazz, response) : null;
    }

    /**
     * Same as the map-body post above, but deserializes the response as a JSON array into a list.
     */
    public <T> List<T> sendPostRequestForEntityList(String url, Map<String, String> params, Map<String, String> bodyData, Map<String, String> headers, Class<T> clazz) throws HTTPException {
        String body = JSON.toJSONString(bodyData);
        String response = this.sendRequest(HTTPMethod.POST, url, params, body, headers);
        return response != null && response.length() > 0 ? JSONHelper.deserializeArray(clazz, response) : null;
    }

    /**
     * Any method other than GET or POST sends nothing and returns the empty string. For GET, the
     * body argument is ignored.
     */
    public String sendRequest(HTTPMethod method, String url, Map<String, String> params, String body, Map<String, String> headers) throws HTTPException {
        String response = "";
        switch(method) {
            case GET:
                response = this.doGetRequest(url, params, headers);
                break;
            case POST:
                response = this.doPostRequest(url, params, body, headers);
                break;
            default:
                break;
        }

        return response;
    }

    /**
     * GET counterpart of the entity posts: no body is sent, and an empty response gives null.
     */
    public <T> T sendRequestForEntity(String url, Map<String, String> params, Map<String, String> headers, Class<T> clazz) throws HTTPException {
        String response = this.sendRequest(HTTPMethod.GET, url, params, null, headers);
        return response != null && response.length() > 0 ? JSONHelper.deserialize(clazz, response) : null;
    }

    public <T> List<T> sendRequestForEntityList(String url, Map<String, String> params, Map<String, String> headers, Class<T> clazz) throws HTTPException {
        String response = this.sendRequest(HTTPMethod.GET, url, params, null, headers);
        return response != null && response.length() > 0 ? JSONHelper.deserializeArray(clazz, response) : null;
    }

}
