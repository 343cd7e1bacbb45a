/*
 * Records one study span: start and end times in milliseconds, and the video's start and end
 * positions as playback percentages. All four are plain ints with no checks.
 */
package com.nd.hy.android.course.data;

import com.nd.sdp.imapp.fix.Hack;

public class StudyProgress {
	/** 开始时间-毫秒 */
	private int startTime;
	/** 结束时间-毫秒 */
	private int endTime;
	/** 视频开始位置-播放百分比 */
	private int startPosition;
	/** 视频结束位置-播放百分比 */
	private int endPosition;
	public StudyProgress() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public int getEndPosition() {
		return endPosition;
	}
	public int getEndTime() {
		return endTime;
	}
	public int getStartPosition() {
		return startPosition;
	}
	public int getStartTime() {
		return startTime;
	}
	
	public void setEndPosition(int endPosition) {
		this.endPosition = endPosition;
	}
	/**
	 * Nothing checks that the end comes after the start, for either times or positions, so callers
	 * must keep that order themselves.
	 */
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
    
}
