/*
 * Holds the list of mascot entries read from JSON under "mascots", each with a message, a link and
 * a start and end time.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 吉祥物
 * 
 */
public class MascotInfo {
	@JsonProperty("mascots")
	private Mascot[] mascots;

	public MascotInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Mascot[] getMascots() {
		return mascots;
	}

	public void setMascots(Mascot[] mascots) {
		this.mascots = mascots;
	}

	/**
	 * startTime and endTime are primitive longs, so missing keys read as 0; nothing here checks
	 * that the start comes before the end or that the current time lies between them.
	 */
	public static class Mascot {
		/**
		 * 提示语言
		 */
		@JsonProperty("message")
		private String message;
		/**
		 * 连接地址
		 */
		@JsonProperty("link")
		private String link;
		/**
		 * 开始时间
		 */
		@JsonProperty("startTime")
		private long startTime;
		/**
		 * 结束时间
		 */
		@JsonProperty("endTime")
		private long endTime;

		public Mascot() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public long getEndTime() {
			return endTime;
		}

		public String getLink() {
			return link;
		}

		public String getMessage() {
			return message;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

	}
}
