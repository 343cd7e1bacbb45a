/*
 * Adds course rules to the video exercise player. It limits seeking to the trial length and to the
 * first unanswered exercise point. It also fetches and launches exercise pages and syncs answered
 * marks back into the player. onAppStart loads the resource and course info from the player's
 * argument bundle into two fields that the seek check and startExercise read later. An exercise
 * starts in onStartExercise, using the bundle's VideoResource or, failing that, one rebuilt from
 * the download task's extra data. Questions are fetched on the io scheduler, filtered to the
 * requested ids and written to a private file. The launcher opens that file by name once the
 * result arrives on the main thread.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.os.Bundle;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.course.data.CourseQuestion;
import com.nd.hy.android.course.data.VideoExerciseData;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.ExperienceUtil;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.VideoQuestion;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;
import com.nd.hy.android.elearning.course.data.store.CourseVideoQuestionStore;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseNotification;
import com.nd.sdp.ele.android.video.exercise.VideoExercisePlayer;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.plugins.VideoExercisePlugin;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 视频习题课插件
 */

public class CourseVideoExercisePlugin extends VideoExercisePlugin {
    /**
     * Name of the app-private file that getCourseQuestionObservable writes and CmpLaunchUtil is
     * handed, so both sides must use this same constant.
     */
    private static final String WRITEFILE = "courseQuestions.txt";
    /**
     * Answer status value marking a relation as not yet answered; getFirstNoAnswerRelation
     * compares each relation's status against it.
     */
    public static final int QUESTION_ANSWER_STATUS_NOANSWER = 0;
    public static final int QUESTION_ANSWER_STATUS_ANSWERED = 1;
    /**
     * Set only in onDestroy and read through isDestroy(); it is never reset to false.
     */
    private boolean isDestroy;
    /**
     * Start as empty objects so the seek check and startExercise have non-null values before
     * onAppStart replaces them from the bundle.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();

    public CourseVideoExercisePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public boolean onBeforeVideoSeek(long position) {
        // The VideoResource from the arguments is needed for the exercise check, so with no bundle
        // or no resource the decision falls straight to the base class.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource != null) {
                CourseCatalog.ExperienceConfig config = ExperienceUtil.getExperienceConfig(resource, courseInfo);
                boolean isExperience = ExperienceUtil.isCanExperience(config);
                Integer expLength = ExperienceUtil.getExpLength(config);
                // Trial length is in seconds and position in milliseconds, hence the factor 1000
                // in int arithmetic. For example, a length of 120 gives 120000, so a seek to
                // 130000 returns true instead of the base result.
                if (isExperience && ((expLength != null) && (position > expLength * 1000))) {
                    return true;
                }
                // Only the first unanswered relation in list order counts. With a duration of 45,
                // any position past 45000 ms returns true, even if later relations are answered.
                final VideoWordRelation firstNoAnswerRelation = getFirstNoAnswerRelation(videoResource.getVideoWord());
                if (firstNoAnswerRelation != null && position > firstNoAnswerRelation.getDuration() * 1000L) {
                    return true;
                }
            }
        }
        // Reached when no trial limit and no unanswered relation applies, or when the bundle lacks
        // the resource.
        return super.onBeforeVideoSeek(position);
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        // Both values are read by their class simple names, the same keys the other course plugins
        // use on this bundle.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }

    }

    /**
     * 获得视频中第一个未做习题
     * @param videoWord
     * @return
     */
    private VideoWordRelation getFirstNoAnswerRelation (VideoWord videoWord) {
        // Returns null for a null word, a null relation list, or when every relation's status
        // differs from the no-answer value.
        if (videoWord != null) {
            List<VideoWordRelation> videoWordRelations = videoWord.getRelations();
            if (videoWordRelations != null) {
                for (VideoWordRelation videoWordRelation : videoWordRelations) {
                    if (videoWordRelation.getQuestionAnswerStatus() == QUESTION_ANSWER_STATUS_NOANSWER) {
                        return videoWordRelation;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public void onStartExercise(final com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion videoQuestion ,OnExerciseListener.Mode mode) {
        // The mode argument plays no part here. With no bundle, or with no VideoResource in it and
        // no downloaded one, the call does nothing.
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource != null) {
                startExercise(videoResource, videoQuestion);
            } else {
                // The offline path rebuilds the resource from the download task of the resource
                // stored in onAppStart.
                VideoResource downloadVideoResource = getDownloadVideoResource(resource);
                if (downloadVideoResource != null) {
                    startExercise(downloadVideoResource, videoQuestion);//离线
                    return;
                }
            }
        }
    }

    /**
     * 打开习题页面
     * @param videoResource
     * @param videoQuestion
     */
    private void startExercise(VideoResource videoResource, final com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion videoQuestion) {
        // Values are captured here on the calling thread so the background fetch and the
        // main-thread callback read fixed copies rather than fields.
        final Context context = getContext();
        final String courseId = courseInfo.getCourseId();
        final ResourceType resourceType = resource.getType();
        final String resourceUuid = resource.getUuid();
        final String videoId = videoResource.getVideoId();
        final String wordId = videoResource.getVideoWord().getWordId();
        final List<String> questionIds = videoQuestion.getQuestionIds();
        // defer holds back building the store request until subscription, so the network call
        // itself runs on the io scheduler given below.
        Observable.defer(new Func0<Observable<List<CourseQuestion>>>() {
            @Override
            public Observable<List<CourseQuestion>> call() {
                return getCourseQuestionObservable(context,courseId, videoId, wordId ,questionIds);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseQuestion>>() {
                    @Override
                    public void call(List<CourseQuestion> questions) {
                        // A null list means the server returned nothing or the file write failed.
                        // An empty list still launches the page.
                        if (questions != null) {
                            VideoExerciseData data = new VideoExerciseData();
                            data.setCourseId(courseId);
                            data.setResourcesType(resourceType);
                            data.setResourceUuid(resourceUuid);
                            data.setVideoId(videoId);
                            data.setWordId(wordId);
                            // The question file was written inside the map step before this
                            // callback runs, so the launcher can read WRITEFILE by name.
                            CmpLaunchUtil.cmpLaunchVideoExercise(context, data, CourseVideoExercisePlugin.this, questionIds,courseId,WRITEFILE);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors, including those from the network request, are dropped here, so a
                    // failed fetch just leaves the exercise unopened.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * 获得视频习题并写入本地文件
     * @param context
     * @param courseId
     * @param videoId
     * @param wordId
     * @param questionIds
     * @return
     */
    private Observable<List<CourseQuestion>> getCourseQuestionObservable(final Context context, final String courseId, final String videoId, final String wordId, final List<String> questionIds) {
        // The result always comes from the network store call, and each server question is kept
        // only if its id is in questionIds. The kept questions are copied into CourseQuestion
        // objects, with sub-items copied field by field. The converted list is serialized with the
        // shared mapper and written to WRITEFILE.
        return CourseVideoQuestionStore.get(courseId, videoId, wordId).network()
                .map(new Func1<List<VideoQuestion>, List<CourseQuestion>>() {
                    @Override
                    public List<CourseQuestion> call(List<VideoQuestion> videoQuestions) {
                        if (videoQuestions != null) {
                            List<CourseQuestion> courseQuestions = new ArrayList<>();
                            for (VideoQuestion videoQuestion : videoQuestions) {
                                // Keeps the server's order, not the order of questionIds. For
                                // example, ids [b, a] against server order a, b yield a then b.
                                if (isContainQuestion(questionIds, videoQuestion.getQuestionId())) {
                                    CourseQuestion courseQuestion = new CourseQuestion();
                                    courseQuestion.setComplexExplain(videoQuestion.getComplexExplanation());
                                    courseQuestion.setComplexBody(videoQuestion.getComplexBody());
                                    courseQuestion.setQuestionId(videoQuestion.getQuestionId());
                                    if (videoQuestion.getQuestionType() != null) {
                                        // The type arrives as a string and is parsed to an
                                        // Integer. A null type leaves the field unset.
                                        courseQuestion.setQuestionType(Integer.valueOf(videoQuestion.getQuestionType()));
                                    }
                                    List<VideoQuestion.QuestionSubItemsEntity> questionSubItemsEntity = videoQuestion.getQuestionSubItems();
                                    if (questionSubItemsEntity != null) {
                                        List<CourseQuestion.SubQuestion> subQuestions = new ArrayList<>();
                                        for (VideoQuestion.QuestionSubItemsEntity subItemsEntity : questionSubItemsEntity) {
                                            CourseQuestion.SubQuestion SubQuestion = new CourseQuestion.SubQuestion();
                                            if (subItemsEntity.getQuestionType() != null) {
                                                SubQuestion.setQuestionType(Integer.valueOf(subItemsEntity.getQuestionType()));
                                            }
                                            SubQuestion.setAnswer(subItemsEntity.getAnswer());
                                            SubQuestion.setBody(subItemsEntity.getBody());
                                            SubQuestion.setExplain(subItemsEntity.getExplanation());
                                            SubQuestion.setOptions(subItemsEntity.getOptions());
                                            subQuestions.add(SubQuestion);
                                        }
                                        courseQuestion.setSubQuestions(subQuestions);
                                    }
                                    courseQuestions.add(courseQuestion);
                                }

                            }
                            // MODE_PRIVATE replaces any earlier content of the file, so it always
                            // holds only the latest exercise's questions.
                            try {
                                String questionJson = ObjectMapperUtils.getMapperInstance().writeValueAsString(courseQuestions);
                                FileOutputStream fout = context.openFileOutput(WRITEFILE, Context.MODE_PRIVATE);
                                byte[] bytes = questionJson.getBytes();
                                fout.write(bytes);
                                fout.close();
                            } catch (Exception e) {
                                // Any serialization or I/O failure turns the whole result into
                                // null, which the subscriber treats as nothing to launch.
                                return null;
                            }
                            return courseQuestions;
                        }
                        return null;
                    }
                });
    }

    /**
     * 判断习题id是否在videoId下面
     * @param questionIds
     * @param questionId
     * @return
     */
    private boolean isContainQuestion(List<String> questionIds, String questionId) {
        // Linear scan with equals. A null list or id gives false, so such questions are dropped by
        // the filter.
        if (questionIds != null && questionId != null) {
            for (String id : questionIds) {
                if (id.equals(questionId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获得离线的视频资源
     * @param resource
     * @return
     */
    private VideoResource getDownloadVideoResource(PlatformResource resource){
        // Goes download task, then extra data string, then JSON object, then the
        // repoExtraDataVideo field, then the mapper. Any missing link or parse failure leaves the
        // result null.
        JSONObject jsonObject = getDownloadExtraJson(resource);
        VideoResource videoResource = null;
        if (jsonObject != null) {
            try {
                String videoResourceStr = jsonObject.getString("repoExtraDataVideo");
                videoResource = DownloadHelper.getMapperInstance().readValue(videoResourceStr, VideoResource.class);
            } catch (Exception e) {
            }
        }
        return videoResource;
    }

    /**
     * 转换json串
     * @param resource
     * @return
     */
    private JSONObject getDownloadExtraJson(PlatformResource resource) {
        // A null string, meaning no download task, skips parsing, and invalid JSON is also
        // reported as null.
        String repoExtraData = getDownloadExtraString(resource);
        if (repoExtraData != null) {
            try {
                return new JSONObject(repoExtraData);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * 获得DownloadTask下载下来的字符串
     * @param resource
     * @return
     */
    private String getDownloadExtraString(PlatformResource resource) {
        // The task is looked up by the resource's type and uuid, and only the first repository's
        // extra data is used.
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid());
        if (downloadTask != null) {
            ResourceRepository resourceRepository = downloadTask.getRepositories().get(0);
            return resourceRepository.getExtraData();
        }
        return null;
    }

    /**
     * 网络可用且当前时间点有习题时，进入第一个未做的习题
     */
    @Override
    protected boolean enterQuestion(long time) {
        // Time is divided by 1000 before the lookup. For example, 12500 becomes 12. Without
        // network the method returns false and no question is entered.
        if (AndroidUtil.networkStatusOK(getContext()) && VideoExercisePlayer.get(getAppId()).hasQuestionAtTime(time / 1000)) {
            // Enters the first undone question of the whole exercise, not necessarily the one at
            // this time.
            com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion question = VideoExercisePlayer.get(getAppId()).findFirstUndoQuestion();
           return VideoExerciseNotification.getNotificationService(getAppId()).onEnterQuestion(question, false);
        }
        return false;
    }

    /**
     * 获取页面是否被销毁
     * @return true为页面被销毁，false为页面和界面正常
     */
    public boolean isDestroy() {
        return isDestroy;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after the base teardown so isDestroy() reports true from then on.
        isDestroy = true;
    }

    /**
     * 刷新习题显示状态
     * @param questionStatuses
     */
    public void refreshVideoWord(List<VideoQuestionAnswerStatus> questionStatuses) {
        // Rebuilds the exercise under the same serial id, keeping every question in order. A
        // question is flagged answered when its first question id appears in questionStatuses.
        // Questions already flagged stay flagged, since the flag is only ever set to true here.
        // The rebuilt object then replaces the player's current exercise.
        VideoExercisePlayer videoExercisePlayer = VideoExercisePlayer.get(getVideoPlayer().getAppId());
        VideoExercise videoExercise = videoExercisePlayer.getVideoExercise();
        VideoExercise newVideoExercise = new VideoExercise();
        newVideoExercise.setSerialId(videoExercise.getSerialId());
        List<com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion> videoQuestions = videoExercise.getVideoQuestions();
        for (com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion videoQuestion : videoQuestions) {
            if (isAnswnered(questionStatuses, videoQuestion.getQuestionIds().get(0))) {
                // This changes the existing question object, which is then also added to the new
                // exercise.
                videoQuestion.setIsAnswered(true);
            }
            newVideoExercise.addVideoQuestions(videoQuestion);

        }
        videoExercisePlayer.setVideoExercise(newVideoExercise);
    }

    /**
     * 判断一个视频习题组是否被答完
     * @param questionStatuses
     * @param s
     * @return
     */
    private boolean isAnswnered(List<VideoQuestionAnswerStatus> questionStatuses, String s) {
        // Matches by equals against each status's question id, and returns true on the first hit.
        for (VideoQuestionAnswerStatus videoQuestionAnswerStatus : questionStatuses) {
            if (s.equals(videoQuestionAnswerStatus.getQuestionId())) {
                return true;
            }
        }
        return false;
    }
}
