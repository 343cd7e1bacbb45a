/*
 * Serializable model of one question point in a video: its question ids, an answered flag, the
 * playback time at which it appears and an answer list. VideoExercisePlayer compares that time
 * with the playback position and reads the flag, while VideoQuestionReceiver sets the flag from
 * quiz results.
 */
package com.nd.sdp.ele.android.video.exercise.mode;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 习题
 */
public class VideoQuestion implements Serializable {
	/** 题目ID集合. */
	private List<String> mQuestionIds = new ArrayList<String>();

	/** 是否已经答过. */
	private boolean mIsAnswered = false;

	/** 答题时间. */
	private int mQuestionInTime;

	private List<String> mAnswers = new ArrayList<String>();

	public VideoQuestion() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Keeps the insertion order and skips ids that are already present, compared by String
	 * equality.
	 */
	public void addQuestionId(String questionId) {
		if (!mQuestionIds.contains(questionId)) {
			mQuestionIds.add(questionId);
		}
	}

	public List<String> getAnswers() {
		return mAnswers;
	}

	/**
	 * 获取 题目ID集合.
	 *
	 * @return 题目ID集合
	 */
	public List<String> getQuestionIds() {
		return mQuestionIds;
	}

	/**
	 * 获取 答题时间.
	 *
	 * @return 答题时间
	 */
	public int getQuestionInTime() {
		// VideoExercisePlayer compares this value for exact equality in findQuestionByTime and
		// with <= in hasQuestionAtTime.
		return mQuestionInTime;
	}

	/**
	 * 获取 是否已经答过.
	 *
	 * @return 是否已经答过
	 */
	public boolean isIsAnswered() {
		return mIsAnswered;
	}

	/**
	 * Replaces the list reference itself; if null is passed, getAnswers returns null.
	 */
	public void setAnswers(List<String> answers) {
		mAnswers = answers;
	}

	/**
	 * 设置 是否已经答过.
	 *
	 * @param isAnswered
	 *            是否已经答过
	 */
	public void setIsAnswered(boolean isAnswered) {
		mIsAnswered = isAnswered;
	}

	/**
	 * 设置 答题时间.
	 *
	 * @param questionInTime
	 *            答题时间
	 */
	public void setQuestionInTime(int questionInTime) {
		mQuestionInTime = questionInTime;
	}

}
