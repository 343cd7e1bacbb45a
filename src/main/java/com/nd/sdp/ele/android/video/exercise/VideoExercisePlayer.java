/*
 * Holds the playback state of in-video exercises for each app: the loaded exercise, its provider
 * and a quiz result receiver. get creates one instance per app id on first use, and the
 * constructor builds the receiver with that same id. setVideoExercise must run before
 * findFirstUndoQuestion, findQuestionIndexBy and getVideoQuestionByIndex, which use the exercise
 * without a null check, while the two time lookups return null or false when no exercise is set.
 * Questions are searched in list order, so the first matching unanswered one wins.
 */
package com.nd.sdp.ele.android.video.exercise;

import android.content.Context;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoExercisePlayer {

	private static Map<String, VideoExercisePlayer> sVideoExercisePlayer = new HashMap<String, VideoExercisePlayer>();
	private String mAppId;
	private VideoExerciseProvider mVideoExerciseProvider;
	private VideoExercise mVideoExercise;
	/**
	 * One receiver per player, reused across start and stop cycles.
	 */
	private VideoQuestionReceiver mVideoQuestionReceiver;

	private VideoExercisePlayer(String appId) {
		mAppId = appId;
		mVideoQuestionReceiver = new VideoQuestionReceiver(mAppId);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取 VideoExercisePlayer 实例.
	 *
	 * @param appId
	 *            数据ID
	 * @return VideoExercisePlayer 实例
	 */
	public static VideoExercisePlayer get(final String appId) {
		if (!sVideoExercisePlayer.containsKey(appId)) {
			sVideoExercisePlayer.put(appId, new VideoExercisePlayer(appId));
		}
		return sVideoExercisePlayer.get(appId);
	}

	/**
	 * 关闭串行插件.
	 *
	 * @param appId
	 *            数据ID
	 */
	public void close(final String appId) {
		// Removes the cached player for the given id, which need not be this player's own, and
		// does not stop the receiver.
		sVideoExercisePlayer.remove(appId);
	}

	/**
	 * 找出第一个未完成的 VideoQuesion.
	 *
	 * @return 第一个未完成的VideoQuesion
	 */
	public VideoQuestion findFirstUndoQuestion() {
		// Returns null when every question is answered or the list is empty.
		List<VideoQuestion> list = mVideoExercise.getVideoQuestions();
		for (VideoQuestion videoQuestion : list) {
			if (!videoQuestion.isIsAnswered()) {
				return videoQuestion;
			}
		}
		return null;
	}

	/**
	 * 根据时间查找VideoQuestion.
	 *
	 * @param time
	 *            当前执行时间
	 * @return VideoQuestion
	 */
	public VideoQuestion findQuestionByTime(long time) {
		if (mVideoExercise != null) {
			List<VideoQuestion> list = mVideoExercise.getVideoQuestions();
			for (VideoQuestion videoQuestion : list) {
				// Exact match on the int question time widened to long: a question at 30 is found
				// for time 30 but not for 31.
				if (videoQuestion.getQuestionInTime() == time
						&& !videoQuestion.isIsAnswered()) {
					return videoQuestion;
				}
			}
		}
		return null;
	}

	/**
	 * 根据时间查找后是否还有VideoQuestion.
	 *
	 * @param time
	 *            当前执行时间
	 * @return 是否还有VideoQuestion.
	 */
	public boolean hasQuestionAtTime(long time) {
		if (mVideoExercise != null) {
			List<VideoQuestion> list = mVideoExercise.getVideoQuestions();
			for (VideoQuestion videoQuestion : list) {
				// Unlike findQuestionByTime this uses <=, so a question whose time was passed is
				// still reported. With questions at 10 (answered) and 40 (unanswered), time 30
				// gives false, and 40 or 50 gives true.
				if (videoQuestion.getQuestionInTime() <= time
						&& !videoQuestion.isIsAnswered()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据VideoQuestion得到索引位置.
	 *
	 * @param question
	 *            VideoQuestion
	 * @return 索引位置
	 */
	public int findQuestionIndexBy(VideoQuestion question) {
		// VideoQuestion does not override equals, so indexOf matches only the same object and
		// returns -1 for anything else.
		return mVideoExercise.getVideoQuestions().indexOf(question);
	}

	/**
	 * 获取 VideoExercise.
	 *
	 * @return 获取 VideoExercise
	 */
	public VideoExercise getVideoExercise() {
		return mVideoExercise;
	}

	public VideoExerciseProvider getVideoExerciseProvider() {
		return mVideoExerciseProvider;
	}

	/**
	 * 根据索引位置获得VideoQuestion.
	 *
	 * @param index
	 *            索引位置
	 * @return VideoQuestion
	 */
	public VideoQuestion getVideoQuestionByIndex(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
		return mVideoExercise.getVideoQuestions().get(index);
	}

	/**
	 * 获得 VideoQuestionReceiver.
	 *
	 * @return VideoQuestionReceiver
	 */
	public VideoQuestionReceiver getVideoQuestionReceiver() {
		return mVideoQuestionReceiver;
	}

	/**
	 * 设置 VideoExerciseProvider.
	 *
	 * @param videoExerciseProvider
	 *            VideoExerciseProvider
	 */
	public void open(VideoExerciseProvider videoExerciseProvider) {
		// Only stores the provider; nothing is loaded here.
		mVideoExerciseProvider = videoExerciseProvider;
	}

	/**
	 * 设置 VideoExercise.
	 *
	 * @param videoExercise
	 *            VideoExercise
	 */
	public void setVideoExercise(VideoExercise videoExercise) {
		mVideoExercise = videoExercise;
	}

	/**
	 * 启动习题结果接收器.
	 *
	 * @param context
	 *            Context
	 */
	public void startExerciseReceiver(Context context) {
		mVideoQuestionReceiver.start(context);
	}

	/**
	 * 停止习题结果接收器.
	 */
	public void stopExerciseReceiver() {
		mVideoQuestionReceiver.stop();
	}

}
