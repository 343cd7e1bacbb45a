/*
 * Builds a reader Document for an offline course document from a download task and reports the
 * result to an OnDocLoadingListener. load parses the task's first repository extra data into a
 * DocumentResource and classifies it with getFileType. HTML5 content is handed to WebViewActivity.
 * PDF and image content is assembled from the task's downloaded resources, falling back from one
 * kind to the other. The PDF path decodes the local file in place through FileCryptHelper before
 * the document is returned, and mFileType is overwritten on every load call.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线文档资源获取工具类
 *
 */
public class OfflineDocResourceGetter {

    private String mUserId;
    private ICoursePlayerContainer mContainer;
    private ResourceProvider mResourceProvider;
    /**
     * Kind chosen by the most recent load call; the switch in load branches on it.
     */
    private FileType mFileType;

    public OfflineDocResourceGetter(String userId, ResourceProvider resourceProvider, ICoursePlayerContainer container) {
        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContainer = container;
    }

    /**
     * Builds an IMAGE document either from the resource's remote file list, when downloadResources
     * is null, or from the downloaded local files, and returns null when neither gives a page.
     */
    private Document createImageDocument(String id, String docName, DocumentResource resource, List<DownloadResource> downloadResources) {
        Document document = new Document(docName);
        document.setDocType(Document.Type.IMAGE);
        document.setId(id);

        // A null list is what load passes for an unfinished download, so pages point at remote
        // files: the document URI is a host plus the file item's path, and each page URL is only a
        // file name relative to it.
        if (null == downloadResources) {
            if (null == resource) {
                return null;
            }
            final List<DocumentFileItem> docItems = resource.getFileItems();
            DocumentFileItem fileItem = null;
            // Takes the first file item whose type is image or imagegroup, ignoring case; any
            // later match is skipped.
            for (int i = 0; i < docItems.size(); i++) {
                DocumentFileItem item = docItems.get(i);
                if (item.getType().equalsIgnoreCase("image") || item.getType().equalsIgnoreCase("imagegroup")) {
                    fileItem = item;
                    break;
                }
            }

            if (null != fileItem) {
                final StringBuilder docPath = new StringBuilder();
                // Only the first host is used; for example, host h and path p give the URI h/p/,
                // with a trailing separator so page names can follow it.
                String host = resource.getHosts().get(0);
                docPath.append(host).append(File.separator).append(fileItem.getFilePath()).append(File.separator);
                document.setDocUri(docPath.toString());

                final List<String> fileNames = fileItem.getFileNames();
                for (int i = 0; i < fileNames.size(); i++) {
                    Page page = new Page();
                    page.setPageUrl(fileNames.get(i));
                    document.addPage(page);
                }

                return document;
            } else {
                return null;
            }
        }

        // Reset here so that an empty, non-null download list returns null rather than a document
        // with no pages.
        document = null;
        if (downloadResources.size() > 0) {
            document = new Document(docName);
            document.setDocType(Document.Type.IMAGE);
            document.setId(id);

            for (int i = 0; i < downloadResources.size(); i++) {
                DownloadResource downloadResource = downloadResources.get(i);

                // Keeps only resources tagged document whose URI contains .jpg. The page number is
                // the index in the whole list, so skipped entries leave gaps: a pdf at 0 and jpgs
                // at 1 and 2 give pages 1 and 2.
                if (downloadResource.getExtraData().equals("document")
                        && downloadResource.getUri().indexOf(".jpg") != -1) {

                    Page page = new Page();
                    page.setNumber(i);
                    page.setPageUrl(downloadResource.getLocalPath());
                    document.addPage(page);
                }
            }

            // A list with no matching jpg also returns null, which lets load fall back to a PDF or
            // report failure.
            if (document.getPageList().isEmpty()) {
                return null;
            }
        }

        return document;
    }

    /**
     * Wraps the local file of the first resource tagged document whose URI contains .pdf as a PDF
     * document, or returns null when none matches.
     */
    private Document createPdfDocument(String id, String docName, List<DownloadResource> downloadResources) {
        DownloadResource pdfRes = null;
        for (DownloadResource downloadResource : downloadResources) {
            String extraData = downloadResource.getExtraData();
            // pdfRes is assigned inside the condition and cleared on each miss, so after the loop
            // it holds the match or null.
            if ("document".equals(extraData) && ((pdfRes = downloadResource).getUri().indexOf(".pdf") != -1)) {
                break;
            }
            pdfRes = null;
        }

        if (null == pdfRes) {
            return null;
        }

        Document document = new Document(docName);
        document.setDocType(Document.Type.PDF);
        document.setId(id);
        document.setDocUri(pdfRes.getLocalPath());
        // The local file is decoded in place before the reader sees it;
        // SimpleReaderPlayer.stopAndEncrypt encodes PDF documents again when the reader stops.
        FileCryptHelper.decode(document.getDocUri());

        return document;
    }

    /**
     * Reads the first repository's extra data as JSON, takes its repoExtraDataDocument string, and
     * maps that string with the shared Jackson mapper into a DocumentResource; any parse or
     * mapping failure is printed and yields null.
     */
    private DocumentResource genDocumentResource(DownloadTask downloadTask) {
        final ResourceRepository downloadRepository = downloadTask.getRepositories().get(0);
        try {
            JSONObject jsonRepoData = new JSONObject(downloadRepository.getExtraData());
            String repoExtraDataDocument = jsonRepoData.getString("repoExtraDataDocument");
            ObjectMapper mapper = DownloadHelper.getMapperInstance();
            return mapper.readValue(repoExtraDataDocument, DocumentResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取资源类型
     */
    public static FileType getFileType(DocumentResource resource) {
        // A documentType of 1 gives HTML5 and 2 gives IMAGEGROUP; a null resource or any other
        // type falls back to DownloadHelper's doc type, where image gives IMAGE and anything else
        // gives PDF.
        if (null != resource && resource.getDocumentType() == 1) {
            return FileType.HTML5;
        } else if (null != resource && resource.getDocumentType() == 2) {
            return FileType.IMAGEGROUP;
        } else {
            return DownloadHelper.getDocType().equals("image") ? FileType.IMAGE : FileType.PDF;
        }
    }

    /**
     * Probes for the PDF render plugin class by name; a missing class prints its trace and returns
     * false.
     */
    public static boolean hasPdfEngine() {
        try {
            Class.forName("com.nd.hy.android.reader.pdf.PdfRenderPlugin");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 加载文档类型资源
     *
     * @param documentListener {@link OnDocLoadingListener}
     * @param downloadTask     下载任务
     */
    public void load(OnDocLoadingListener documentListener, DownloadTask downloadTask) {
        // documentResource may be null here, in which case getFileType decides from DownloadHelper
        // alone.
        DocumentResource documentResource = genDocumentResource(downloadTask);
        mFileType = getFileType(documentResource);

        switch (mFileType) {

            case HTML5:
                // Without an activity this case does nothing, and the listener is not called
                // either.
                if (null != mContainer.getActivity()) {
                    Document document = new Document(downloadTask.getTitle());
                    // The HTML5 id joins user id and resource uuid, so u1 and r9 give u1_r9, while
                    // the other branches use the uuid alone.
                    document.setId(mUserId + "_" + mResourceProvider.getPlatformResource().getUuid());

                    // A completed download opens the first downloaded resource's local path;
                    // otherwise the page is loaded from the first host's threescreen/index.html,
                    // with the extra flag passed to WebViewActivity.
                    if (downloadTask.isCompleted()) {
                        List<DownloadResource> downloadResources = downloadTask.getResources();
                        document.setDocUri(downloadResources.get(0).getLocalPath());
                        // The container is finished and progress reported as 100 before the web
                        // view activity is started.
                        mContainer.finish();
                        documentListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), document);
                    } else {
                        document.setDocUri(documentResource.getHosts().get(0) + File.separator + "threescreen/index.html");
                        mContainer.finish();
                        documentListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), document, true);
                    }
                }
                break;

            case PDF:

                // PDF type tries a local pdf first, then local jpg pages; createImageDocument
                // receives the download list here, so it never builds remote pages in this branch.
                Document document = createPdfDocument(mResourceProvider.getPlatformResource().getUuid(),
                        mResourceProvider.getPlatformResource().getTitle(), downloadTask.getResources());

                if (null == document) {
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(),
                            mResourceProvider.getPlatformResource().getTitle(), documentResource, downloadTask.getResources());
                }

                if (document != null) {
                    documentListener.onDocLoadingComplete(document);
                } else {
                    // Failure is reported with a bare Exception that carries no message.
                    documentListener.onDocLoadingFailed(new Exception());
                }
                break;

            case IMAGE:
            case IMAGEGROUP:

                // Only a completed task uses local files; an unfinished one passes null so pages
                // come from the remote hosts.
                if (downloadTask.isCompleted()) {
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(),
                            mResourceProvider.getPlatformResource().getTitle(), documentResource, downloadTask.getResources());
                } else {
                    document = createImageDocument(mResourceProvider.getPlatformResource().getUuid(),
                            mResourceProvider.getPlatformResource().getTitle(), documentResource, null);
                }

                if (document != null) {
                    documentListener.onDocLoadingComplete(document);
                } else {
                    // When no image pages are found, a completed task falls back to a local pdf,
                    // but only if the PDF render plugin class is present.
                    if (downloadTask.isCompleted() && hasPdfEngine()) {
                        document = createPdfDocument(mResourceProvider.getPlatformResource().getUuid(),
                                mResourceProvider.getPlatformResource().getTitle(), downloadTask.getResources());
                        if (document != null) {
                            documentListener.onDocLoadingComplete(document);
                        } else {
                            documentListener.onDocLoadingFailed(new Exception());
                        }
                    } else {
                        documentListener.onDocLoadingFailed(new Exception());
                    }
                }
                break;
            default:
                break;

        }
    }


    /**
     * Document kinds returned by getFileType, each carrying a lower-case name returned by
     * getValue.
     */
    public enum FileType {

        PDF("pdf"), IMAGE("image"), IMAGEGROUP("imagegroup"), HTML5("html5");

        String mValue;

        FileType(String value) {
            mValue = value;
        }


        public String getValue() {
            return mValue;
        }

    }

}
