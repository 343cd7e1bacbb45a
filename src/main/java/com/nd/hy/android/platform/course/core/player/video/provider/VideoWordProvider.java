/*
 * Turns the word relations of a video into one VideoExercise, in which each relation becomes a
 * VideoQuestion. A question carries the relation's question ids, the time at which it appears and
 * whether it was answered. The questions are added in relation order, and the exercise is
 * delivered once through onLoadComplete. If the VideoWord is null or has no relations, the
 * listener is never called.
 */
package com.nd.hy.android.platform.course.core.player.video.provider;

import com.nd.hy.android.platform.course.core.model.resource.VideoWord;
import com.nd.hy.android.platform.course.core.model.resource.VideoWordRelation;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VideoWordProvider extends VideoExerciseProvider {

    VideoWord mVideoWord;

    public VideoWordProvider(VideoWord videoWord) {
        mVideoWord = videoWord;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void load(OnVideoExerciseLoadListener onVideoExerciseLoadListener) {

        if (mVideoWord != null) {
            List<VideoWordRelation> videoWordRelations = mVideoWord.getRelations();
            if (videoWordRelations != null && videoWordRelations.size() > 0) {
                VideoExercise videoExercise = new VideoExercise();
                for (int i = 0; i < videoWordRelations.size(); i++) {
                    VideoWordRelation videoWordRelation = videoWordRelations.get(i);
                    VideoQuestion videoQuestion = new VideoQuestion();
                    // All ids of one relation are grouped into a single question, so one relation
                    // with ids [a, b] yields one question holding both.
                    for (String id : videoWordRelation.getQuestionIds()) {
                        videoQuestion.addQuestionId(id);
                    }
                    // The long duration is narrowed with intValue, so a value beyond the int range
                    // wraps instead of failing.
                    videoQuestion.setQuestionInTime(Long.valueOf(videoWordRelation.getDuration()).intValue());
                    videoQuestion.setIsAnswered(videoWordRelation.isAnswered());
                    videoExercise.addVideoQuestions(videoQuestion);
                }
                onVideoExerciseLoadListener.onLoadComplete(videoExercise);
            }
        }
    }
}
