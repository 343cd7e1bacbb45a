package com.nd.android.backpacksystem.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Outcome of a background load: its status and, on error, the message.
 */
public class TaskResult {

	public enum Status {
		OK, EMPTY, ERROR
	}

	private Status mStatus;
	private String mMessage;

	public TaskResult(Status status) {
		this(status, null);
	}

	public TaskResult(Status status, String message) {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		mStatus = status;
		mMessage = message;
	}

	public Status getStatus() {
		return mStatus;
	}

	public String getMessage() {
		return mMessage;
	}
}
