/*
 * Turns a video repository entry into download resources. queryResource accepts only the VIDEO and
 * NDR_VIDEO repository names. It reads two comma-separated ids from the uri, fetches the video
 * synchronously and stores its JSON in the repository's extra data. parseVideoResource then queues
 * resources in a fixed order. First comes the playable url that VideoAnalyzer ranks first,
 * confirmed reachable by detectUrlValidity. Next come the cover images from the attached document,
 * then every subtitle, and last the question-id lists for in-video exercises when DownloadHelper
 * supports exercises.
 */
package com.nd.hy.android.platform.course.core.download.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoFileItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoSubtitleItem;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StudyVideoRepositoryHandler extends AbsStudyRepositoryHandler {

    public static final String VIDEO_REPO_NAME = ResourceType.VIDEO.name();
    public static final String NDR_VIDEO_REPO_NAME = ResourceType.NDR_VIDEO.name();
    /**
     * Rebuilds the handler by reading a Serializable from the parcel and casting it.
     */
    public static final Parcelable.Creator<StudyVideoRepositoryHandler> CREATOR = new Parcelable.Creator<StudyVideoRepositoryHandler>() {

        @Override
        public StudyVideoRepositoryHandler createFromParcel(Parcel source) {
            return (StudyVideoRepositoryHandler) source.readSerializable();
        }

        @Override
        public StudyVideoRepositoryHandler[] newArray(int size) {
            return new StudyVideoRepositoryHandler[size];
        }
    };
    /**
     * Created lazily by getStudyDataManager and reused after that.
     */
    StudyDataManager mStudyDataManager;

    private ResourceType getResourceType(String resName) {

        if (resName.equals(VIDEO_REPO_NAME)) {
            return ResourceType.VIDEO;
        } else if (resName.equals(NDR_VIDEO_REPO_NAME)) {
            return ResourceType.NDR_VIDEO;
        } else {
            return null;
        }
    }

    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }

    @Override
    public ResourceCreator queryResource(ResourceRepository repo, long studyId) throws DownloadException {
        String name = repo.getName();
        if (name != null && (name.equals(VIDEO_REPO_NAME) || name.equals(NDR_VIDEO_REPO_NAME))) {
            String uinString = repo.getUri();
            String[] temp = uinString.split(",");
            // The uri must hold at least two comma-separated parts. lastOrDefault(null) blocks
            // until the observable completes and yields null if nothing was emitted.
            VideoResource video = getStudyDataManager().getVideo(temp[0], temp[1], false, getResourceType(name)).toBlocking().lastOrDefault(null);
            if (null == video) {
                throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
            }
            // Saves the fetched video into the repository's extra JSON under "repoExtraDataVideo"
            // before parsing.
            repo.setExtraData(putExtraData(repo.getExtraData(), "repoExtraDataVideo", video));
            return parseVideoResource(video);

        }
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    //地址，封面，字幕，题目
    private ResourceCreator parseVideoResource(VideoResource video) throws DownloadException {
        // Stays null, and null is returned, when the video has no file items. In that case the
        // document, subtitle and question steps are also skipped.
        ResourceCreator creator = null;
        if (!video.getFileItems().isEmpty()) {
            creator = ResourceCreator.creator();
            // Uses quality 0 with no fixed type, so the analyzer falls back to other quality
            // levels and only reorders by the engine's preferred type.
            VideoAnalyzer analyzer = new VideoAnalyzer(VideoAnalyzer.TYPE_UNKNOWN);
            List<VideoFileItem> items = analyzer.filter(video.getFileItems());
            if (!items.isEmpty()) {
                VideoFileItem item = items.get(0);
                //pick the first url of 'item' that answers with a 2xx status
                String prefix = detectUrlValidity(item.getUrls(), "");
                // Throws DownloadException from detectUrlValidity if none of the item's urls
                // answers 2xx, which aborts the whole query.
                creator.addResource(DownloadResource.Builder(prefix).title(video.getTitle()).extraData("video"));
            }

            // Only the first document item of type "image" is used, and its files hang under the
            // document's first host.
            if (video.getVideoDocument() != null) {
                Log.d("Handler", "start fetching document");
                DocumentResource document = video.getVideoDocument().getDocumentResource();
                for (DocumentFileItem item : document.getFileItems()) {
                    if (item.getType().equals("image")) {
                        //add video cover image
                        String prefix = document.getHosts().get(0) + File.separator + item.getFilePath() + File.separator;
                        if (item.getFileNames().size() <= 5) {
                            for (String name : item.getFileNames()) {
                                creator.addResource(DownloadResource.Builder(prefix + name).title(name).extraData("document"));
                            }
                        } else {
                            // Above five names, sizes are an even split of the item's size, e.g.
                            // 700 over 7 names gives 100 each. Up to five names get titles but no
                            // size.
                            long averageSize = item.getFileSize() / item.getFileNames().size();
                            for (String name : item.getFileNames()) {
                                creator.addResource(DownloadResource.Builder(prefix + name)
                                        .fileSize(averageSize).extraData("document"));
                            }
                            long total = averageSize * item.getFileNames().size();
                            long remain = item.getFileSize() - total;
                            creator.getResources().get(item.getFileNames().size() - 1).setFileSize(averageSize + remain);

                        }

                        // Stops after the first image item.
                        break;
                    }
                }
            }

            //subtitle
            if (video.getSubtitleItems() != null && !video.getSubtitleItems().isEmpty()) {
                Log.d("Handler", "start fetching subtitle");
                //put default subtitle to the top
                Collections.sort(video.getSubtitleItems(), new Comparator<VideoSubtitleItem>() {
                    @Override
                    public int compare(VideoSubtitleItem lhs, VideoSubtitleItem rhs) {
                        if (rhs.isDefault() && !lhs.isDefault()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });

                // One resource per subtitle url, titled with the subtitle title.
                for (VideoSubtitleItem item : video.getSubtitleItems()) {
                    creator.addResource(DownloadResource.Builder(item.getUrl()).title(item.getTitle()).extraData("subtitle"));
                }
            }

            //questions
            if (video.getVideoWord() != null && DownloadHelper.isSupportExercise()) {
                Log.d("Handler", "start fetching questions");
                // A null or empty relation list adds no exercise resources.
                if (video.getVideoWord().getRelations() != null && !video.getVideoWord().getRelations().isEmpty()) {
                    for (VideoWordRelation relation : video.getVideoWord().getRelations()) {
                        // The JSON text of the relation's question ids serves as the resource's
                        // address, tagged "videoExercise".
                        creator.addResource(DownloadResource.Builder(new Gson().toJson(relation.getQuestionIds())).extraData("videoExercise"));
                    }
                }
            }
        }
        // Null when the video had no file items.
        return creator;
    }
}
