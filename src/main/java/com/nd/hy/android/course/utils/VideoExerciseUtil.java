/*
 * Uploads a learner's answers to questions embedded in a video, then marks the matching questions
 * as answered in the live player plugin and in the downloaded copy of the video.
 * setVideoExerciseData must run first, because it stores the video context and the plugin in
 * static fields. saveAnswer reads that context, builds the request objects and sends them through
 * UploadVideoQuestionAnswerStore. On success, saveAnswerStatus refreshes the plugin and rewrites
 * the download record's stored video JSON through setQuestionAnswerStatus. The static context is
 * cleared after the upload succeeds or fails, so a later saveAnswer does nothing until
 * setVideoExerciseData is called again.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.data.CourseAnswerInfo;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.plugins.video.CourseVideoExercisePlugin;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswer;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;
import com.nd.hy.android.elearning.course.data.store.UploadVideoQuestionAnswerStore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

public class VideoExerciseUtil {


    /**
     * Context of the video being answered. It is null until setVideoExerciseData runs, and null
     * again once an upload finishes.
     */
    private static VideoExerciseData mVideoExerciseData;
    /**
     * Player plugin to refresh after a successful upload. By the time the response arrives it may
     * be null or already destroyed.
     */
    private static CourseVideoExercisePlugin mCourseVideoExercisePlugin;


    /**
     * Turns each CourseAnswerInfo into a VideoQuestionAnswer with its cost in seconds, question id
     * and sub-answers, then uploads the list over the network. It returns at once when the answers
     * are null, when no context is set, or when the stored context belongs to another course:
     * context for course A with a courseId of B uploads nothing. An empty list is still uploaded.
     */
    public static void saveAnswer(List<CourseAnswerInfo> answerInfos, String courseId) {

        if (answerInfos == null || mVideoExerciseData == null || !mVideoExerciseData.getCourseId().equals(courseId)) {
            return;
        }

        // Copied into final locals so the callbacks below can read them, because those same
        // callbacks clear the static context.
        final String videoId = mVideoExerciseData.getVideoId();
        final String wordId = mVideoExerciseData.getWordId();
        final ResourceType resourcesType = mVideoExerciseData.getResourcesType();
        final String resourceUuid = mVideoExerciseData.getResourceUuid();


        List<VideoQuestionAnswer> videoQuestionAnswers = new ArrayList();

        for (CourseAnswerInfo questionAnswer : answerInfos) {

            VideoQuestionAnswer videoQuestionAnswer = new VideoQuestionAnswer();
            videoQuestionAnswer.setCostSeconds(questionAnswer.getCostSecond());
            videoQuestionAnswer.setQuestionId(questionAnswer.getQuestionId());

            // Sub-answers are set only when present. Each answer string becomes its own
            // SubAnswersEntity, in the same order.
            List<String> subAnswers = questionAnswer.getSubAnswers();
            if (subAnswers != null) {
                List<VideoQuestionAnswer.SubAnswersEntity> subAnswersEntityList = new ArrayList<>();
                for (String subAnswer : subAnswers) {
                    VideoQuestionAnswer.SubAnswersEntity subAnswersEntity = new VideoQuestionAnswer.SubAnswersEntity();
                    subAnswersEntity.setAnswer(subAnswer);
                    subAnswersEntityList.add(subAnswersEntity);
                }
                videoQuestionAnswer.setSubAnswers(subAnswersEntityList);
            }

            videoQuestionAnswers.add(videoQuestionAnswer);
        }

        // On success the returned statuses are applied before the static context is cleared. On
        // error the context is cleared and no status is saved.
        UploadVideoQuestionAnswerStore
                .get(courseId, videoId, wordId, videoQuestionAnswers)
                .network()
                .subscribe(new Action1<List<VideoQuestionAnswerStatus>>() {
                               @Override
                               public void call(List<VideoQuestionAnswerStatus> answerStatus) {

                                   saveAnswerStatus(answerStatus, resourcesType, resourceUuid);

                                   mVideoExerciseData = null;
                                   mCourseVideoExercisePlugin = null;

                               }
                           }

                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                mVideoExerciseData = null;
                                mCourseVideoExercisePlugin = null;

                            }
                        }
                );
    }

    /**
     * Applies the server's answer statuses in two places: the live plugin, if it exists and is not
     * destroyed, and the extra data of the matching download task. With no download task it stops
     * after the plugin refresh. Otherwise the repoExtraDataVideo string is parsed into a
     * VideoResource, each word relation is updated, and the resource is written back and saved.
     * Any exception from parsing through saving is swallowed.
     */
    private static void saveAnswerStatus(List<VideoQuestionAnswerStatus> answerStatus,
                                         ResourceType type, String resourceUuid) {

        if (mCourseVideoExercisePlugin != null && !mCourseVideoExercisePlugin.isDestroy()) {
            mCourseVideoExercisePlugin.refreshVideoWord(answerStatus);
        }

        DownloadTask downloadTask = DownloadHelper.getDownloadTask(type, resourceUuid);

        if (downloadTask == null) {
            return;
        }

        List<ResourceRepository> repositoryList = downloadTask.getRepositories();

        // Only the first repository is rewritten. An empty repository list means nothing is
        // persisted.
        if (!repositoryList.isEmpty()) {
            ResourceRepository repository = repositoryList.get(0);
            String extraDataString = repository.getExtraData();

            try {
                JSONObject extraData = new JSONObject(extraDataString);
                String videoString = extraData.getString("repoExtraDataVideo");
                VideoResource videoResource = DownloadHelper.getMapperInstance().readValue(videoString, VideoResource.class);
                for (VideoWordRelation videoWordRelation : videoResource.getVideoWord().getRelations()) {

                    setQuestionAnswerStatus(answerStatus, videoWordRelation);

                }

                videoString = DownloadHelper.getMapperInstance().writeValueAsString(videoResource);
                extraData.put("repoExtraDataVideo", videoString);

                repository.setExtraData(extraData.toString());
                repository.save();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the relation's status to 1 when the first id in its question list equals the question
     * id of any returned status. Only that first id is compared, so a relation with ids [q1, q2]
     * matches a status for q1 but not one for q2. The first match ends the loop, and with no match
     * the status is left unchanged.
     */
    private static void setQuestionAnswerStatus(List<VideoQuestionAnswerStatus> answerStatus, VideoWordRelation videoWordRelation) {
        for (VideoQuestionAnswerStatus videoQuestionAnswerStatus : answerStatus) {
            List<String> questionIds = videoWordRelation.getQuestionIds();
            if (questionIds.get(0).equals(videoQuestionAnswerStatus.getQuestionId())) {
                videoWordRelation.setQuestionAnswerStatus(1);
                break;
            }
        }
    }

    /**
     * 设置这个工具类相关数据
     *
     * @param videoExerciseData
     * @param mCourseVideoExercisePlugin
     */
    public static void setVideoExerciseData(VideoExerciseData videoExerciseData, CourseVideoExercisePlugin mCourseVideoExercisePlugin) {
        // Replaces any earlier context. It must run before saveAnswer; otherwise saveAnswer
        // returns without uploading.
        VideoExerciseUtil.mVideoExerciseData = videoExerciseData;
        VideoExerciseUtil.mCourseVideoExercisePlugin = mCourseVideoExercisePlugin;
    }
}
