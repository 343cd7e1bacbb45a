/*
 * Maps a paged question response. Jackson fills items into a list of QuestionItem and total into
 * an int, and each QuestionItem nests a UserInfo read from user_info. The getter and setter copy
 * the outer list, keeping a caller's list and the stored one separate, though the QuestionItem
 * objects inside are shared. firstModuleName and secondModuleName carry no @JsonProperty, unlike
 * the other question fields.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionList implements Serializable {
  @JsonProperty(value = "items")
  private List<QuestionItem> questionItemList;

  /**
   * Not derived from the list size, so total and the number of items held can differ.
   */
  @JsonProperty(value = "total")
  private int total;

  public QuestionList() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns a fresh ArrayList on each call, so adding or removing entries in the result leaves
   * this object unchanged. A null list stays null rather than becoming empty.
   */
  public List<QuestionItem> getQuestionItemList() {
    return questionItemList == null ? null : new ArrayList<>(questionItemList);
  }

  public int getTotal() {
    return total;
  }

  /**
   * Passing null clears the stored list. new ArrayList<>(null) would throw instead.
   */
  public void setQuestionItemList(List<QuestionItem> questionItemList) {
    if (questionItemList == null)
      this.questionItemList = null;
    else
      this.questionItemList = new ArrayList<>(questionItemList);
  }

  public void setTotal(int total) {
    this.total = total;
  }

  /**
   * One question from items. Its fields are filled by Jackson through the snake_case keys or by
   * the setters.
   */
  public static class QuestionItem implements Serializable {
    /**
     * 问题内容
     */
    @JsonProperty(value = "content")
    private String content;

    /**
     * 创建时间
     */
    @JsonProperty(value = "create_time")
    private Date createTime;

    /**
     * 本月咨询问题
     */
    @JsonProperty(value = "count_question_by_month")
    private int curMonthCounts;

    /**
     * 一级模块名称
     */
    private String firstModuleName;

    /**
     * 当前用户是否回复过该问题
     */
    @JsonProperty(value = "is_current_user_answer")
    private boolean isCurUserReply;

    /**
     * 最后回复时间
     */
    @JsonProperty(value = "last_answer_time")
    private Date lastAnswerTime;

    /**
     * 问题id
     */
    @JsonProperty(value = "id")
    private String questionId;

    /**
     * 回复数量
     */
    @JsonProperty(value = "count")
    private int replyCount;

    /**
     * 二级模块名称
     */
    private String secondModuleName;

    /**
     * 问题标识id
     */
    @JsonProperty(value = "target_id")
    private String targetId;

    /**
     * 课程名称
     */
    @JsonProperty(value = "target_name")
    private String targetName;

    /**
     * 提问人uid
     */
    @JsonProperty(value = "create_user")
    private long uid;

    /**
     * 用户信息
     */
    @JsonProperty(value = "user_info")
    private UserInfo userInfo;

    public QuestionItem() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public String getContent() {
      return content;
    }

    public Date getCreateTime() {
      return createTime;
    }

    /**
     * Read from count_question_by_month. It is 0 when never set.
     */
    public int getCurMonthCounts() {
      return curMonthCounts;
    }

    public String getFirstModuleName() {
      return firstModuleName;
    }

    public Date getLastAnswerTime() {
      return lastAnswerTime;
    }

    public String getQuestionId() {
      return questionId;
    }

    /**
     * Read from the key count, not computed from any loaded replies.
     */
    public int getReplyCount() {
      return replyCount;
    }

    public String getSecondModuleName() {
      return secondModuleName;
    }

    public String getTargetId() {
      return targetId;
    }

    public String getTargetName() {
      return targetName;
    }

    /**
     * The asker's id from create_user. UserInfo keeps its own user_id separately, and the two are
     * never compared.
     */
    public long getUid() {
      return uid;
    }

    public UserInfo getUserInfo() {
      return userInfo;
    }

    /**
     * Read from is_current_user_answer. The matching setter is setCurUserReply, without the is
     * prefix.
     */
    public boolean isCurUserReply() {
      return isCurUserReply;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setCreateTime(Date createTime) {
      this.createTime = createTime;
    }

    public void setCurMonthCounts(int curMonthCounts) {
      this.curMonthCounts = curMonthCounts;
    }

    public void setCurUserReply(boolean curUserReply) {
      isCurUserReply = curUserReply;
    }

    public void setFirstModuleName(String firstModuleName) {
      this.firstModuleName = firstModuleName;
    }

    public void setLastAnswerTime(Date lastAnswerTime) {
      this.lastAnswerTime = lastAnswerTime;
    }

    public void setQuestionId(String questionId) {
      this.questionId = questionId;
    }

    public void setReplyCount(int replyCount) {
      this.replyCount = replyCount;
    }

    public void setSecondModuleName(String secondModuleName) {
      this.secondModuleName = secondModuleName;
    }

    public void setTargetId(String targetId) {
      this.targetId = targetId;
    }

    public void setUid(long uid) {
      this.uid = uid;
    }

    public void setUserInfo(UserInfo userInfo) {
      this.userInfo = userInfo;
    }
  }

  /**
   * Nested user block from user_info, mapping name to nickName and user_id to uid. It is a
   * separate class from QuestionReplyList.UserInfo, though both use the same keys.
   */
  public static class UserInfo implements Serializable {
    @JsonProperty(value = "name")
    private String nickName;

    @JsonProperty(value = "user_id")
    private long uid;

    public UserInfo() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public String getNickName() {
      return nickName;
    }

    public long getUid() {
      return uid;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public void setUid(long uid) {
      this.uid = uid;
    }
  }
}
