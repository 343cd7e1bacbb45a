/*
 * Offline ClientApi that answers every request from JSON fixtures under mock/ in the assets, or
 * with a constant, instead of a network call. Read methods pass a fixture path and a model class
 * to the BaseMockData loaders and wrap the parsed value with buildResult, while progress uploads
 * answer with an empty string. No argument, whether an id, offset, limit or need_progress flag, is
 * ever read, so each method returns the same data on every call. A context that can reach the
 * assets must be supplied at construction.
 */
package com.nd.hy.android.elearning.course.data.mock;

import android.content.Context;

import com.nd.hy.android.elearning.course.data.client.ClientApi;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseDocTwoScreen;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseQuery;
import com.nd.hy.android.elearning.course.data.model.CourseQueryByIdItem;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseUser;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.model.ProgressData;
import com.nd.hy.android.elearning.course.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.elearning.course.data.model.VideoExerciseInfo;
import com.nd.hy.android.elearning.course.data.model.VideoQuestion;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswer;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class MockClientApi extends BaseMockData implements ClientApi
{

    /**
     * The context is kept by BaseMockData and used on every fixture read; nothing is loaded here.
     */
    public MockClientApi(Context context)
    {
        super(context);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Course access always succeeds here: one empty string, then completion.
     */
    @Override
    public Observable<String> accessCourse(@Path("course_id") String courseId)
    {
        return Observable.just("");
    }

    /**
     * getMockData runs when this method is called, not when the Observable is subscribed, so asset
     * IO and parsing happen on the caller's thread; a parse failure yields an Observable that
     * emits null.
     */
    @Override
    public Observable<CourseCatalog> getCourseCatalog(@Path("course_id") String courseId)
    {
        return buildResult(getMockData(mContext, "mock/course_catalog.json", CourseCatalog.class));
    }

    /**
     * The document id and the need_progress flag have no effect; every document request gets the
     * same parsed CourseDoc.
     */
    @Override
    public Observable<CourseDoc> getCourseDoc(@Path("course_id") String courseId,
                                              @Path("document_id") String documentId, @Query("need_progress") boolean needProgress)
    {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseDoc.class));
    }

    /**
     * Two-screen data comes from its own fixture and ignores both ids.
     */
    @Override
    public Observable<CourseDocTwoScreen> getCourseDocTwoScreen(@Path("course_id") String courseId, @Path("resource_id") String resourceId)
    {
        return buildResult(getMockData(mContext, "mock/course_doc_two_screen.json", CourseDocTwoScreen.class));
    }

    /**
     * offset and limit are not applied, so every page of exams returns the whole fixture.
     */
    @Override
    public Observable<CourseExam> getCourseExam(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit)
    {
        return buildResult(getMockData(mContext, "mock/course_exam.json", CourseExam.class));
    }

    @Override
    public Observable<CourseInfo> getCourseInfo(@Path("course_id") String courseId)
    {
        return buildResult(getMockData(mContext, "mock/course_info.json", CourseInfo.class));
    }

    /**
     * Shares mock/course_doc.json with getCourseDoc, so both methods return identical content.
     */
    @Override
    public Observable<CourseDoc> getCourseNdrDoc(@Path("course_id") String courseId,
                                                 @Path("document_id") String documentId, @Query("need_progress") boolean needProgress)
    {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseDoc.class));
    }

    /**
     * Reads the same URL fixture as getCourseUrl.
     */
    @Override
    public Observable<CourseUrl> getCourseNdrUrl(@Path("course_id") String courseId, @Path("url_id") String urlId)
    {
        return buildResult(getMockData(mContext, "mock/course_url.json", CourseUrl.class));
    }

    /**
     * Same VR fixture as getCourseVR.
     */
    @Override
    public Observable<CourseVR> getCourseNdrVR(@Path("course_id") String courseId, @Path("vr_id") String vrId)
    {
        return buildResult(getMockData(mContext, "mock/course_vr.json", CourseVR.class));
    }

    /**
     * Same video fixture as getCourseVideo, with need_progress unused.
     */
    @Override
    public Observable<CourseVideo> getCourseNdrVideo(@Path("course_id") String courseId,
                                                     @Path("video_id") String videoId, @Query("need_progress") boolean needProgress)
    {
        return buildResult(getMockData(mContext, "mock/course_video.json", CourseVideo.class));
    }

    @Override
    public Observable<CourseUrl> getCourseUrl(@Path("course_id") String courseId, @Path("url_id") String urlId)
    {
        return buildResult(getMockData(mContext, "mock/course_url.json", CourseUrl.class));
    }

    /**
     * The paging arguments are ignored here too, as in getCourseExam.
     */
    @Override
    public Observable<CourseUser> getCourseUser(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit)
    {
        return buildResult(getMockData(mContext, "mock/course_user.json", CourseUser.class));
    }

    @Override
    public Observable<CourseUserDisplay> getCourseUserDisplay(@Path("course_id") String courseId, @Query("offset") int offset, @Query("limit") int limit)
    {
        return buildResult(getMockData(mContext, "mock/course_doc.json", CourseUserDisplay.class));
    }

    @Override
    public Observable<CourseVR> getCourseVR(@Path("course_id") String courseId, @Path("vr_id") String vrId)
    {
        return buildResult(getMockData(mContext, "mock/course_vr.json", CourseVR.class));
    }

    @Override
    public Observable<CourseVideo> getCourseVideo(@Path("course_id") String courseId, @Path("video_id") String videoId, @Query("need_progress") boolean needProgress)
    {
        return buildResult(getMockData(mContext, "mock/course_video.json", CourseVideo.class));
    }

    /**
     * Returns one VideoExerciseInfo parsed from its fixture for any course and video.
     */
    @Override
    public Observable<VideoExerciseInfo> getVideoExercise(@Path("course_id") String courseId,
                                                          @Path("video_id") String video_id)
    {
        return buildResult(getMockData(mContext, "mock/course_video_exercise_info.json",
                VideoExerciseInfo.class));
    }

    /**
     * getMockDataList returns a List, so Java picks the List overload of buildResult as the more
     * specific one; word_id does not filter the questions.
     */
    @Override
    public Observable<List<VideoQuestion>> getVideoQuestion(@Path("course_id") String courseId,
                                                            @Path("video_id") String video_id,
                                                            @Path("word_id") String word_id)
    {
        return buildResult(getMockDataList(mContext, "mock/course_video_questions.json",
                VideoQuestion.class));
    }

    /**
     * RxJava 1 lets just emit null, so subscribers receive a single null status and then
     * completion, and must cope with that null.
     */
    @Override
    public Observable<UsableCoinCertificateStatus> hasUsableCoin(@Path("course_id") String course_id,
                                                                 @Path("chapter_id") String chapter_id)
    {
        return Observable.just(null);
    }

    /**
     * The offset and limit fields are ignored; the full course list fixture comes back.
     */
    @Override
    public Observable<CourseQuery> queryCourse(@Field("offset") int offset, @Field("limit") int limit)
    {
        return buildResult(getMockData(mContext, "mock/course_list_all.json", CourseQuery.class));
    }

    /**
     * Returns every entry in the by-id fixture, not only those whose ids were passed.
     */
    @Override
    public Observable<List<CourseQueryByIdItem>> queryCourseById(@Field("course_id") List<String> ids)
    {
        return buildResult(getMockDataList(mContext, "mock/course_list_by_id.json", CourseQueryByIdItem.class));
    }

    /**
     * The progress body is neither read nor stored, so loading the document again shows no change
     * from any upload.
     */
    @Override
    public Observable<String> uploadDocProgress(@Path("course_id") String courseId, @Path("document_id") String documentId, @Body ProgressData progressData)
    {
        return Observable.just("");
    }

    /**
     * Exercise completion gets an empty string and nothing is recorded.
     */
    @Override
    public Observable<String> uploadExerciseProgress(@Path("course_id") String courseId, @Path("exercise_id") String exerciseId)
    {
        return Observable.just("");
    }

    /**
     * Behaves exactly like uploadDocProgress; the body is ignored.
     */
    @Override
    public Observable<String> uploadNdrDocProgress(@Path("course_id") String courseId, @Path("document_id") String documentId, @Body ProgressData progressData)
    {
        return Observable.just("");
    }

    /**
     * Same empty reply as uploadExerciseProgress.
     */
    @Override
    public Observable<String> uploadNdrExerciseProgress(@Path("course_id") String courseId, @Path("exercise_id") String exerciseId)
    {
        return Observable.just("");
    }

    /**
     * Same reply as uploadVideoProgress; the Ndr and plain variants act identically.
     */
    @Override
    public Observable<String> uploadNdrVideoProgress(@Path("course_id") String courseId, @Path("video_id") String videoId, @Body ProgressData progressData)
    {
        return Observable.just("");
    }

    /**
     * URL visits get the empty reply with no record kept.
     */
    @Override
    public Observable<String> uploadUrlProgress(@Path("course_id") String courseId, @Path("url_id") String urlId)
    {
        return Observable.just("");
    }

    /**
     * Video progress is discarded; only the empty string is emitted.
     */
    @Override
    public Observable<String> uploadVideoProgress(@Path("course_id") String courseId, @Path("video_id") String videoId, @Body ProgressData progressData)
    {
        return Observable.just("");
    }

    /**
     * The statuses come from the fixture, so their number and content do not depend on the answers
     * submitted, and an empty answer list gets the same result.
     */
    @Override
    public Observable<List<VideoQuestionAnswerStatus>> uploadVideoQuestionAnswer(@Path("course_id") String courseId,
                                                                                 @Path("video_id") String videoId,
                                                                                 @Path("word_id") String wordId,
                                                                                 @Body List<VideoQuestionAnswer> answers)
    {
        return buildResult(getMockDataList(mContext, "mock/course_question_answer.json",
                VideoQuestionAnswerStatus.class));
    }

    /**
     * VR progress is dropped like the other uploads, and only the empty-string reply is emitted.
     */
    @Override
    public Observable<String> uploadVrProgress(@Path("course_id") String courseId, @Path("vr_id") String vrId, @Body ProgressData progressData)
    {
        return Observable.just("");
    }

}
