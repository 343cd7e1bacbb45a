/*
 * Maps a paged reply response. Jackson fills items into ReplyItem objects, each with a nested
 * UserInfo, and fills total into an int. The list and total have getters only, so they are filled
 * through the annotated fields. getReplyList hands out a copy so callers cannot change the stored
 * list. Unlike the QuestionList classes, none of these is Serializable.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionReplyList {

    @JsonProperty(value = "items")
    private List<ReplyItem> replyList;

    @JsonProperty(value = "total")
    private int total;

    public QuestionReplyList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null, not an empty list, when items was never filled.
     */
    public List<ReplyItem> getReplyList() {
        return replyList == null ? null : new ArrayList<>(replyList);
    }

    public int getTotal() {
        return total;
    }

    public static class ReplyItem {

        /**
         * 回复内容
         */
        @JsonProperty(value = "content")
        private String content;

        /**
         * 更新时间
         */
        @JsonProperty(value = "update_time")
        private Date date;

        /**
         * 回复所属问题id
         */
        @JsonProperty(value = "question_id")
        private String questionId;

        /**
         * 回复自身id
         */
        @JsonProperty(value = "id")
        private String replyId;

        /**
         * 回复者id
         */
        @JsonProperty(value = "create_user")
        private long uid;

        /**
         * 用户信息
         */
        @JsonProperty(value = "user_info")
        private UserInfo userInfo;

        public ReplyItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getContent() {
            return content;
        }

        /**
         * date holds update_time, the last update rather than the creation time.
         */
        public Date getDate() {
            return date;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getReplyId() {
            return replyId;
        }

        public long getUid() {
            return uid;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        /**
         * content is the only field with a setter, so only the text can change after loading while
         * the ids stay fixed.
         */
        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Uses the same keys as QuestionList.UserInfo but has no setters and is not Serializable.
     */
    public static class UserInfo {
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
    }
}
