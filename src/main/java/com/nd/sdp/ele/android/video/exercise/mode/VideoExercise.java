/*
 * Data holder for one in-video exercise: an id and an ordered question list that skips repeated
 * additions of the same question.
 */
package com.nd.sdp.ele.android.video.exercise.mode;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 串行习题对象
 */
public class VideoExercise {
	/**
	 * 习题ID
	 */
	private String mSerialId;

	/**
	 * 习题集合
	 */
	private List<VideoQuestion> mVideoQuestions = new ArrayList<VideoQuestion>();

	public VideoExercise() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * VideoQuestion does not override equals, so only the same object is skipped, and two
	 * questions with equal content are both added.
	 */
	public void addVideoQuestions(VideoQuestion question) {
		if (!mVideoQuestions.contains(question)) {
			mVideoQuestions.add(question);
		}
	}

	/**
	 * 获取 习题ID.
	 *
	 * @return 习题ID
	 */
	public String getSerialId() {
		return mSerialId;
	}

	/**
	 * 获取 习题集合.
	 *
	 * @return 习题集合
	 */
	public List<VideoQuestion> getVideoQuestions() {
		// Returns the live list itself; VideoExercisePlayer iterates and indexes it directly.
		return mVideoQuestions;
	}

	/**
	 * 设置 习题ID.
	 *
	 * @param serialId
	 *            习题ID
	 */
	public void setSerialId(String serialId) {
		mSerialId = serialId;
	}

}
