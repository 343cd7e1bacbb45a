/*
 * Models a question-bank item as read from JSON. The outer object carries the id, version, body,
 * type and explanation. For a composite question, sub_items holds one SubQuestion per part, and it
 * is left empty for a single question. Each SubQuestion reads its own type, body, options, score,
 * answer and explanation from JSON. It also has two @JsonIgnore fields, sqCode and
 * standardScoreInfoList, which deserialization never fills and which serve manual grading of
 * subjective parts. Both classes are Serializable, so whole instances can be written out and read
 * back.
 */
package com.nd.hy.android.course.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 该对象是试题的对象,对题库中的试题结构的抽象.
 */
public class CourseQuestion implements Serializable {

	/** {@code id} 试题的ID */
	@JsonProperty("id")
	private String               questionId;
	/** {@code version} 当前试题的版本号,考试中需要记录 */
	@JsonProperty("version")
	private int                  version;
	/** {@code complex_body} 试题的内容 */
	@JsonProperty("complex_body")
	private String               complexBody;
	/** {@code question_type} 单题的类型  */
	@JsonProperty("question_type")
	private int                  questionType;
	/** {@code complex_explain} 复合试题的解析 */
	@JsonProperty("complex_explain")
	private String               complexExplain;
	/** {@code sub_items} 复合试题的子题集合,如果是单题则为空 */
	@JsonProperty("sub_items")
	private List<SubQuestion>    subQuestions;

	/**
	 * Jackson builds instances through this no-arg constructor and then fills the annotated
	 * fields, because the other constructor carries no creator annotation.
	 */
	public CourseQuestion() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * subQuestions comes before complexExplain here, unlike the field order, so positional calls
	 * must follow this signature.
	 */
	public CourseQuestion(String questionId, int version, String complexBody,
			int questionType, List<SubQuestion> subQuestions,
			String complexExplain) {
		super();
		this.questionId = questionId;
		this.version = version;
		this.complexBody = complexBody;
		this.questionType = questionType;
		this.subQuestions = subQuestions;
		this.complexExplain = complexExplain;
	}

	public String getComplexBody() {
		return complexBody;
	}

	public String getComplexExplain() {
		return complexExplain;
	}

	public String getQuestionId() {
		return questionId;
	}

	public int getQuestionType() {
		return questionType;
	}

	/**
	 * Whether sub_items was missing or an empty array, the result is 0, so callers can tell a
	 * composite question from a single one by size without a null check.
	 */
	public int getSubQuestionSize() {
		return subQuestions==null?0:subQuestions.size();
	}

	public List<SubQuestion> getSubQuestions() {
		return subQuestions;
	}

	public int getVersion() {
		return version;
	}

	public void setComplexBody(String complexBody) {
		this.complexBody = complexBody;
	}

	public void setComplexExplain(String complexExplain) {
		this.complexExplain = complexExplain;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public void setSubQuestions(List<SubQuestion> subQuestions) {
		this.subQuestions = subQuestions;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// complexExplain is omitted, so two questions that differ only in their explanation print
		// the same.
		return "Question{" +
				"questionId='" + questionId + '\'' +
				", version=" + version +
				", complexBody='" + complexBody + '\'' +
				", questionType=" + questionType +
				", subQuestions=" + subQuestions +
				'}';
	}

	/**
	 * Declared static so Jackson can construct it without an enclosing CourseQuestion instance,
	 * which a non-static inner class would require.
	 */
	public static	class SubQuestion implements Serializable{
		/** {@code question_type}  单题的类型  */
		@JsonProperty("question_type")
		private int questionType;
		/** {@code body}  单题的内容 */
		@JsonProperty("body")
		private String body;
		/** {@code options} 选择题的选项  */
		@JsonProperty("options")
		private List<String> options;
		/** {@code score} 子题的分数  */
		@JsonProperty("score")
		private float                                  score;
		/** {@code answer} 正确答案(人工评分下为答案要点))  */
		@JsonProperty("answer")
		private String               answer;
		/** {@code explain} 解析 */
		@JsonProperty("explain")
		private String               explain;

		//============分割线，以下用于人工评分============
		@JsonIgnore
		private String                                 sqCode;
		/** 标准打分映射信息，用于人工评分时改小题打多少分 */
		@JsonIgnore
		private List<CourseStandardScoreInfo>          standardScoreInfoList;
		
		public SubQuestion() {
			super();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		/**
		 * Also accepts the two grading-only fields, which JSON never supplies and which would
		 * otherwise need setters after deserialization.
		 */
		public SubQuestion( int questionType, String body,
				List<String> options, float score, String answer,
				String explain, String sqCode,
				List<CourseStandardScoreInfo> standardScoreInfoList) {
			super();
			this.questionType = questionType;
			this.body = body;
			this.options = options;
			this.score = score;
			this.answer = answer;
			this.explain = explain;
			this.sqCode = sqCode;
			this.standardScoreInfoList = standardScoreInfoList;
		}
		public String getAnswer() {
			return answer;
		}
		public String getBody() {
			return body;
		}
		public String getExplain() {
			return explain;
		}
		public List<String> getOptions() {
			return options;
		}
		public int getQuestionType() {
			return questionType;
		}
		/**
		 * This score is a float read from JSON, while CourseStandardScoreInfo.MarkItem keeps its
		 * score as a String, so comparing the two needs a conversion.
		 */
		public float getScore() {
			return score;
		}
		public String getSqCode() {
			return sqCode;
		}
		public List<CourseStandardScoreInfo> getStandardScoreInfoList() {
			return standardScoreInfoList;
		}
		public void setAnswer(String answer) {
			this.answer = answer;
		}
		public void setBody(String body) {
			this.body = body;
		}
		public void setExplain(String explain) {
			this.explain = explain;
		}
		public void setOptions(List<String> options) {
			this.options = options;
		}
		public void setQuestionType(int questionType) {
			this.questionType = questionType;
		}
		public void setScore(float score) {
			this.score = score;
		}
		public void setSqCode(String sqCode) {
			this.sqCode = sqCode;
		}
		public void setStandardScoreInfoList(
				List<CourseStandardScoreInfo> standardScoreInfoList) {
			this.standardScoreInfoList = standardScoreInfoList;
		}

		@Override
		public String toString() {
			// Leaves out answer, explain, sqCode and standardScoreInfoList, so the text shows only
			// the content, options and score.
			return "SubQuestion{" +
					"questionType=" + questionType +
					", body='" + body + '\'' +
					", options=" + options +
					", score=" + score +
					'}';
		}
	}

}
