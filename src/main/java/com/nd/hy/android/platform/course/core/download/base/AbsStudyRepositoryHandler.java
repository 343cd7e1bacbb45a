/*
 * Base for the study-resource repository handlers. Subclasses implement queryResource, and the
 * final query method wraps it so that a SysException arriving inside an
 * UndeclaredThrowableException reaches the download layer as a DownloadException. It also offers
 * two helpers: one picks the first reachable host from a list, and one merges serialized metadata
 * into a repository's JSON extra string.
 */
package com.nd.hy.android.platform.course.core.download.base;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.exception.SysException;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;

import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsStudyRepositoryHandler extends AbsRepositoryHandler {

    /**
     * Tries each base url with temp appended, in list order, and returns the base url without the
     * suffix for the first one that answers 2xx. Redirects are followed. An IOException is logged
     * and the loop moves on to the next url.
     */
    protected String detectUrlValidity(List<String> urls, String temp) throws DownloadException {
        HttpURLConnection connection = null;
        for (String url : urls) {
            try {
                connection = (HttpURLConnection) new URL(url + temp).openConnection();
                connection.setConnectTimeout(20000);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept-Encoding", "identity");
                int code = connection.getResponseCode();
                // Integer division gives the status class, e.g. 204 / 100 = 2 and 302 / 100 = 3.
                int statusType = code / 100;
                if (statusType == 2) {
                    return url;
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("RepositoryHandler", e.getMessage());
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
        }
        // Reached when urls is empty or no url gave a 2xx response.
        throw new DownloadException("Hosts Invalid");
    }

    /**
     * Parses extra as a JSON object and stores extraData under the key repoExtraData, serialized
     * by the shared Jackson mapper as a string value. Returns the new text. On a JSON or
     * serialization error the input extra is returned unchanged.
     */
    protected String putExtraData(String extra, String repoExtraData, Object extraData) {
        try {
            JSONObject obj = new JSONObject(extra);
            obj.put(repoExtraData, DownloadHelper.getMapperInstance().writeValueAsString(extraData));
            extra = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return extra;
    }

    @Override
    public final ResourceCreator query(ResourceRepository repo, long studyId) throws Exception {
        try {
            return queryResource(repo, studyId);
        } catch (UndeclaredThrowableException e) {
            // A dynamic proxy wraps an undeclared checked exception in
            // UndeclaredThrowableException. Only a SysException cause is converted, and its
            // message is kept; any other cause propagates as is.
            if (e.getCause() instanceof SysException)
                throw new DownloadException(e.getCause().getMessage());
            else throw e;
        }
    }

    protected abstract ResourceCreator queryResource(ResourceRepository repo, long studyId) throws Exception;
}
