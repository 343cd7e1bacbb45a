/*
 * Builds playable content from a completed download without network access. The first repository's
 * extra data is parsed into the saved VideoResource. Each downloaded file is sorted by its
 * extra-data tag into local videos, pages of one image document, or subtitles. Document, exercise
 * and subtitle plugins are opened for the app id when the matching data exists. Then each video
 * file is decoded with FileCryptHelper before the list goes to the loading listener. The files
 * stay decoded until SimpleVideoPlayer.stopAndEncrypt encodes again the videos that carry the
 * IS_LOCAL_FILE flag set here.
 */
package com.nd.hy.android.platform.course.core.player.video;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocRelation;
import com.nd.hy.android.platform.course.core.model.resource.VideoDocument;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.platform.course.core.player.FileCryptHelper;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.HwAcceleration;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.model.VideoDocPage;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlayer;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitleProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineVideoResourceGetter {

    private String mAppId;
    private String mUserId;
    private Context mContext;
    private ResourceProvider mResourceProvider;

    /**
     * Flag stored on each offline Video; stopAndEncrypt checks it to decide which files to encode
     * again after playback.
     */
    public static final String IS_LOCAL_FILE = "isLocalFile";

    public OfflineVideoResourceGetter(String appId, String userId, Context context,
            ResourceProvider resourceProvider) {
        mAppId = appId;
        mUserId = userId;
        mResourceProvider = resourceProvider;
        mContext = context;
    }

    /**
     * Reads the metadata saved with the download. The first repository's extra data is a JSON
     * object whose "repoExtraDataVideo" member is turned back into a string and mapped with the
     * shared Jackson mapper. Any JSON or mapping failure is printed and yields null. A null result
     * disables the document and exercise plugins below but still lets the videos play.
     */
    private VideoResource genVideoResource(DownloadTask downloadTask) {
        List<ResourceRepository> repositories = downloadTask.getRepositories();
        ResourceRepository videoRepository = repositories.get(0);
        String videoExtra = videoRepository.getExtraData();
        try {
            JSONObject extraObject = new JSONObject(videoExtra);
            String extraData = extraObject.get("repoExtraDataVideo").toString();
            return DownloadHelper.getMapperInstance().readValue(extraData, VideoResource.class);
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

    private void loadFromLocal(final OnContentLoadingListener listener, DownloadTask downloadTask) {
        List<DownloadResource> downloadResources = downloadTask.getResources();
        // A task without downloaded files is reported as a loading failure rather than as an empty
        // list.
        if (downloadResources.size() > 0) {
            List<Video> videos;
            final VideoResource videoResource = genVideoResource(downloadTask);
            videos = new ArrayList<Video>();
            Document document = null;
            List<Subtitle> subtitleList = null;
            for (DownloadResource downloadResource : downloadResources) {
                // The three tags are distinct literals, so each resource matches at most one
                // branch; files with any other tag are ignored.
                if (downloadResource.getExtraData().equals("video")) {
                    Video video = new Video();
                    video.setVideoUrl(downloadResource.getLocalPath());
                    // Offline ids take the form userId_uuid, using the platform resource's uuid.
                    video.setVideoId(mUserId + "_" + mResourceProvider.getPlatformResource().getUuid());
                    video.setQuality(Quality.Standard);
                    // The type comes from the resource's source uri rather than its local path, so
                    // the download URL's extension decides between Mp4, f4v and mp3.
                    video.setType(VideoContentProvider.getVideoType(downloadResource.getUri()));
                    video.setTitle(downloadResource.getTitle());
                    video.setHwAcceleration(HwAcceleration.HW_ACCELERATION_DECODING);
                    // Marks the file as decoded for playback, so it must be encoded again when
                    // playback stops.
                    video.putBoolean(IS_LOCAL_FILE, true);
                    videos.add(video);
                }
                if (downloadResource.getExtraData().equals("document")) {
                    // All "document" files form a single document titled after the first one, with
                    // pages kept in download order. The relation matching below pairs pages by
                    // that order.
                    if (document == null) {
                        document = new Document(downloadResource.getTitle());
                        document.setId(mResourceProvider.getPlatformResource().getUuid());
                        document.setDocType(Document.Type.IMAGE);
                    }
                    VideoDocPage page = new VideoDocPage();
                    page.setPageUrl(downloadResource.getLocalPath());
                    document.addPage(page);
                }

                if (downloadResource.getExtraData().equals("subtitle")) {
                    if (subtitleList == null) {
                        subtitleList = new ArrayList<Subtitle>();
                    }
                    Subtitle subtitle = new Subtitle();
                    subtitle.setTitle(downloadResource.getTitle());
                    subtitle.setLocalUrl(downloadResource.getLocalPath());
                    subtitleList.add(subtitle);
                }
            }
            if (videoResource != null && videoResource.getVideoDocument() != null && document != null) {
                // Only opened when the saved resource declares a document and "document" files
                // were downloaded.
                final Document finalDocument = document;
                VideoDocPlayer.get(mAppId).open(new ContentProvider() {
                    @Override
                    public void load(OnDocLoadingListener callback) {
                        // Relations and pages are paired by index. With 3 pages and 3 relations,
                        // page i takes relation i's duration and page number. With 3 pages but 2
                        // relations, every page gets duration Integer.MAX_VALUE and numbers 1, 2,
                        // 3 from its position.
                        VideoDocument videoDocument = videoResource.getVideoDocument();
                        List<Page> pageList = finalDocument.getPageList();
                        List<VideoDocRelation> relations = videoDocument.getRelations();
                        if (relations.size() == pageList.size()) {
                            for (int i = 0; i < pageList.size(); i++) {
                                VideoDocPage page = (VideoDocPage) pageList.get(i);
                                page.setDuration(Long.valueOf(relations.get(i).getDuration()).intValue());
                                page.setNumber(Long.valueOf(relations.get(i).getPageNum()).intValue());
                            }
                        } else {
                            Log.e("VideoDoc", "VideoDocRelation's size does not equal to document's size");
                            for (int i = 0; i < pageList.size(); i++) {
                                VideoDocPage page = (VideoDocPage) pageList.get(i);
                                page.setDuration(Integer.MAX_VALUE);
                                page.setNumber(i + 1);
                            }
                        }

                        // The document handed back shares its page objects with pageList, so it
                        // carries the durations and numbers just set.
                        callback.onDocLoadingComplete(finalDocument);
                    }
                });
            }
            // Exercise data comes only from the saved VideoResource, not from any downloaded file.
            if (videoResource != null && videoResource.getVideoWord() != null) {
                VideoExercisePlayer.get(mAppId).open(new VideoExerciseProvider() {
                    @Override
                    public void load(OnVideoExerciseLoadListener listener) {
                        VideoWord videoWord = videoResource.getVideoWord();
                        if (videoWord != null) {
                            List<VideoWordRelation> videoWordRelations = videoWord.getRelations();
                            // Completion is reported only when at least one relation exists. Each
                            // relation becomes one question that holds all its question ids,
                            // appears at the relation's duration and keeps its answered state.
                            if (videoWordRelations != null && videoWordRelations.size() > 0) {
                                VideoExercise videoExercise = new VideoExercise();
                                for (int i = 0; i < videoWordRelations.size(); i++) {
                                    VideoWordRelation videoWordRelation = videoWordRelations.get(i);
                                    VideoQuestion videoQuestion = new VideoQuestion();
                                    for (String questionId : videoWordRelation.getQuestionIds()) {
                                        videoQuestion.addQuestionId(questionId);
                                    }
                                    videoQuestion
                                            .setQuestionInTime(Long.valueOf(videoWordRelation.getDuration()).intValue());
                                    videoQuestion.setIsAnswered(videoWordRelation.isAnswered());
                                    videoExercise.addVideoQuestions(videoQuestion);
                                }
                                listener.onLoadComplete(videoExercise);
                            }
                        }
                    }
                });
            }
            // Subtitles are handed over as collected, each carrying only a title and a local path.
            if (subtitleList != null && !subtitleList.isEmpty()) {
                final List<Subtitle> finalSubtitleList = subtitleList;
                SubtitlePlayer.get(mAppId).open(mContext, new SubtitleProvider() {

                    @Override
                    public void load(OnSubtitleGetterListener listener) {
                        listener.onSubtitleGetFinish(finalSubtitleList);
                    }
                });
            }
            // Decoding runs after the plugins are opened and before the listener receives the
            // videos, so the player is only given files that are already decoded.
            for (Video video : videos) {
                FileCryptHelper.decode(video.getVideoUrl());
            }
            listener.onContentLoadingComplete(videos);
        } else {
            listener.onContentLoadingFailed(new Exception("not found resource!"));
        }
    }

    /**
     * Entry point used by VideoContentProvider once a completed download task exists. The
     * listener's completion or failure call is made before this returns.
     */
    public void load(final OnContentLoadingListener listener, final DownloadTask downloadTask) {
        loadFromLocal(listener, downloadTask);
    }
}
