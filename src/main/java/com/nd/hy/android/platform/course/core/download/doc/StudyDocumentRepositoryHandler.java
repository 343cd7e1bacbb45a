/*
 * Turns a document repository entry into download resources. queryResource accepts only the
 * DOCUMENT and NDR_DOCUMENT repository names. It reads two comma-separated ids from the repository
 * uri, fetches the document synchronously through StudyDataManager and stores its JSON in the
 * repository's extra data. parseDocumentResource then picks the files for the document type: one
 * three-screen file, or the best item chosen by DocumentAnalyzer. That item is expanded into one
 * resource per file name, with sizes spread evenly when there are more than five names.
 */
package com.nd.hy.android.platform.course.core.download.doc;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.platform.course.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;

import java.io.File;
import java.util.List;

public class StudyDocumentRepositoryHandler extends AbsStudyRepositoryHandler {

    /**
     * Repository names are the ResourceType enum constant names, so getResourceType can map a name
     * back to its type.
     */
    public static final String DOCUMENT_REPO_NAME = ResourceType.DOCUMENT.name();
    public static final String NDR_DOCUMENT_REPO_NAME = ResourceType.NDR_DOCUMENT.name();
    /**
     * Rebuilds the handler by reading a Serializable from the parcel and casting it.
     */
    public static final Parcelable.Creator<StudyDocumentRepositoryHandler> CREATOR = new Parcelable.Creator<StudyDocumentRepositoryHandler>() {
        public StudyDocumentRepositoryHandler createFromParcel(Parcel source) {
            return (StudyDocumentRepositoryHandler) source.readSerializable();
        }

        public StudyDocumentRepositoryHandler[] newArray(int size) {
            return new StudyDocumentRepositoryHandler[size];
        }
    };
    private StudyDataManager mStudyDataManager;

    /**
     * Returns null for any name other than the two document repository names.
     */
    private ResourceType getResourceType(String resName) {

        if(resName.equals(DOCUMENT_REPO_NAME)){
            return ResourceType.DOCUMENT;
        } else if(resName.equals(NDR_DOCUMENT_REPO_NAME)){
            return ResourceType.NDR_DOCUMENT;
        } else {
            return null;
        }
    }

    /**
     * Creates the StudyDataManager lazily on first use and reuses it afterwards.
     */
    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }

    @Override
    public ResourceCreator queryResource(ResourceRepository repo, long studyId) throws DownloadException {
        String name = repo.getName();
        // Any other repository name, or a null one, falls through to the DownloadException at the
        // end.
        if (name != null && (name.equals(DOCUMENT_REPO_NAME) || name.equals(NDR_DOCUMENT_REPO_NAME))) {
            String uinString = repo.getUri();
            // The uri must hold at least two comma-separated parts; only the first two are passed
            // on as the lookup ids.
            String[] temp = uinString.split(",");
            DocumentResource documentResource = getStudyDataManager().getDocument(temp[0], temp[1], false, getResourceType(name))
                    .toBlocking().lastOrDefault(null);
            if (documentResource != null) {
                // The fetched document is saved into the repository's extra JSON under
                // "repoExtraDataDocument" before its files are parsed.
                repo.setExtraData(putExtraData(repo.getExtraData(), "repoExtraDataDocument", documentResource));
                return parseDocumentResource((documentResource));
            }
        }
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }


    private ResourceCreator parseDocumentResource(DocumentResource document) throws DownloadException {
        ResourceCreator creator = ResourceCreator.creator();

        AbsResourceAnalyzer<DocumentFileItem> analyzer;
        // Document type 2 selects image-group items. Other types use the document type configured
        // in DownloadHelper. Type 1 does not use the analyzer at all.
        if (document.getDocumentType() == 2) {
            analyzer = new DocumentAnalyzer("imagegroup");
        } else {
            analyzer = new DocumentAnalyzer(DownloadHelper.getDocType());
        }

        // Every resource url is built from the first host in the document's host list.
        String prefix = document.getHosts().get(0) + File.separator;
        // Type 1 downloads only the first item of type "threescreen", with ".ths" appended to its
        // path and the item's size attached.
        if (document.getDocumentType() == 1) {
            for (DocumentFileItem item : document.getFileItems()) {
                if (item.getType().equals("threescreen")) {
                    creator.addResource(DownloadResource.Builder(prefix + item.getFilePath() + ".ths")
                            .fileSize(item.getFileSize()).extraData("document"));
                    break;
                }
            }
        } else {

            // Takes the first item after filtering, which is the smallest file of the wanted type.
            List<DocumentFileItem> items = analyzer.filter(document.getFileItems());
            if (!items.isEmpty()) {
                DocumentFileItem item = items.get(0);
                // With no file names, the item's path itself is the single resource, and no size
                // is given.
                if (item.getFileNames().isEmpty()) {
                    creator.addResource(DownloadResource.Builder(prefix + item.getFilePath()).extraData("document"));
                } else {
                    // Each file name is appended under the item's path as a separate resource.
                    String p = item.getFilePath() + File.separator;
                    if (item.getFileNames().size() <= 5) {
                        for (String name : item.getFileNames()) {
                            creator.addResource(DownloadResource.Builder(prefix + p + name).extraData("document"));
                        }
                    } else {
                        // Above five names, the total size is split evenly and the division
                        // remainder goes to the last resource. Example: size 1003 over 6 names
                        // gives 167 each, total 1002, remain 1, so the last file gets 168.
                        long averageSize = item.getFileSize() / item.getFileNames().size();
                        for (String name : item.getFileNames()) {
                            creator.addResource(DownloadResource.Builder(prefix + p + name)
                                    .fileSize(averageSize).extraData("document"));
                        }
                        long total = averageSize * item.getFileNames().size();
                        long remain = item.getFileSize() - total;
                        creator.getResources().get(item.getFileNames().size() - 1).setFileSize(averageSize + remain);

                    }
                }
            }
        }
        return creator;
    }
}
