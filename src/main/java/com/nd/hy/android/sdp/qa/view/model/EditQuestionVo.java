/*
 * Body of an edit-question request. Jackson writes the question's own id under the key id and the
 * new text under content. Both are plain strings with no checks.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class EditQuestionVo implements Serializable{

  /**
   * 问题id
   */
  @JsonProperty(value = "id")
  private String questionId;

  /**
   * 问题内容
   */
  @JsonProperty(value = "content")
  private String content;

  public EditQuestionVo() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public String getContent() {
    return content;
  }

  /**
   * Returns the value sent as id, the question's id rather than a target id.
   */
  public String getQuestionId() {
    return questionId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setQuestionId(String questionId) {
    this.questionId = questionId;
  }
}
