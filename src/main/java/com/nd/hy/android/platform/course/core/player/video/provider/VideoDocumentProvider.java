/*
 * Builds an image-type reader Document from the document attached to a video and gives each page a
 * duration and a page number taken from the video's page relations. The result goes back through
 * the loading listener. load signals start, then picks the first file item whose type is "image".
 * It turns that item's file names into VideoDocPage pages under a URI built from the first host,
 * and stores the document in mDocument. queryVideoDocRelation then sets each page's timing and
 * reports completion with that stored document. A null resource or a missing image item ends in
 * onDocLoadingFailed, with no completion call.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import android.util.Log;

import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;

/**
 * <pre>
 *     desc   : 视频文档数据业务层
 * </pre>
 */

public class VideoDocumentProvider extends ContentProvider {

    /**
     * Source data; read by load for the resource and by the final step for the page relations.
     */
    VideoDocument mVideoDocument;
    /**
     * Set by load only after the pages are built; the completion callback hands this field to the
     * listener, so it must be assigned first.
     */
    Document mDocument;


    public VideoDocumentProvider(VideoDocument videoDocument) {
        mVideoDocument = videoDocument;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Matches relations to pages by index when their counts agree; for example, 3 pages and 3
     * relations give page i the duration and page number of relation i.
     */
    private void queryVideoDocRelation(List<Page> pageList, List<VideoDocRelation> videoDocRelations, OnDocLoadingListener onDataLoadingListener) {
        if (videoDocRelations.size() == pageList.size()) {
            for (int i = 0; i < pageList.size(); i++) {
                // The cast holds because load adds only VideoDocPage instances to the document.
                VideoDocPage videoDocPage = (VideoDocPage) pageList.get(i);
                // The long duration and page number are narrowed with intValue, so values outside
                // the int range wrap.
                videoDocPage.setDuration(Long.valueOf(videoDocRelations.get(i).getDuration()).intValue());
                videoDocPage.setNumber(Long.valueOf(videoDocRelations.get(i).getPageNum()).intValue());
            }
        } else {
            Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");
            // On a count mismatch, each page gets Integer.MAX_VALUE as its duration and its
            // 1-based position as its number, so 4 pages are numbered 1 to 4.
            for (int i = 0; i < pageList.size(); i++) {
                VideoDocPage videoDocPage = (VideoDocPage) pageList.get(i);
                videoDocPage.setDuration(Integer.MAX_VALUE);
                videoDocPage.setNumber(i + 1);
            }
        }
        // Runs on both branches, so a count mismatch still completes rather than failing.
        onDataLoadingListener.onDocLoadingComplete(mDocument);
    }

    @Override
    public void load(OnDocLoadingListener onDataLoadingListener) {
        onDataLoadingListener.onDocLoadingStart();

        DocumentResource documentResource = mVideoDocument.getDocumentResource();

        if (documentResource != null) {
            Document document = new Document(documentResource.getTitle());
            document.setId(documentResource.getDocumentId());
            document.setDocType(Document.Type.IMAGE);
            DocumentFileItem documentFileItem = null;
            List<DocumentFileItem> documentFileItems = documentResource.getFileItems();
            for (int i = 0; i < documentFileItems.size(); i++) {
                // The first matching item wins and later image items are ignored; an item with a
                // null type throws here.
                if (documentFileItems.get(i).getType().equals("image")) {
                    documentFileItem = documentFileItems.get(i);
                    break;
                }
            }
            //默认使用第0个地址吧，暂无确定多个地址的逻辑
            if (documentFileItem != null) {
                // With host "h" and path "p" the URI is "h/p/", and each page URL is a bare file
                // name relative to it; an empty host list throws.
                document.setDocUri(documentResource.getHosts().get(0) + File.separator + documentFileItem.getFilePath() + File.separator);
                List<String> fileNames = documentFileItem.getFileNames();
                for (int i = 0; i < fileNames.size(); i++) {
                    VideoDocPage videoDocPage = new VideoDocPage();
                    videoDocPage.setPageUrl(fileNames.get(i));
                    document.addPage(videoDocPage);
                }
            } else {
                // Failure passes a plain Exception with no message, and the early return skips
                // completion.
                onDataLoadingListener.onDocLoadingFailed(new Exception());
                return;
            }

            mDocument = document;
        } else {
            onDataLoadingListener.onDocLoadingFailed(new Exception());
            return;
        }

        queryVideoDocRelation(mDocument.getPageList(), mVideoDocument.getRelations(), onDataLoadingListener);
    }
}
