/*
 * Records a sequence of named timestamps from the uptime clock and reports the gap between each
 * mark and the one before it. The constructor records a "start" mark, so the first real mark
 * already has a predecessor. mParts and mPartTags grow in step and share indices. Reports go
 * either to Log.d under the timer's tag or to a supplied ITimeLogger.
 */
package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * 间断计时器
 * </p>
 * 记录每个阶段的耗时
 */
public class IntermittentTimer implements Serializable {

	private static final String LOG_FORMAT = "%s - %dms";

	final String mTag;

	/**
	 * mParts[i] is the uptime timestamp of the mark named mPartTags[i]. mark appends to both lists
	 * together.
	 */
	ArrayList<Long> mParts;
	ArrayList<String> mPartTags;

	/**
	 * This is the index of the newest mark. The constructor marks once, so it is at least 0.
	 */
	int mIndex;

	/**
	 * @param tag
	 *            表示TAG，不能为空
	 */
	public IntermittentTimer(@NonNull String tag) {

		mTag = tag;
		mParts = new ArrayList<Long>();
		mPartTags = new ArrayList<String>();

		mark("start");
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 添加intermittent标记
	 * 
	 * @param tag
	 *            表示TAG
	 */
	public void mark(String tag) {
		long cur = SystemClock.uptimeMillis();

		mPartTags.add(tag);

		mParts.add(cur);
		mIndex = mParts.size() - 1;
	}

	/**
	 * 添加intermittent标记并且计算时间
	 * 
	 * @param tag
	 *            表示TAG
	 */
	public long markAndCompute(String tag) {

		mark(tag);

		// The constructor already marked "start", so this returns the gap since the previous mark.
		// For example, marks at 100 and 250 ms give 150.
		return mIndex <= 0 ? 0l
				: mParts.get(mIndex) - mParts.get(mIndex - 1);
	}

	/**
	 * 打印所有的间断的log
	 */
	public void showAll() {
		int size = mParts.size();

		// The loop starts at 1 because entry 0 is the start mark and has no predecessor. Each line
		// shows the later mark's tag and its gap.
		for (int i = 1; i < size; i++) {
			Log.d(mTag, String.format(LOG_FORMAT, mPartTags.get(i), mParts.get(i)
					- mParts.get(i - 1)));
		}
	}

	/**
	 * 打印所有的间断的log
	 */
	public void showAll(ITimeLogger logger) {
		// A null logger falls back to Log.d output under mTag.
		if (logger == null) {
			showAll();
			return;
		}

		int size = mParts.size();

		for (int i = 1; i < size; i++) {
			logger.log(mPartTags.get(i), mParts.get(i) - mParts.get(i - 1));
		}
	}

}
