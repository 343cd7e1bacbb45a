/*
 * Body of a create-reply request, written by Jackson under the keys content, question_id and
 * project_id.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CreateReplyVo implements Serializable{
  @JsonProperty(value = "content")
  private String content;

  /**
   * question_id is the id of the question the reply goes under, the same value QuestionItem reads
   * from id.
   */
  @JsonProperty(value = "question_id")
  private String questionId;

  @JsonProperty(value = "project_id")
  private long projectId;

  public CreateReplyVo() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setQuestionId(String questionId) {
    this.questionId = questionId;
  }

}
