/*
 * Maps one grading standard, read from the JSON keys standard_code and mark_items, to the marks a
 * grader may give under it. Each MarkItem pairs a score with a remark. CourseQuestion.SubQuestion
 * keeps a list of these for manual grading of a subjective sub-question.
 */
package com.nd.hy.android.course.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 主观题人工评分-标准打分映射
 */
public class CourseStandardScoreInfo implements Serializable {
    @JsonProperty("standard_code")
    private String          standardCode;
    @JsonProperty("mark_items")
    private List<MarkItem>  markItems;
    
    public CourseStandardScoreInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MarkItem> getMarkItems() {
		return markItems;
	}



	public String getStandardCode() {
		return standardCode;
	}



	public void setMarkItems(List<MarkItem> markItems) {
		this.markItems = markItems;
	}



	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}



	public static class MarkItem implements Serializable {
        /**
         * The score is kept as the raw JSON string rather than a number, so callers must parse it
         * before doing any arithmetic or comparing it with SubQuestion scores.
         */
        @JsonProperty("score")
        private String score;
        @JsonProperty("remark")
        private String remark;
        public MarkItem() {
			super();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		public String getRemark() {
			return remark;
		}
		public String getScore() {
			return score;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public void setScore(String score) {
			this.score = score;
		}
        
    }
}
