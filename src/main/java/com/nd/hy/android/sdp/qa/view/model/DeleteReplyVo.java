/*
 * Holds a reply id and an int index, neither with a JSON key, so the two travel together as one
 * object.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DeleteReplyVo implements Serializable{
  /**
   * Not range-checked here. It defaults to 0 when never set.
   */
  private int index;
  private String replyId;

  public DeleteReplyVo() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public int getIndex() {
    return index;
  }

  public String getReplyId() {
    return replyId;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setReplyId(String replyId) {
    this.replyId = replyId;
  }
}
