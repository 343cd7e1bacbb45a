/*
 * Submits a list of VideoQuestionAnswer items for one course video and returns the per-question
 * statuses the server sends back. The course ID, video ID, wordId and answer list are fixed when
 * the store is built. network passes them to uploadVideoQuestionAnswer and hands each non-null
 * status list to saveToDisk before subscribers receive it. Only network yields a request.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswer;
import com.nd.hy.android.elearning.course.data.model.VideoQuestionAnswerStatus;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 上传视频答案进度
 */
public class UploadVideoQuestionAnswerStore extends BaseCourseStore<List<VideoQuestionAnswerStatus>>{

    private String courseId;

    private String videoId;

    private String wordId;

    /**
     * Held as the caller's list reference, so changes made to it before network is called are part
     * of the upload.
     */
    private List<VideoQuestionAnswer> videoQuestionAnswers;

    public UploadVideoQuestionAnswerStore(String courseId,String videoId,String wordId,List<VideoQuestionAnswer> videoQuestionAnswers){
        this.courseId = courseId;
        this.videoId=videoId;
        this.wordId=wordId;
        this.videoQuestionAnswers=videoQuestionAnswers;
    }

    public static UploadVideoQuestionAnswerStore get(String courseId,String videoId,String wordId,List<VideoQuestionAnswer> videoQuestionAnswers){
        return new UploadVideoQuestionAnswerStore(courseId,videoId,wordId,videoQuestionAnswers);
    }


    @Override
    public Observable<List<VideoQuestionAnswerStatus>> query() {
        return null;
    }

    @Override
    public Observable<List<VideoQuestionAnswerStatus>> bind() {
        return null;
    }

    @Override
    public Observable<List<VideoQuestionAnswerStatus>> network() {
        return getClientApi().uploadVideoQuestionAnswer(courseId,videoId,wordId,videoQuestionAnswers)
                .doOnNext(new Action1<List<VideoQuestionAnswerStatus>>() {
                    @Override
                    public void call(List<VideoQuestionAnswerStatus> videoQuestionAnswerStatusList) {
                        // A null list from the API is still delivered downstream but skipped here,
                        // so saveToDisk never receives null from this path.
                        if (videoQuestionAnswerStatusList!=null){
                            saveToDisk(videoQuestionAnswerStatusList);
                        }

                    }
                });
    }

    @Override
    public void saveToDisk(List<VideoQuestionAnswerStatus> videoQuestionAnswerStatuses) {

    }

}
