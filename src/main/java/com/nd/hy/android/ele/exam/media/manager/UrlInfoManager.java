/*
 * Converts VideoFileUrl records into MediaResource.UrlInfo entries, copying each record's type,
 * quality and URL list. When the caller passes type 1, entries whose own type is 2 are dropped,
 * unless that would leave nothing.
 */
package com.nd.hy.android.ele.exam.media.manager;

import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;

import java.util.ArrayList;
import java.util.List;

public class UrlInfoManager {

    /**
     * 转换urlInfo
     *
     * @param videoFileUrls videoFileUrls
     * @return List<UrlInfo>
     */
    public static List<MediaResource.UrlInfo> transformUrlInfo(List<VideoFileUrl> videoFileUrls, int type){
        // A null input gives null rather than an empty list. An empty input gives an empty list.
        if(null == videoFileUrls){
            return null;
        }
        List<MediaResource.UrlInfo> urlInfos = new ArrayList<>();
        List<MediaResource.UrlInfo> filterUrlInfos = new ArrayList<>();
        for (VideoFileUrl videoFileUrl : videoFileUrls) {
            MediaResource.UrlInfo urlInfo = new MediaResource.UrlInfo(videoFileUrl.getType(), videoFileUrl.getQuality(),
                    videoFileUrl.getUrls());
            urlInfos.add(urlInfo);
            if (type == 1 && videoFileUrl.getType() != 2) {
                filterUrlInfos.add(urlInfo);
            }
        }
        // Example: with type 1 and sources of types 1, 2 and 2, only the type 1 entry is returned.
        // With sources of types 2 and 2 the filtered list is empty, so both are kept.
        if (type == 1 && !filterUrlInfos.isEmpty()) {
            urlInfos = filterUrlInfos;
        }
        return urlInfos;
    }

}
