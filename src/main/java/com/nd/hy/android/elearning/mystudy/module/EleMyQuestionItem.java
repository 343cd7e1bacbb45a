/*
 * One question record read from JSON; the private fields have no accessors and are filled by
 * Jackson through their @JsonProperty annotations, and transQuestionItem copies a subset of them
 * into the QuestionList.QuestionItem model used by the question view.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.mystudy.util.TimeUtil;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.sdp.imapp.fix.Hack;

public class EleMyQuestionItem{

    @JsonProperty(value = "answer_count")
    private Integer answerCount;

    @JsonProperty(value = "content")
    private String content;

    @JsonProperty(value = "count_question_by_month")
    private Integer countQuestionByMonth;

    @JsonProperty(value = "course_name")
    private String courseName;

    /**
     * Primitive, so a missing create_user key leaves 0 instead of null.
     */
    @JsonProperty(value = "create_user")
    private long createUser;

    @JsonProperty(value = "create_user_name")
    private String createUserName;

    @JsonProperty(value = "create_time")
    private String create_time;

    @JsonProperty(value = "custom_id")
    private String customId;

    @JsonProperty(value = "custom_type")
    private String customType;

    @JsonProperty(value = "id")
    private String id;

    @JsonProperty(value = "is_mine")
    private Integer isMine;

    /**
     * Primitive int: a missing key leaves 0, which transQuestionItem reads as false.
     */
    @JsonProperty(value = "is_current_user_answer")
    private int is_current_user_answer;

    @JsonProperty(value = "last_answer_time")
    private String lastAnswerTime;

    @JsonProperty(value = "month")
    private String month;

    @JsonProperty(value = "target_id")
    private String targetId;

    @JsonProperty(value = "title")
    private String title;

    @JsonProperty(value = "update_time")
    private String updateTime;

    public EleMyQuestionItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public QuestionList.QuestionItem transQuestionItem(){
        QuestionList.QuestionItem questionItem = new QuestionList.QuestionItem();
        questionItem.setContent(content);
        questionItem.setQuestionId(id);
        // createUser serves both as the question's uid and, below, as the uid of the attached
        // UserInfo.
        questionItem.setUid(createUser);
        questionItem.setCurMonthCounts(countQuestionByMonth);
        questionItem.setReplyCount(answerCount);
        // The view's target id comes from custom_id, not from the target_id field.
        questionItem.setTargetId(customId);
        QuestionList.UserInfo userInfo = new QuestionList.UserInfo();
        userInfo.setUid(createUser);
        userInfo.setNickName(createUserName);
        questionItem.setUserInfo(userInfo);
        questionItem.setFirstModuleName(courseName);
        // Both time strings are passed unchanged to TimeUtil.isoToDate for conversion.
        questionItem.setCreateTime(TimeUtil.isoToDate(create_time));
        questionItem.setLastAnswerTime(TimeUtil.isoToDate(lastAnswerTime));
        // Only exactly 1 counts as the current user's answer; 0 or 2 give false.
        questionItem.setCurUserReply(is_current_user_answer==1);
        return questionItem;
    }

}
