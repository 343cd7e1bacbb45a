/*
 * Declares the course service's HTTP endpoints for Retrofit 1, which turns each method into a GET
 * or POST and returns the converted body as an RxJava Observable. Each {placeholder} in a path is
 * filled from the @Path argument named by one of the string constants below, so a constant and its
 * placeholder must match exactly. Most resources come in a v1 path and a v2 path with the same
 * parameters. Progress uploads post a ProgressData body for videos, documents and VR, but only
 * path ids for URLs and exercises. ClientApiGenerator.buildApi binds the interface to an endpoint,
 * and its short overload's JsonConverter hands the raw response text to Observable<String>
 * results.
 */
package com.nd.hy.android.elearning.course.data.client;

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

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    //课件ID
    String DOC_ID = "document_id";
    //课程ID
    String COURSE_ID = "course_id";
    /**
     * Fills the chapter segment of the path; only hasUsableCoin uses it.
     */
    String CHAPTER_ID = "chapter_id";
    //视频id
    String VIDEO_ID = "video_id";
    //知识点ID
    String WORD_ID = "word_id";
    //课程ids
    String COURSE_IDS = "course_ids";
    //是否需要进度
    String NEED_PROGRESS = "need_progress";

    String RESOURCE_ID = "resource_id";

    /**
     * Fills the {vr_id} segment of the VR detail and VR progress paths.
     */
    String VR_ID = "vr_id";

    /**
     * Fills the {url_id} segment of the URL detail and URL progress paths.
     */
    String URL_ID = "url_id";

    /**
     * Paging query parameter, shared with LIMIT by queryCourse, getCourseUser,
     * getCourseUserDisplay and getCourseExam; for example offset 20 with limit 10 appends
     * ?offset=20&limit=10 to the request.
     */
    String OFFSET = "offset";

    /**
     * Page size that goes with OFFSET; the value is sent exactly as the caller passes it.
     */
    String LIMIT = "limit";

    /**
     * Fills the {exercise_id} segment of both exercise progress paths.
     */
    String EXERCISE_ID = "exercise_id";

    // 获取课程的课程详情
    @GET("/v1/courses/{course_id}")
    Observable<CourseInfo> getCourseInfo(
            @Path(COURSE_ID) String courseId);

    //以迭代器方式获取课程
    @GET("/v1/courses/search")
    Observable<CourseQuery> queryCourse(
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit);

    //批量获取课程
    @GET("/v1/courses")
    Observable<List<CourseQueryByIdItem>> queryCourseById(
            @Query(COURSE_IDS) List<String> courseIds);

    /**
     * Fetches one course document from the v1 path; the boolean is sent as need_progress=true or
     * need_progress=false.
     */
    @GET("/v1/courses/{course_id}/documents/{document_id}")
    Observable<CourseDoc> getCourseDoc(
            @Path(COURSE_ID) String courseId,
            @Path(DOC_ID) String docId,
            @Query(NEED_PROGRESS) boolean needProgress);

    /**
     * Same parameters and CourseDoc result as getCourseDoc, but the request goes to the v2 path.
     */
    @GET("/v2/courses/{course_id}/documents/{document_id}")
    Observable<CourseDoc> getCourseNdrDoc(
            @Path(COURSE_ID) String courseId,
            @Path(DOC_ID) String docId,
            @Query(NEED_PROGRESS) boolean needProgress);


    /**
     * Fetches one course video from the v1 path, sending need_progress as a query flag in the same
     * way as the document call.
     */
    @GET("/v1/courses/{course_id}/videos/{video_id}")
    Observable<CourseVideo> getCourseVideo(
            @Path(COURSE_ID) String courseId,
            @Path(VIDEO_ID) String videoId,
            @Query(NEED_PROGRESS) boolean needProgress);

    /**
     * Same as getCourseVideo, but the request goes to the v2 path.
     */
    @GET("/v2/courses/{course_id}/videos/{video_id}")
    Observable<CourseVideo> getCourseNdrVideo(
            @Path(COURSE_ID) String courseId,
            @Path(VIDEO_ID) String videoId,
            @Query(NEED_PROGRESS) boolean needProgress);
    
    /**
     * A sub-resource of a video with no progress flag; it returns a CourseDocTwoScreen rather than
     * a CourseVideo.
     */
    @GET("/v1/courses/{course_id}/videos/{video_id}/two_screen")
    Observable<CourseDocTwoScreen> getCourseDocTwoScreen(
            @Path(COURSE_ID) String courseId,
            @Path(VIDEO_ID) String videoId);


    /**
     * VR detail from the v1 path; unlike documents and videos, it takes no need_progress query.
     */
    @GET("/v1/courses/{course_id}/vrs/{vr_id}")
    Observable<CourseVR> getCourseVR(
            @Path(COURSE_ID) String courseId,
            @Path(VR_ID) String vrId);

    /**
     * v2 counterpart of getCourseVR with identical parameters.
     */
    @GET("/v2/courses/{course_id}/vrs/{vr_id}")
    Observable<CourseVR> getCourseNdrVR(
            @Path(COURSE_ID) String courseId,
            @Path(VR_ID) String vrId);

    /**
     * URL resource detail from the v1 path, with only the two path ids.
     */
    @GET("/v1/courses/{course_id}/urls/{url_id}")
    Observable<CourseUrl> getCourseUrl(
            @Path(COURSE_ID) String courseId,
            @Path(URL_ID) String urlId);

    /**
     * v2 counterpart of getCourseUrl.
     */
    @GET("/v2/courses/{course_id}/urls/{url_id}")
    Observable<CourseUrl> getCourseNdrUrl(
            @Path(COURSE_ID) String courseId,
            @Path(URL_ID) String urlId);

    /**
     * Paged user search within a course that returns CourseUser.
     */
    @GET("/v1/courses/{course_id}/users/search")
    Observable<CourseUser> getCourseUser(
            @Path(COURSE_ID) String courseId,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit);

    /**
     * The same search on the v2 path, but the body maps to a different type, CourseUserDisplay.
     */
    @GET("/v2/courses/{course_id}/users/search")
    Observable<CourseUserDisplay> getCourseUserDisplay(
            @Path(COURSE_ID) String courseId,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit);

    /**
     * Paged exam list for a course, using the same offset and limit as the other paged calls.
     */
    @GET("/v1/courses/{course_id}/exams")
    Observable<CourseExam> getCourseExam(
            @Path(COURSE_ID) String courseId,
            @Query(OFFSET) int offset,
            @Query(LIMIT) int limit);

    /**
     * A POST with no body, so only the course id is sent; the response is read as plain text, not
     * parsed as JSON.
     */
    @POST("/v2/courses/{course_id}/access")
    Observable<String> accessCourse(
            @Path(COURSE_ID) String courseId);

    //ProgressUpload 视频
    @POST("/v1/courses/{course_id}/videos/{video_id}/progress")
    Observable<String> uploadVideoProgress(
            @Path(COURSE_ID) String courseId,
            @Path(VIDEO_ID) String videoId,
            @Body ProgressData progress);

    //ProgressUpload 视频
    @POST("/v2/courses/{course_id}/videos/{video_id}/progress")
    Observable<String> uploadNdrVideoProgress(
            @Path(COURSE_ID) String courseId,
            @Path(VIDEO_ID) String videoId,
            @Body ProgressData progress);

    //ProgressUpload 文档
    @POST("/v1/courses/{course_id}/documents/{document_id}/progress")
    Observable<String> uploadDocProgress(
            @Path(COURSE_ID) String courseId,
            @Path(DOC_ID) String docId,
            @Body ProgressData progress);

    //ProgressUpload 文档
    @POST("/v2/courses/{course_id}/documents/{document_id}/progress")
    Observable<String> uploadNdrDocProgress(
            @Path(COURSE_ID) String courseId,
            @Path(DOC_ID) String docId,
            @Body ProgressData progress);

    //ProgressUpload VR
    @POST("/v1/courses/{course_id}/vrs/{vr_id}/progress")
    Observable<String> uploadVrProgress(
            @Path(COURSE_ID) String courseId,
            @Path(VR_ID) String vrId,
            @Body ProgressData progress);

    //ProgressUpload URL
    @POST("/v1/courses/{course_id}/urls/{url_id}/progress")
    Observable<String> uploadUrlProgress(
            @Path(COURSE_ID) String courseId,
            @Path(URL_ID) String urlId);

    /**
     * Records exercise progress on the v1 path; like URL progress it carries no ProgressData body.
     */
    @POST("/v1/courses/{course_id}/exercises/{exercise_id}/progress")
    Observable<String> uploadExerciseProgress(
            @Path(COURSE_ID) String courseId,
            @Path(EXERCISE_ID) String exerciseId);

    //ProgressUpload 练习
    @POST("/v2/courses/{course_id}/exercises/{exercise_id}/progress")
    Observable<String> uploadNdrExerciseProgress(
            @Path(COURSE_ID) String courseId,
            @Path(EXERCISE_ID) String exerciseId);

    /**
     * Fetches the course catalog using only the course id.
     */
    @GET("/v1/courses/{course_id}/catalog")
    Observable<CourseCatalog> getCourseCatalog(@Path(COURSE_ID) String courseId);

    //获取视频练习
    @GET("/v1/courses/{course_id}/videos/{video_id}/video_exercise")
    Observable<VideoExerciseInfo> getVideoExercise(
            @Path(COURSE_ID) String courseId,
            @Path(VIDEO_ID) String videoId);

    //获取问题
    @GET("/v1/courses/{course_id}/videos/{video_id}/words/{word_id}/questions")
    Observable<List<VideoQuestion>> getVideoQuestion(
            @Path(COURSE_ID) String courseId,
            @Path(VIDEO_ID) String videoId,
            @Path(WORD_ID) String wordId);

    //提交问题答案
    @POST("/v1/courses/{course_id}/videos/{video_id}/words/{word_id}/question_answer")
    Observable<List<VideoQuestionAnswerStatus>> uploadVideoQuestionAnswer(
            @Path(COURSE_ID) String courseId,
            @Path(VIDEO_ID) String videoId,
            @Path(WORD_ID) String wordId,
            @Body List<VideoQuestionAnswer> request);

    /**
     * Fills both the course and chapter placeholders; this is the only method that uses
     * CHAPTER_ID.
     */
    @GET("/v1/courses/{course_id}/chapters/{chapter_id}/has_usable_coin")
    Observable<UsableCoinCertificateStatus> hasUsableCoin(@Path(COURSE_ID) String courseId, @Path(CHAPTER_ID) String chapterId);

}
