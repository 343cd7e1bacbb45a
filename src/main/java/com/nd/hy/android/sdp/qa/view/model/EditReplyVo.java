/*
 * Body of an edit-reply request. Jackson writes replyId as id, questionId as question_id and the
 * new text as content. index carries no @JsonProperty and rides along with the request fields.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EditReplyVo implements Serializable{

  /**
   * 回复id
   */
  @JsonProperty(value = "id")
  private String replyId;

  /**
   * 问题id
   */
  @JsonProperty(value = "question_id")
  private String questionId;

  /**
   * 回复内容
   */
  @JsonProperty(value = "content")
  private String content;

  /**
   * Has no JSON key and no range check, and defaults to 0. Only setIndex and getIndex touch it.
   */
  private int index;

  public EditReplyVo() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public String getContent() {
    return content;
  }

  public int getIndex() {
    return index;
  }

  public String getReplyId() {
    return replyId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setQuestionId(String questionId) {
    this.questionId = questionId;
  }

  public void setReplyId(String replyId) {
    this.replyId = replyId;
  }
}
